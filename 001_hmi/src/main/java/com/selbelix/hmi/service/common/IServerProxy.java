package com.selbelix.hmi.service.common;

import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;

/**
 * 服务器代理
 */
public interface IServerProxy {

	/**
	 * 设置最终获得的数据
	 * 
	 * @param data
	 *            最终获得的数据
	 */
	public abstract void setData(Object data);

	/**
	 * 获得查询到的数据，若未获得，等待数据获取线程返回数据，由于网络原因或业务原因，此方法有可能阻塞一段时间
	 * 若查询中出现异常，会自动切换到可用的服务器或接口；如未完全恢复服务，会抛出数据错误异常，
	 * 接口无法判断返回数据是否合理，由调用者自行判断。
	 * 
	 * @return 获得的数据
	 * @throws DataFaultException
	 *             数据错误异常
	 * @throws ServiceConnectionException
	 *             服务器连接异常
	 * @throws LocatorException
	 *             定位器异常
	 * @throws ProxyException
	 *             代理异常
	 */
	public abstract Object getData() throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException;

	/**
	 * 设置数据获取标志位，为真则说明数据已获取
	 * 
	 * @param getDataFlag
	 *            数据已获取则为真，否则为假
	 */
	public abstract void setFlag(boolean getDataFlag);

	/**
	 * 查看数据是否已经获取
	 * 
	 * @return 已获取则为真，否则为假
	 */
	public abstract boolean getFlag();

	/**
	 * 设置是否已被撤销
	 * 
	 * @param isCanceled
	 *            真为已撤销，假为未撤销
	 */
	public abstract void setCanceled(boolean isCanceled);

	/**
	 * 查看是否已被撤销
	 * 
	 * @return 真为已撤销，假为未撤销
	 */
	public abstract boolean isCanceled();

}
