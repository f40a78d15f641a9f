/*
 * Turns an oodb blueprint into service-bus bytes in the same way as the line-switch builder. It
 * builds a domain tag for the service name "oodb_srv" and a security tag from the blueprint's
 * domain. The shared assembler, called with LINK_TYPE_BREAK, then pulls the body from the
 * blueprint.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

/**
 * 实时数据服务消息构造器
 */
public class OodbMessageBuilder extends MessageBuilder {

	private OodbMessageBlueprint messageBlueprint = null;
	
	public OodbMessageBuilder(OodbMessageBlueprint messageBlueprint) {
		this.messageBlueprint = messageBlueprint;
	}
	
	/**
	 * 构建消息
	 * @return SrvBus输出字节流
	 */
	@Override
	public byte[] buildMessage() {
		String domain = messageBlueprint.getDomainName();
		// The domain is read once and passed to both tag helpers, which make the same isDomain
		// test on it.
		DomainTagMessage domainTag = super.buildDomainTagMessage(domain, messageBlueprint.getContextName(), messageBlueprint.getAppName(), "oodb_srv");
		SecurityTagMessage securityTag = super.buildSecurityTagMessage(domain);
		return super.buildMessage(ServiceBusHead.LINK_TYPE_BREAK, securityTag, domainTag);
	}

	/**
	 * 构造消息头
	 * @return null
	 */
	@Override
	protected List<DataUnit> buildMessageHead() {
		return null;
	}

	/**
	 * 构造消息体
	 * @return 消息
	 */
	@Override
	protected List<DataUnit> buildMessageBody() {
		// The blueprint gives an empty list when no message is set, so the payload is then empty
		// rather than null.
		return messageBlueprint.getMessageBody();
	}
}
