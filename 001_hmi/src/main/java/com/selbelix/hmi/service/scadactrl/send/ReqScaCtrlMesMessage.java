/*
 * Builds the request by copying func, key, status, second and value onto the builder that
 * convertData has already created and stored.
 */
package com.selbelix.hmi.service.scadactrl.send;

import com.selbelix.hmi.service.common.protos.ScadaCtrlProtos;

/*
 * 要发给scadactrl的消息
 */
public class ReqScaCtrlMesMessage extends ScadaCtrlSendMessage
{
	@Override
	protected ScadaCtrlProtos.Req_sca_ctrl_mes buildReq_sca_ctrl_mes()
	{
		return super.getBuilder().setFunc(getFunc()).setKey(getKeys()).setStatus(getStatus()).setSecond(getSecond()).setValue(getValue()).build();
	}
}
