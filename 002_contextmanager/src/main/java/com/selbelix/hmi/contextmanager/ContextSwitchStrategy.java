package com.selbelix.hmi.contextmanager;

import java.util.ArrayList;
import java.util.Vector;

/**
 * This is the strategy behind ContextManager. It holds the current and previous context and app,
 * and each switch moves the current values into the "last" slots.
 */
public interface ContextSwitchStrategy {
	
	/**
	 * 得到当前上下文对象
	 * @return
	 */
	public abstract Context getCurrentContext();
	
	/**
	 * 得到当前上下文中应用组件的信息
	 * @return
	 */
	public abstract ArrayList getCurrentBobArray();
	
	/**
	 * 获取当前的应用组件
	 * @return
	 */
	public abstract App getCurrentApp();
	
	/**
	 * 返回切换前的上下文对象
	 * @return
	 */
	public abstract Context getLastContext();
	
	/**
	 * 返回切换前的应用组件集合
	 * @return
	 */
	public abstract  ArrayList getLastBobArray() ;
	
	/**
	 * 返回切换前的应用组件
	 * @return
	 */
	public abstract App getLastApp();
	
	/**
	 * 切换应用组件
	 * @param newApp
	 */
	public abstract void setCurrentApp(App newApp);
	
	/**
	 * 上下文切换
	 * @param context
	 */
	public abstract void setCurrentContext(Context context);
	
	/**
	 * 得到可进行切换的上下文集合
	 * @return
	 */
	public abstract ArrayList getPictureContexts();

	/**
	 * 得到当前上下文中能用作切换的应用组件
	 * @return
	 */
	public abstract Vector getCurrentSwitchBobs();
	
	/**
	 * 初始化当前画面的上下文到默认的上下文
	 */
	public abstract boolean initPicture();
	
	/**
	 * 初始化当前画面的上下文到默认的指定的上下文
	 */
	public abstract boolean initPicture(String contextName, String appName);

	
	/**
	 * 得到当前画面的默认应用组件
	 * @return
	 */
	public abstract App getPicDefaultApp();
	
	/**
	 * 得到当前画面的默认应用组件集合
	 * @return
	 */
	public abstract ArrayList getPicDefaultBOBArray();

	/**
	 * 得到当前的默认上下文
	 * @return
	 */
	public abstract Context getPicDefaultContext();

}
