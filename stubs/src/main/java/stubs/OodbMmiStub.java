package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Map;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.message.ServiceBusHead;
import com.selbelix.hmi.service.common.protos.OodbMmiProtos.Attr;
import com.selbelix.hmi.service.common.protos.OodbMmiProtos.Database;
import com.selbelix.hmi.service.common.protos.OodbMmiProtos.Msg;
import com.selbelix.hmi.service.common.protos.OodbMmiProtos.Rec;
import com.selbelix.hmi.service.common.protos.OodbMmiProtos.Remsg;
import com.selbelix.hmi.service.common.protos.OodbMmiProtos.Table;
import com.selbelix.hmi.service.common.protos.OodbMmiProtos.Value;
import com.selbelix.hmi.service.common.protos.OodbProtos;

/**
 * 替身（不属于本产品）：人机实时数据订阅服务 oodbmmi_srv。
 * 每个连接发来订阅（Msg）后保持连接；替身从实时库替身 oodb_srv 的内存表中取所订阅的各属性值推送出去：
 * 先推送一次，以后每个周期（秒）一次，值有变化时随即推送。心跳不作应答；取值出错时回送错误码和说明后断开。
 */
public class OodbMmiStub extends StubService {

	private static final Charset GB = Charset.forName("GB2312");

	/** 查看值是否变化的间隔，毫秒 */
	private static final long POLL = 100;

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public void serve(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		OutputStream out = socket.getOutputStream();
		byte[] head = ByteTool.readFully(in, 16);
		Msg msg = Msg.parseFrom(ByteTool.readFully(in, ByteTool.byte2Int(head, 0)));
		OodbStub oodb = (OodbStub) StubServers.getService("oodb_srv");
		Remsg last = null;
		long pushed = 0;
		while (true) {
			// 同一连接上再发来的订阅（重新发送）替换原订阅并随即推送；心跳没有消息体，略过
			while (in.available() >= 16) {
				head = ByteTool.readFully(in, 16);
				int length = ByteTool.byte2Int(head, 0);
				if (length > 0) {
					msg = Msg.parseFrom(ByteTool.readFully(in, length));
					last = null;
				}
			}
			Remsg remsg = values(oodb, msg);
			long now = System.currentTimeMillis();
			if (!remsg.equals(last) || (msg.getPeriod() > 0 && now - pushed >= msg.getPeriod() * 1000L)) {
				writeFrame(out, remsg.toByteArray(), ServiceBusHead.LINK_TYPE_KEEP);
				if (remsg.getCode() != 0) {
					return;
				}
				last = remsg;
				pushed = now;
			}
			try {
				Thread.sleep(POLL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * 订阅中的各属性按顺序编号（从 0 起）取当前值；记录号为物理号，表号、属性号同实时库。
	 */
	private static Remsg values(OodbStub oodb, Msg msg) {
		Remsg.Builder remsg = Remsg.newBuilder().setCode(0).setCallbackid(msg.getCallbackid());
		try {
			for (Database db : msg.getVbob().getVdatabaseList()) {
				for (Table t : db.getVtableList()) {
					for (Rec rec : t.getVrecList()) {
						for (Attr attr : rec.getVattrList()) {
							String mask = attr.getMaskname().getMasknameCount() > 0 ? attr.getMaskname().getMaskname(0).toString(GB) : null;
							OodbProtos.Value v = oodb.value(db.getDbname().toString(GB), t.getTbid(), rec.getRecid(), attr.getAttrid(), mask);
							remsg.addVdataheader(value(remsg.getVdataheaderCount(), v));
						}
					}
				}
			}
		} catch (Exception e) {
			return Remsg.newBuilder().setCode(1).setCallbackid(msg.getCallbackid())
					.setDescribe(ByteString.copyFrom(e.getMessage(), GB)).build();
		}
		return remsg.build();
	}

	/** 实时库的值转成推送的值：两边类型号相同，值字段同名（CHAR 对应 STRING） */
	private static Value value(int index, OodbProtos.Value v) {
		Value.Builder b = Value.newBuilder().setIndex(index).setType(v.getValueType().getNumber());
		for (Map.Entry<FieldDescriptor, Object> field : v.getAllFields().entrySet()) {
			if (field.getKey().getNumber() != OodbProtos.Value.VALUE_TYPE_FIELD_NUMBER) {
				b.setField(Value.getDescriptor().findFieldByName(field.getKey().getName().replace("CHAR", "STRING")), field.getValue());
			}
		}
		return b.build();
	}
}
