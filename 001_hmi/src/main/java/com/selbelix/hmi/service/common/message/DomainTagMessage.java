/*
 * Builds a slash-separated path from four strings and emits it as seven DataUnits, in the order
 * domainTag, sysName, appName, serviceBusName, with "/" units between them. For example, domainTag
 * "D", sysName "S", appName "A" and serviceBusName "B" give the units D, /, S, /, A, /, B. The
 * output order differs from the order in which the fields are declared, so a new field must be
 * placed deliberately.
 */
package com.selbelix.hmi.service.common.message;

import com.selbelix.hmi.service.common.DataUnit;

import java.util.ArrayList;
import java.util.List;

public class DomainTagMessage implements IMessageToSend {
	private String domainTag;
	private String serviceBusName;
	private String sysName;
	private String appName;

	@Override
	public List<DataUnit> convertData() {
		// A new list is built on every call, and each field is read at that moment, so setters
		// called later change the next conversion.
		List<DataUnit> result=new ArrayList<DataUnit>();
		DataUnit dataUnit=new DataUnit(domainTag);
		result.add(dataUnit);
		dataUnit=new DataUnit("/");
		result.add(dataUnit);
		dataUnit=new DataUnit(sysName);
		result.add(dataUnit);
		dataUnit=new DataUnit("/");
		result.add(dataUnit);
		dataUnit=new DataUnit(appName);
		result.add(dataUnit);
		dataUnit=new DataUnit("/");
		result.add(dataUnit);
		dataUnit=new DataUnit(serviceBusName);
		result.add(dataUnit);
		return result;
	}

	public String getDomainTag() {
		return domainTag;
	}

	public void setDomainTag(String domainID) {
		this.domainTag = domainID;
	}

	public String getServiceBusName() {
		return serviceBusName;
	}

	public void setServiceBusName(String serviceName) {
		this.serviceBusName = serviceName;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysID) {
		this.sysName = sysID;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appID) {
		this.appName = appID;
	}
}
