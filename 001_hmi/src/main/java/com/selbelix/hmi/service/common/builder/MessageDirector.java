/*
 * Maps each message kind to its builder. Every method wraps the given blueprint in a new builder
 * of the matching type and returns that builder's buildMessage bytes. No state is kept between
 * calls, so each call encodes the blueprint as it stands at that moment.
 */
package com.selbelix.hmi.service.common.builder;

/**
 * 消息构造指导者
 */
public class MessageDirector {

	//生成Locator消息构造器
	public byte[] createLocatorMessage(LocatorMessageBlueprint messageBlueprint) {
		// Locator requests leave without a bus header or tags, since LocatorMessageBuilder passes
		// LINK_TYPE_NONE and null tags.
		MessageBuilder messageBuilder = new LocatorMessageBuilder(messageBlueprint);
		// The call goes through the MessageBuilder type, so the subclass override chooses link
		// type and tags before the shared assembler runs.
		return messageBuilder.buildMessage();
	}
	
	//生成实时数据接口消息
	public byte[] createOodbMmiMessage(OodbMmiMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new OodbMmiMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//生成实时数据服务消息
	public byte[] createOodbServiceMessage(OodbMessageBlueprint messageBlueprint) {
		// The oodb and line-switch builders differ only in the service name written into the
		// domain tag: "oodb_srv" versus "comm_switch_srv".
		MessageBuilder messageBuilder = new OodbMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//生成线路切换服务消息
	public byte[] createLineSwitchServiceMessage(LineSwitchMessageBlueprint messageBlueprint) {
		// Line-switch messages use LINK_TYPE_BREAK, and their tags are dropped when
		// DomainManager.isDomain accepts the blueprint's domain name.
		MessageBuilder messageBuilder = new LineSwitchMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//生成历史数据服务消息
	public byte[] createHisDataServiceMessage(HisDataMessageBlueprint messageBlueprint) {
		// The builder keeps the blueprint reference and reads it only inside buildMessage, so
		// nothing is encoded until this call returns.
		MessageBuilder messageBuilder = new HisDataMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//生成sql接口消息
	public byte[] createHisSqlServiceMessage(HisSqlMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new HisSqlMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//生成历史数据管理服务消息
	public byte[] createHisMgrServiceMessage(HisMgrMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new HisMgrMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//生成File接口消息
	public byte[] createFileServiceMessage(FileMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new FileMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//创建事件接收服务消息
	public byte[] createEvtRecvServiceMessage(EvtRecvMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new EvtRecvMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//创建事件发送消息
	public byte[] createEvtSenderServiceMessage(EvtSenderMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new EvtSenderMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//创建域服务消息
	public byte[] createPrivServiceMessage(PrivMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new PrivMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//创建关键字段 权限服务消息
	public byte[] createPrivilegeServiceMessage(PrivilegeMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new PrivilegeMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//创建远程RPC访问服务消息
	public byte[] createRcmdServiceMessage(RCmdMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new RCmdMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//创建告警审核接口消息
	public byte[] createAlmAudServiceMessage(AlmAudMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new AlmAudMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//创建SCADA控制接口消息
	public byte[] createScadaCtrlServiceMessage(ScadaCtrlBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new ScadaCrtlBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//创建GDI配置接口消息
	public byte[] createGDIModServiceMessage(GdiModMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new GdiModMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
	
	//创建GDI监视操作接口消息
	public byte[] createGDIServiceMessage(GdiMessageBlueprint messageBlueprint) {
		MessageBuilder messageBuilder = new GdiMessageBuilder(messageBlueprint);
		return messageBuilder.buildMessage();
	}
}
