/*
 * Base class for alarm-audio requests. convertData creates a fresh RequestMsg builder stamped with
 * the type given to setType and stores it in the shared builder field. It then calls the
 * subclass's buildRequestMsg, which adds its own fields and builds the message. The built message
 * is serialised into a single DataUnit, so setType must be called before convertData. In debug
 * mode the message is logged with any password removed.
 */
package com.selbelix.hmi.service.almaud.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.RequestMsg;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.RequestMsg.Builder;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description:语音告警方式的发送数据buildRequestMsg
 */
public abstract class AlmAudSendMessage implements IMessageToSend {

	/**
	 * Request type stamped on every builder that convertData creates; it stays null until setType
	 * is called.
	 */
	private RequestType type = null;
	protected Builder builder = null;

	public List<DataUnit> convertData() {
		// A new builder on each call keeps fields from an earlier conversion out of this one.
		builder = RequestMsg.newBuilder();
		builder = builder.setType(type);
		setBuilder(builder);
		RequestMsg msg = buildRequestMsg();
		if (Debug.DEBUG_SCA_ALMAUD_SEND_DATA) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System
					.currentTimeMillis()));
			RequestMsg logged = msg;
			// The password is cleared only on a logged copy, and msg itself is sent unchanged;
			// buildPartial skips the required-field check for that copy.
			if (msg.hasUserLog()) {// 日志中不输出密码
				logged = msg.toBuilder().setUserLog(
						msg.getUserLog().toBuilder().clearPassword()
								.buildPartial()).buildPartial();
			}
			System.out.println(timeNow + "语音告警发送的消息是：\n" + logged);
		}
		List<DataUnit> data = new ArrayList<DataUnit>();
		// The whole serialised message goes out as one DataUnit.
		data.add(new DataUnit(msg.toByteArray()));
		return data;
	}

	/**
	 * Called after the type is set, so implementations extend getBuilder() and must return the
	 * built message.
	 */
	protected abstract RequestMsg buildRequestMsg();

	public Builder getBuilder() {
		return builder;
	}

	public void setBuilder(Builder builder) {
		this.builder = builder;
	}

	public RequestType getType() {
		return type;
	}

	public void setType(RequestType type) {
		this.type = type;
	}

}
