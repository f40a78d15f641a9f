/*
 * Base for privilege requests: convertData makes a fresh RequestMsg builder holding funNo, shares
 * it through the protected builder field, and asks the subclass to add its own sub-message and
 * build. The built message is serialized into a single DataUnit, so every privilege request goes
 * out as one byte block.
 */
package com.selbelix.hmi.service.privilege.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class PrivilegeSendMessage implements IMessageToSend {

	public int getFunNo() {
		return funNo;
	}

	public void setFunNo(int funNo) {
		this.funNo = funNo;
	}

	/**
	 * Written only by convertData, before buildRequestMsg runs; until then it stays null.
	 */
	protected PrivilegeProtos.RequestMsg.Builder builder = null;

	private int funNo;

	@Override
	public List<DataUnit> convertData() {
		PrivilegeProtos.RequestMsg.Builder builder = PrivilegeProtos.RequestMsg.newBuilder();

		builder = builder.setFunNo(funNo);
		// Must happen before buildRequestMsg, whose subclass versions call getBuilder and would
		// fail on a null builder. A new builder on each call means a second convertData does not
		// keep the previous sub-message.
		this.setBuilder(builder);
		PrivilegeProtos.RequestMsg msg = buildRequestMsg();
        // With the debug flag on, the full message text is printed with a second-precision
        // timestamp prefix.
        if (Debug.DEBUG_PRIV_SEND_DATA) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
            String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
            System.out.println(timeNow + "priv发送的消息是：\n" + msg);
        }

		List<DataUnit> data = new ArrayList<DataUnit>();

		data.add(new DataUnit(msg.toByteArray()));
		return data;
	}

	protected abstract PrivilegeProtos.RequestMsg buildRequestMsg();

	public PrivilegeProtos.RequestMsg.Builder getBuilder() {
		return builder;
	}

	public void setBuilder(PrivilegeProtos.RequestMsg.Builder builder) {
		this.builder = builder;
	}
}
