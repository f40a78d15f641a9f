/*
 * Turns a set of control fields into one serialized protobuf request for sending. Callers set
 * func, keys, status, second and value, and any field left unset goes out as -1. convertData then
 * fills a fresh builder, stores it, and calls the subclass's buildReq_sca_ctrl_mes to produce the
 * message. It returns that message's bytes as a single DataUnit.
 */
package com.selbelix.hmi.service.scadactrl.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.ScadaCtrlProtos.Req_sca_ctrl_mes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ScadaCtrlSendMessage implements IMessageToSend
{
	private int func = -1; // 功能号
	private long keys = -1; // 主键
	private int status = -1; // 状态、优先级
	private long second = -1; // 时间
	private float value = -1f; // 模拟值

	/**
	 * Null until convertData runs; subclasses read it through getBuilder, so buildReq_sca_ctrl_mes
	 * only works when it is reached from convertData.
	 */
	protected Req_sca_ctrl_mes.Builder builder = null;

	@Override
	public List<DataUnit> convertData()
	{
		// A new builder on each call keeps values from an earlier conversion out of this one.
		builder = Req_sca_ctrl_mes.newBuilder();
		builder = builder.setFunc(func);
		builder = builder.setKey(keys);
		builder = builder.setStatus(status);
		builder = builder.setSecond(second);
		builder = builder.setValue(value);
		setBuilder(builder);

		// 构建消息体
		Req_sca_ctrl_mes mes = buildReq_sca_ctrl_mes();

		// 打印将发送的数据流
		if (Debug.DEBUG_SCA_CTRL_SEND_DATA)
		{
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
			System.out.println(timeNow + "scadactrl发送的消息是：\n" + mes);
		}

		// 装配DataUnit
		List<DataUnit> data = new ArrayList<DataUnit>();
		// The whole message goes out as one DataUnit holding its serialized bytes.
		data.add(new DataUnit(mes.toByteArray()));
		return data;
	}

	protected abstract Req_sca_ctrl_mes buildReq_sca_ctrl_mes();

	public Req_sca_ctrl_mes.Builder getBuilder()
	{
		return builder;
	}

	public void setBuilder(Req_sca_ctrl_mes.Builder builder)
	{
		this.builder = builder;
	}

	public int getFunc()
	{
		return func;
	}

	public void setFunc(int func)
	{
		this.func = func;
	}

	public long getKeys()
	{
		return keys;
	}

	public void setKeys(long keys)
	{
		this.keys = keys;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public long getSecond()
	{
		return second;
	}

	public void setSecond(long second)
	{
		this.second = second;
	}

	public float getValue()
	{
		return value;
	}

	public void setValue(float value)
	{
		this.value = value;
	}

}
