package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the routing names and payload for an oodb service message; every field stays null until
 * set, and the builder reads them when the message is built.
 */
public class OodbMessageBlueprint {
	// 领域名称
	private String domainName = null;
	// 上下文
	private String contextName = null;
	// 领域应用
	private String appName = null;
	// 待发送消息实现类
	private IMessageToSend sendMessage = null;

	/**
	 * 设置领域名称
	 * @param domainName
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	/**
	 * 获得领域名称
	 * @return domainName
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * 设置上下文
	 * @param contextName
	 */
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/**
	 * 获得上下文
	 * @return contextName
	 */
	public String getContextName() {
		return contextName;
	}

	/**
	 * 设置领域应用
	 * @param appName
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * 获得领域应用
	 * @return appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * 设置待发送消息实现类
	 * @param sendMessage IMessageToSend
	 */
	public void setSendMessage(IMessageToSend sendMessage) {
		this.sendMessage = sendMessage;
	}

	/**
	 * @return message 待发送消息体列表
	 */
	public List<DataUnit> getMessageBody() {
		// Starts empty so that, with no payload set, the body is an empty list rather than null.
		List<DataUnit> msg = new ArrayList<>();
		if(sendMessage != null)
			msg = sendMessage.convertData();
		return msg;
	}
}
