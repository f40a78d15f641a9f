package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.oodbmmi.OodbMmiInfoBean;
import com.selbelix.hmi.service.oodbmmi.OodbMmiSendDataBean;

import java.util.ArrayList;

/**
 * OodbMmi消息构思蓝图
 */
public class OodbMmiMessageBlueprint {
	// 实时数据项
	private ArrayList<OodbMmiSendDataBean> data = null;
	// 服务信息
	private OodbMmiInfoBean info = null;

	/**
	 * 获取实时数据项
	 * @return data
	 */
	public ArrayList<OodbMmiSendDataBean> getData() {
		// Returns the stored list itself with no copy, so changes made by the caller show up here;
		// it is null until set.
		return data;
	}

	/**
	 * 设置实时数据项
	 * @param data
	 */
	public void setData(ArrayList<OodbMmiSendDataBean> data) {
		this.data = data;
	}

	/**
	 * 获取服务信息
	 * @return info
	 */
	public OodbMmiInfoBean getInfo() {
		// Null until setInfo is called.
		return info;
	}

	/**
	 * 设置服务信息
	 * @param info
	 */
	public void setInfo(OodbMmiInfoBean info) {
		this.info = info;
	}
}
