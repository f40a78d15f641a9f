/*
 * Turns a line-switch blueprint into service-bus bytes. buildMessage reads the domain, context and
 * app names from the blueprint and builds a domain tag for the service name "comm_switch_srv" plus
 * a security tag. It then hands both to the shared assembler in MessageBuilder, which calls back
 * into buildMessageBody and buildMessageHead.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

/**
 * 线路切换消息生成器
 */
public class LineSwitchMessageBuilder extends MessageBuilder {

	private LineSwitchMessageBlueprint messageBlueprint = null;
	
	public LineSwitchMessageBuilder(LineSwitchMessageBlueprint messageBlueprint) {
		this.messageBlueprint = messageBlueprint;
	}
	
	/**
	 * 构建消息
	 * @return SrvBus输出字节流
	 */
	@Override
	public byte[] buildMessage() {
		String domain = messageBlueprint.getDomainName();
		// Both tags come back null when DomainManager.isDomain accepts the name, and the assembler
		// then writes no tag sections and no payload length prefix.
		DomainTagMessage domainTag = super.buildDomainTagMessage(domain, messageBlueprint.getContextName(), messageBlueprint.getAppName(), "comm_switch_srv");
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
		// The blueprint returns an empty list when no message was set, so the body is never null
		// from this path.
		return messageBlueprint.getMessageBody();
	}
}
