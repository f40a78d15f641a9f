/*
 * Decodes an alarm-audio server response (a protobuf ResponseMsg) into an Object that is either an
 * AlmAudBean or a DataFaultException. There are two entry points: one reads from a stream bounded
 * by a package length, the other from a complete byte array. Both then dispatch on the response
 * type in the same way and decode every text field from GB2312 bytes. A list response fills the
 * bean's user list and an alarm response copies the alarm fields into the bean. Too-many-users and
 * error responses produce an exception object, while normal and unrecognised types produce an
 * empty bean.
 */
package com.selbelix.hmi.service.almaud.receive;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.almaud.AlmAudBean;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.AlmMsg;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.ErrorMsg;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.ResponseMsg;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.ResponseType;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * @Description:语音告警方式的接收数据
 */
public class AlmAudReceiveMessage implements IMessageToReceive {

	/**
	 * Stream entry point: pkg_len is the byte length of one response, and the parser must read no
	 * further than that.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public Object readData(InputStream is, int pkg_len)
			throws DataFaultException, IOException {
		CodedInputStream input = CodedInputStream.newInstance(is);
		// The limit makes the parser stop at the package boundary instead of reading on into
		// whatever follows in the stream.
		input.pushLimit(pkg_len);
		// parsePartialFrom also accepts a message whose required fields are missing.
		ResponseMsg remsg = ResponseMsg.parser()
				.parsePartialFrom(input);

		// Debug output prints the error description even when the type is not Error, in which case
		// it reads the error field's default instance.
		if (Debug.DEBUG_SCA_ALMAUD_RECEIVE_DATA) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System
					.currentTimeMillis()));
			System.out.println(timeNow + "语音告警接收到的消息是：\n" + remsg);
			System.out.println("desc的内容是："
					+ new String(remsg.getError().getDesc().toByteArray(),
							"GB2312"));
		}
		// The exception is returned, not thrown, so the caller has to check the runtime type of
		// the result to tell a failure from data.
		Object result = null;
		AlmAudBean almAudForm = new AlmAudBean();
		if (remsg.getType() == ResponseType.ListResponse) {// 是用户列表
			Vector list = new Vector();
			List<ByteString> userNames = remsg.getUserList().getUserNameList();
			// Because i always equals the current size, add(i, ...) appends, and the server's
			// order of names is kept.
			for (int i = 0; i < userNames.size(); i++) {
				list.add(i, new String(userNames.get(i).toByteArray(),
						"GB2312"));
			}
			almAudForm.setUserList(list);
		} else if (remsg.getType() == ResponseType.TooResponse) {// 服务器登录用户太多
			// The whole response becomes a single exception object and no bean is returned.
			result = new DataFaultException("用户登录太多,超出最大连接数");
			return result;
		} else if (remsg.getType() == ResponseType.AlmResponse) {// 是告警
			AlmMsg almMsg = remsg.getAlmMsg();
			// Text fields arrive as bytes and are decoded as GB2312; the other fields are copied
			// straight from their getters.
			almAudForm.setAudioinStruction(new String(almMsg
					.getAudioinstruction().toByteArray(), "GB2312"));
			almAudForm.setImplete_count(almMsg.getImpleteCount());
			almAudForm.setAudioBob(new String(almMsg.getAudiobob()
					.toByteArray(), "GB2312"));
			almAudForm.setAudioId(new String(almMsg.getAudioid().toByteArray(),
					"GB2312"));
			almAudForm.setAudioKeyId(almMsg.getAudiokeyid());
			almAudForm.setAudioTabName(new String(almMsg.getAudiotabname()
					.toByteArray(), "GB2312"));
			almAudForm.setStId(new String(almMsg.getStid().toByteArray(),
					"GB2312"));
			almAudForm.setFault_info(new String(almMsg.getFaultInfo()
					.toByteArray(), "GB2312"));
			almAudForm.setDealWithFlag(almMsg.getDealwithflag());
			almAudForm.setAccidentGrade(almMsg.getAccidentgrade());
			almAudForm.setDevId(new String(almMsg.getDevid().toByteArray(),
					"GB2312"));
			almAudForm.setAlam_info(new String(almMsg.getAlarmInfo()
					.toByteArray(), "GB2312"));
			almAudForm.setDefaultAudName(almMsg.getDefaultaudname());

		} else if (remsg.getType() == ResponseType.Error) {// 错误
			ErrorMsg errorMsg = remsg.getError();
			// The exception message is the code and the description joined by a colon; for
			// example, code 3 with description "x" gives "3:x".
			result = new DataFaultException(errorMsg.getCode() + ":"
					+ new String(errorMsg.getDesc().toByteArray(), "GB2312"));
			return result;
		} else if (remsg.getType() == ResponseType.NorResponse) {// 一般的返回信息
		}
		// NorResponse and any type not handled above both reach this line, so they return a bean
		// with no fields set.
		result = almAudForm;
		return result;

	}

	/**
	 * Byte-array entry point: parseFrom reads the whole array and, unlike parsePartialFrom,
	 * rejects a message whose required fields are missing.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public Object readData(byte[] original) throws DataFaultException,
			IOException {
		ResponseMsg remsg = ResponseMsg.parseFrom(original);

		if (Debug.DEBUG_SCA_ALMAUD_RECEIVE_DATA) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System
					.currentTimeMillis()));
			System.out.println(timeNow + "语音告警接收到的消息是：\n" + remsg);
			System.out.println("desc的内容是："
					+ new String(remsg.getError().getDesc().toByteArray(),
							"GB2312"));
		}
		Object result = null;
		AlmAudBean almAudForm = new AlmAudBean();
		if (remsg.getType() == ResponseType.ListResponse) {// 是用户列表
			Vector list = new Vector();
			List<ByteString> userNames = remsg.getUserList().getUserNameList();
			for (int i = 0; i < userNames.size(); i++) {
				list.add(i, new String(userNames.get(i).toByteArray(),
						"GB2312"));
			}
			almAudForm.setUserList(list);
		} else if (remsg.getType() == ResponseType.TooResponse) {// 服务器登录用户太多
			result = new DataFaultException("用户登录太多,超出最大连接数");
			return result;
		} else if (remsg.getType() == ResponseType.AlmResponse) {// 是告警
			AlmMsg almMsg = remsg.getAlmMsg();
			almAudForm.setAudioinStruction(new String(almMsg
					.getAudioinstruction().toByteArray(), "GB2312"));
			almAudForm.setImplete_count(almMsg.getImpleteCount());
			almAudForm.setAudioBob(new String(almMsg.getAudiobob()
					.toByteArray(), "GB2312"));
			almAudForm.setAudioId(new String(almMsg.getAudioid().toByteArray(),
					"GB2312"));
			almAudForm.setAudioKeyId(almMsg.getAudiokeyid());
			almAudForm.setAudioTabName(new String(almMsg.getAudiotabname()
					.toByteArray(), "GB2312"));
			almAudForm.setStId(new String(almMsg.getStid().toByteArray(),
					"GB2312"));
			almAudForm.setFault_info(new String(almMsg.getFaultInfo()
					.toByteArray(), "GB2312"));
			almAudForm.setDealWithFlag(almMsg.getDealwithflag());
			almAudForm.setAccidentGrade(almMsg.getAccidentgrade());
			almAudForm.setDevId(new String(almMsg.getDevid().toByteArray(),
					"GB2312"));
			almAudForm.setAlam_info(new String(almMsg.getAlarmInfo()
					.toByteArray(), "GB2312"));
			almAudForm.setDefaultAudName(almMsg.getDefaultaudname());

		} else if (remsg.getType() == ResponseType.Error) {// 错误
			ErrorMsg errorMsg = remsg.getError();
			result = new DataFaultException(errorMsg.getCode() + ":"
					+ new String(errorMsg.getDesc().toByteArray(), "GB2312"));
			return result;
		} else if (remsg.getType() == ResponseType.NorResponse) {// 一般的返回信息
		}
		result = almAudForm;
		return result;

	}

}
