/*
 * Holds one table record for a GDI request or reply: the operation, record key, field-value items,
 * raw record bytes, and a per-record error code and string.
 */
package com.selbelix.hmi.service.gdi;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GdiProtos;

import java.util.List;

/**
 * 访问GDI服务器时使用的一条表记录，用于将不同类型的参数封装成一个类，以方便访问gdi服务
 * item里面的参数用键值对的形式表示一个自定义类，详见ItemBean
 * 各参数分别表示
 * oper: 操作类型
 * key: 记录号
 * errcode: 错误码，默认为-1
 * errStr: 错误字符串，默认为null
 * item: field-value pair，即数据记录项键值对的集合
 * recordData: 记录数据
 */
public class TableRecordBean {
	GdiProtos.Operation oper;
	/**
	 * key is a boxed Long left null until set, so an unset key can be told apart from key 0.
	 */
	private Long key = null;	
	private List<ItemBean> item;
	private List<ByteString> recordData;
	
	
	
	 public GdiProtos.Operation getOper() {
		return oper;
	}
	public void setOper(GdiProtos.Operation oper) {
		this.oper = oper;
	}
	public List<ByteString> getRecordData() {
		return recordData;
	}
	public void setRecordData(List<ByteString> recordData) {
		this.recordData = recordData;
	}
	/**
	 * Though declared below the first accessors, these initialisers run at construction like all
	 * field initialisers, so a fresh bean already holds them.
	 */
	private int errcode = -1;
	 private ByteString errStr = null;
	
	public int getErrcode() {
		return errcode;
	}
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
	public ByteString getErrStr() {
		return errStr;
	}
	public void setErrStr(ByteString errStr) {
		this.errStr = errStr;
	}
	
	public Long getKey() {
		return key;
	}
	public void setKey(Long key) {
		this.key = key;
	}
	public List<ItemBean> getItem() {
		return item;
	}
	public void setItem(List<ItemBean> item) {
		this.item = item;
	}
	
	@Override
	public String toString() {
		
		// toString shows the error code, error string, key and items one per line; the ByteString
		// and list fields print through their own toString.
		StringBuffer buffer = new StringBuffer();
		buffer.append("errcode:").append(errcode).append("\n");
		buffer.append("errStr:").append(errStr).append("\n");
		buffer.append("key:").append(key).append("\n");
		buffer.append("Item:").append(item).append("\n");
		return buffer.toString();
	}
	
}
