package stubs;

import static stubs.GdiModelStub.bytes;
import static stubs.GdiModelStub.text;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.ErrorMsg;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.RequestMsg;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.RequestType;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.ResponseMsg;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.ResponseType;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.UserList;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.UserLog;

/**
 * 替身（不属于本产品）：语音告警服务 sca_almaud_srv 的登录和用户列表，按用户文件 stubs/users.txt 回答。
 * 登录成功应答 NorResponse，用户不存在或密码错误应答 Error（代码 1 或 2）；
 * 应答后连接保持打开（客户端在登录连接上一直等待推送），直到客户端关闭。
 */
public class AlmAudStub extends StubService {

	private final List<String[]> users = PrivilegeStub.users();

	public AlmAudStub() throws IOException {
	}

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		RequestMsg request = RequestMsg.parseFrom(body);
		ResponseMsg.Builder answer = ResponseMsg.newBuilder();
		if (request.getType() == RequestType.ListRequest) {
			UserList.Builder list = UserList.newBuilder();
			for (String[] user : users) {
				list.addUserName(bytes(user[0]));
			}
			answer.setType(ResponseType.ListResponse).setUserList(list);
		} else {
			UserLog log = request.getUserLog();
			String name = text(log.getUserName());
			String[] user = PrivilegeStub.find(users, name);
			if (user == null) {
				answer.setType(ResponseType.Error).setError(ErrorMsg.newBuilder().setCode(1).setDesc(bytes("用户" + name + "不存在")));
			} else if (!user[1].equals(text(log.getPassword()))) {
				answer.setType(ResponseType.Error).setError(ErrorMsg.newBuilder().setCode(2).setDesc(bytes("用户" + name + "密码错误")));
			} else {
				answer.setType(ResponseType.NorResponse);
			}
		}
		return answer.build().toByteArray();
	}

	/** 每个请求应答一次，不论链接类型都不关闭连接；长度为 0 的报文是心跳 */
	@Override
	public void serve(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		OutputStream out = socket.getOutputStream();
		while (true) {
			int length = ByteTool.byte2Int(ByteTool.readFully(in, 16), 0);
			if (length > 0) {
				byte[] body = ByteTool.readFully(in, length);
				try {
					writeFrame(out, reply(body), (short) 0);
				} catch (Exception e) {
					writeError(out, ERROR_COMMAND);
				}
			}
		}
	}
}
