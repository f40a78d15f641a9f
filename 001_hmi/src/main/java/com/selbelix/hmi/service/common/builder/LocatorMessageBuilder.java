/*
 * Builds locator request bytes without a service-bus header or tags. buildMessage passes
 * LINK_TYPE_NONE and two null tags to the base assembler, which calls back into buildMessageBody.
 * That method picks a message class by the blueprint's code, copies the matching blueprint fields
 * into it and converts it to data units.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.message.ServiceBusHead;
import com.selbelix.hmi.service.locator.send.GetAppHostMessage;
import com.selbelix.hmi.service.locator.send.GetServicesMessage;
import com.selbelix.hmi.service.locator.send.LocateGetIPMessage;
import com.selbelix.hmi.service.locator.send.LocatorByAppointMessage;
import com.selbelix.hmi.service.locator.send.LocatorByMasterMessage;

import java.util.List;

/**
 * Locator消息构造器
 */
public class LocatorMessageBuilder extends MessageBuilder{

	private LocatorMessageBlueprint locatorMessageBlueprint = null;
	
	public LocatorMessageBuilder(LocatorMessageBlueprint locatorMessageBlueprint) {
		this.locatorMessageBlueprint = locatorMessageBlueprint;
	}
	
	/**
	 * 构建LocatorMessage
	 */
	@Override
	public byte[] buildMessage() {
		// With LINK_TYPE_NONE no ServiceBusHead is prepended, and with both tags null no length
		// unit goes before the payload, so the result is just the converted HeadBodyMessage.
		return super.buildMessage(ServiceBusHead.LINK_TYPE_NONE, null, null);
	}

	@Override
	protected List<DataUnit> buildMessageHead() {
		return null;
	}

	/**
	 * 具体构建消息体
	 */
	@Override
	protected List<DataUnit> buildMessageBody() {
		int code = locatorMessageBlueprint.getCode();
		String serverName = locatorMessageBlueprint.getServerName();
		String serviceName = locatorMessageBlueprint.getServiceName();
		// The blueprint's contextID is passed as sysID for codes 7 and 3 and as contextID for code
		// 11.
		int sysID = locatorMessageBlueprint.getContextID();
		int appID = locatorMessageBlueprint.getAppID();
		int loadStrategy = locatorMessageBlueprint.getLoadStrategy();
		int appHostStrategy = locatorMessageBlueprint.getAppHostStrategy();
		IMessageToSend locatorMessage = null;
		// Code 7 carries service name, sysID, appID, server name and net mask.
		if(7 == code) {
			locatorMessage = new LocatorByAppointMessage();
			((LocatorByAppointMessage)locatorMessage).setServiceName(serviceName);
            ((LocatorByAppointMessage)locatorMessage).setSysID(sysID);
            ((LocatorByAppointMessage)locatorMessage).setAppID(appID);
            ((LocatorByAppointMessage)locatorMessage).setServerName(serverName);
            ((LocatorByAppointMessage)locatorMessage).setNetMask(locatorMessageBlueprint.getNetMask());
		} else if (3 == code) {
			// Code 3 carries the load strategy but no server name or net mask.
			locatorMessage = new LocatorByMasterMessage();
			((LocatorByMasterMessage)locatorMessage).setServiceName(serviceName);
			((LocatorByMasterMessage)locatorMessage).setSysID(sysID);
			((LocatorByMasterMessage)locatorMessage).setAppID(appID);
			((LocatorByMasterMessage)locatorMessage).setLoadStrategy(loadStrategy);
		} else if (4 == code) {
			// Code 4 carries only the server name.
			locatorMessage = new LocateGetIPMessage();
			((LocateGetIPMessage)locatorMessage).setServerName(serverName);
		} else if (9 == code) {
			// Code 9 sends the message with no fields copied from the blueprint.
			locatorMessage = new GetServicesMessage();
		} else if (11 == code) {
			// Code 11 carries service name, context ID, app ID and the app-host strategy.
			locatorMessage = new GetAppHostMessage();
			((GetAppHostMessage)locatorMessage).setServiceName(serviceName);
			((GetAppHostMessage)locatorMessage).setContextID(sysID);
			((GetAppHostMessage)locatorMessage).setAppID(appID);
			((GetAppHostMessage)locatorMessage).setAppHostStrategy(appHostStrategy);
		}
		return locatorMessage.convertData();
	}
}
