/*
 * Lists the kinds of operation that are logged; each carries the description text stored as a
 * record's type.
 */
package com.selbelix.hmi.service.operatelog;

public enum OperType{
	PHPL("修改预设限值"),
	HHLL("修改高高低低限值"),
	HL("修改高低限值"),
	NIS("离线"),
	MANUAL("人工置数"),
	INHIBIT("报警禁止/允许"),
	ALMACK("报警确认"),
	TAG("设置/取消挂牌"),
	CONTROL("控制"),
	USER("用户登录/退出"),
	APP("应用启动/退出"),
	PRIV("权限");
	
	OperType(String desc){
		OPERTYPE_STR = desc;
	}
	
	public String OPERTYPE_STR = "";
}
