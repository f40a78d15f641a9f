/*
 * Passes one result from a worker to a waiting thread. The waiter blocks in waitCurrentThread on
 * the Thread object's monitor, and the worker calls setData, which stores the value, clears flag
 * and notifies that monitor. getData throws a stored fault of any of the four exception types as a
 * new exception of the same type, and otherwise returns the value. canceled is read by
 * Session.receive to skip reading.
 */
package com.selbelix.hmi.service.common;

import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;

//同步命令代理

public class SyncProxy implements IServerProxy {
	private Thread thread;//控制同步或异步的重要信号，只为休眠或唤醒而存在
	//同步代理是否已被挂起，从被创建具有特有属性开始就挂起状态直到相应命令提交此信号才被唤醒
	boolean flag=true;
	boolean canceled = false;
	public boolean isCanceled() {
		return canceled;
	}
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}


	public SyncProxy(Thread thread) {
		super();
		this.thread = thread;
	}
	public SyncProxy() {
		super();
		thread=Thread.currentThread();
	}
	
	Object data=null;
	public void setData(Object data) {
		this.data = data;
		flag=false;
		// The notify must happen inside a block synchronized on the same Thread object that
		// waitCurrentThread waits on.
		synchronized (thread) {
			thread.notify();//同步命令提交此信号
		}
	}
	public Object getData() throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		if(data instanceof DataFaultException){
			throw new DataFaultException((DataFaultException)data);
		}else if(data instanceof ServiceConnectionException){
			throw new ServiceConnectionException((ServiceConnectionException)data);
		}else if(data instanceof LocatorException){
			throw new LocatorException((LocatorException)data);
		}else if(data instanceof ProxyException){
			throw new ProxyException((ProxyException)data);
		}
		return data;
	}
	public Thread getThread() {
		return thread;
	}
	public static void waitCurrentThread(Thread thread){
		synchronized (thread){
			try {
				thread.wait();//命令读取请求后输出信号，等待命令承诺取回
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	public synchronized void setFlag(boolean flag){
		this.flag = flag;
	}
	public synchronized boolean getFlag(){
		return flag;
	}
}
