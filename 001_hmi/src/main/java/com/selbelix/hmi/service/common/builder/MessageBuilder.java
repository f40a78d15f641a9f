/*
 * Assembles the byte stream sent to the service bus as a template shared by the concrete builders.
 * A subclass's buildMessage calls the protected buildMessage with a link type and optional tags.
 * That method pulls body and head units back from the subclass, wraps them in a HeadBodyMessage
 * and puts each present tag, preceded by a length unit, ahead of the payload. Unless the link type
 * is LINK_TYPE_NONE, a ServiceBusHead carrying the summed length goes in front. The tag helpers
 * return null for names DomainManager.isDomain accepts.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.contextmanager.DomainManager;
import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.HeadBodyMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MessageBuilder {
	//构建消息
	public abstract byte[] buildMessage();
	
	//构建消息头
	protected abstract List<DataUnit> buildMessageHead();
	
	//构造消息体
	protected abstract List<DataUnit> buildMessageBody();
	
	/**
	 * 构造要发送的消息
	 * @param linkType 连接方式
	 * @param securityTag 安全认证标签
	 * @param domainTag 领域服务总线标签
	 * @return 给服务总线输出的字节流
	 */
	protected byte[] buildMessage(short linkType, SecurityTagMessage securityTag, DomainTagMessage domainTag) {
		//声明消息体
		HeadBodyMessage headBodyMessage = new HeadBodyMessage();
		//向消息体里面填充数据
		headBodyMessage.setMessageBody(this.buildMessageBody());
		headBodyMessage.setMessageHead(this.buildMessageHead());
		
		List<DataUnit> totalMessage = new ArrayList<>();
		// Sums only tag and payload bytes; the length units added before them are not counted in
		// this total or in the header.
		int totalMessageLength = 0;
		
		//----------------安全认证区域---------------
		List<DataUnit> securityTagDataUnits = new ArrayList<>();
		if(securityTag != null) {
			securityTagDataUnits = securityTag.convertData();
			int securityTagDataLength = ByteTool.getLength(securityTagDataUnits);
			totalMessageLength += securityTagDataLength;
			// The prefix holds the tag's own byte count as reported by ByteTool.getLength over its
			// units.
			totalMessage.add(new DataUnit((short)4, securityTagDataLength));
			totalMessage.addAll(securityTagDataUnits);
		}
		
		//----------------领域标签区域----------------
		List<DataUnit> domainTagDataUnits = new ArrayList<>();
		if(domainTag != null) {
			domainTagDataUnits = domainTag.convertData();
			int domainTagDataLength = ByteTool.getLength(domainTagDataUnits);
			totalMessageLength += domainTagDataLength;
			totalMessage.add(new DataUnit((short)4, domainTagDataLength));
			totalMessage.addAll(domainTagDataUnits);
		}
		
		//--------------待发送消息区域----------------
		//转换成数据单元
		List<DataUnit> messageToSendDataUnits = headBodyMessage.convertData();
		//计算数据区字节长度
		int messageToSendDataLength = ByteTool.getLength(messageToSendDataUnits);
		totalMessageLength += messageToSendDataLength;
		
		//加上消息体的报头数据单元
		if(securityTag != null && domainTag != null) {
			// The payload gets a length prefix only when both tags exist; with a single tag the
			// payload follows it without one.
			totalMessage.add(new DataUnit((short)4, messageToSendDataLength));
		}
		totalMessage.addAll(messageToSendDataUnits);
		
		List<DataUnit> allData = new ArrayList<>();
		
		//------------服务总线头部数据区------------
		//生成服务总线标头
		if(linkType != ServiceBusHead.LINK_TYPE_NONE) {
			// Example: a 20-byte security tag, a 30-byte domain tag and a 50-byte payload give a
			// header length of 100.
			ServiceBusHead serviceBusHead = this.buildServiceBusHead(linkType, totalMessageLength);
			if(Debug.DEBUG_SERVICE_BUS_SEND_DATA) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
				String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
				System.out.println(timeNow + "服务总线头部长度" + totalMessageLength);
			}
			List<DataUnit> serviceBusHeadData = serviceBusHead.convertData();
			allData.addAll(serviceBusHeadData);
		}
		
		//---------------总数据---------------------
		allData.addAll(totalMessage);
		// Debug-only output; it converts allData to bytes an extra time just to print the full
		// length.
		if(Debug.DEBUG_SERVICE_BUS_SEND_DATA) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
			System.out.println(timeNow + "整个消息长度" + ByteTool.toByte(allData).length);
		}
		//转化成字节
		return ByteTool.toByte(allData);
	}
	
	/**
	 * 构造服务总线的消息头
	 * @param linkType 链接方式
	 * @param messageLength 消息体长度
	 * @return 服务总线消息头
	 */
	protected ServiceBusHead buildServiceBusHead(short linkType, int messageLength) {
		ServiceBusHead serviceBusSendHead = new ServiceBusHead();
		//链接方式
		serviceBusSendHead.setLink_type(linkType);
		//消息体长度
		serviceBusSendHead.setMessageLength(messageLength);
		return serviceBusSendHead;
	}
	
	/**
	 * 安全认证标签
	 * @param domain 领域
	 * @return SecurityTagMessage
	 */
	protected SecurityTagMessage buildSecurityTagMessage(String domain) {
		SecurityTagMessage securityTag = null;
		// buildDomainTagMessage applies the same isDomain test, so both tags are present or both
		// null for the same domain name.
		if(!DomainManager.isDomain(domain)) {
			securityTag = new SecurityTagMessage();
		}
		return securityTag;
	}
	
	/**
	 * 领域标签
	 * @param domain 领域
	 * @param ctxID 上下文
	 * @param appID 领域应用名称
	 * @param serviceName 服务名
	 * @return DomainTagMessage
	 */
	protected DomainTagMessage buildDomainTagMessage(String domain, String ctxID, String appID, String serviceName) {
		DomainTagMessage domainTag = null;
		if(!DomainManager.isDomain(domain)) {
			// ctxID and appID here are the context and app names taken from the blueprint, stored
			// as the tag's sys and app names.
			domainTag = new DomainTagMessage();
			domainTag.setDomainTag(domain);
			domainTag.setSysName(ctxID);
			domainTag.setAppName(appID);
			domainTag.setServiceBusName(serviceName);
		}
		return domainTag;
	}
}
