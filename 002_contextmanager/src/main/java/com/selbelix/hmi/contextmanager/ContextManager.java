/*
 * Fronts a ContextSwitchStrategy for a Browser. Reads of the current, previous and default context
 * and app pass straight to the strategy. The switch methods first let the strategy update its
 * state, then refresh the toolbar and menu bar, restart data fetching where needed, and fire
 * browser events that compare the previous and current values. The constructor always builds a
 * ContextSwitchStrategySimple. A policy type is read from the version configuration into a static
 * field, once per process.
 */
package com.selbelix.hmi.contextmanager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import pictureeditor.Browser;
import pictureeditor.browser.BOB;
import pictureeditor.browser.control.GetData;
import pictureeditor.browser.event.BrowserEvent;
import pictureeditor.browser.event.ChangeAppEvent;
import pictureeditor.browser.event.ChangeContextEvent;

import support.version.VersionConfigure;
import support.version.VersionInfo;

public class ContextManager{

    
    private boolean lockApp = false; 
    /**
     * Set by the constructor; every delegating method dereferences it without a null check.
     */
    ContextSwitchStrategy contextSwitchStrategy = null;

    private Browser browser;

    /**
     * 上下文切换策略类型，从配置项读取，仅0和1有效，无效时采用0；-1表示尚未读取
     */
    private static int contextSwitchPolicyType = -1;
    
    // 配置文件中的配置项
    private static final String configContextSwitchPolicyType = "App_Browser_ContextSwitchPolicyType";  
    
    /**
     * 手动刷新数据的应用类型
     */
    public static final String MANUAL_DATA_REFRESH_PIC_APP_TYPE = "MANUAL_DATA_REFRESH_APP_TYPE";
    /**
     * 自动刷新数据的应用类型
     */
    public  static final String AUTO_DATA_REFRESH_PRIM_APP_TYPE = "AUTO_DATA_REFRESH_APP_TYPE";
	
    public ContextManager(Browser browser)
    { 
    	this.browser = browser;
        // Runs before the strategy is built. The configuration is only consulted while the static
        // field still holds -1, so later instances reuse the first result.
        initContext();
        contextSwitchStrategy = new ContextSwitchStrategySimple(browser);
    }
    
    /**
     * 从配置文件中读取上下文切换策略类型
     */
    public void initContext()
    {
    	// -1 is the unread marker; once any instance has stored 0 or 1, the lookup is skipped.
    	if(ContextManager.contextSwitchPolicyType == -1)
    	{
    		VersionInfo versionInfoContextSwitchPolicy = VersionConfigure.getInstance().getVersionInfo(configContextSwitchPolicyType);
    		if(versionInfoContextSwitchPolicy != null)
    		{
    			// The value is cast to String and parsed. For example, "1" keeps 1, "2" or "-1"
    			// fall back to 0 without a message, and "abc" falls back to 0 with a console
    			// message.
    			String sTemp = (String)versionInfoContextSwitchPolicy.getValue(); 
    			try
    			{
    				ContextManager.contextSwitchPolicyType = Integer.parseInt(sTemp);
    				if(ContextManager.contextSwitchPolicyType !=0 && ContextManager.contextSwitchPolicyType !=1)
    					ContextManager.contextSwitchPolicyType =0;
    			}
    			catch(NumberFormatException e)
    			{
    				ContextManager.contextSwitchPolicyType = 0;
    				System.out.println("App_Browser_ContextSwitchPolicyType配置无效,采用默认配置");
    			}
    		}
    		else
    		{
    			// A missing entry gives the same default of 0 as an unparsable one.
    			ContextManager.contextSwitchPolicyType = 0;
    			System.out.println("App_Browser_ContextSwitchPolicyType配置无效,采用默认配置");
    		}
    	}
    }
    
	/**
	 * 得到当前上下文对象
	 * @return
	 */
	public Context getCurrentContext()
	{
		return contextSwitchStrategy.getCurrentContext();
	}
	/**
	 * 得到当前上下文中应用组件的信息
	 * @return
	 */
	public ArrayList getCurrentBobArray()
	{
		return contextSwitchStrategy.getCurrentBobArray();
	}
	/**
	 * 获取当前的应用组件
	 * @return
	 */
	public App getCurrentApp()
	{
		return contextSwitchStrategy.getCurrentApp();
	}
	/**
	 * 返回切换前的上下文对象
	 * @return
	 */
	public Context getLastContext()
	{
		return contextSwitchStrategy.getLastContext();
	}
	/**
	 * 返回切换前的应用组件集合
	 * @return
	 */

	public ArrayList getLastBobArray()
	{
		return contextSwitchStrategy.getLastBobArray();
	}
	/**
	 * 返回切换前的应用组件
	 * @return
	 */
	public App getLastBob()
	{
		return contextSwitchStrategy.getLastApp();
	}
	/**
	 * 切换应用组件
	 * @param newApp
	 */
	public void setCurrentApp(App newApp)
	{
		contextSwitchStrategy.setCurrentApp(newApp);
		// Without a draw panel the strategy state has already changed, but no toolbar refresh or
		// ChangeAppEvent follows.
		if (browser.getDrawPanel() == null)
		{
			return;
		}
		// Must run after the strategy update, because it compares the strategy's previous and
		// current values.
		this.refreshToolbarAndMenubarOnSwitch();
		
		try
		{
			// Fired even when the app did not change, for example when newApp was not found in any
			// row. Exceptions are printed and not passed to the caller.
			browser.fireBrowserEvent(new ChangeAppEvent(
					browser, contextSwitchStrategy.getLastApp(), contextSwitchStrategy.getCurrentApp()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	/**
	 * 切换上下文或应用组件后，刷新工具栏和菜单栏
	 *
	 */
	private void refreshToolbarAndMenubarOnSwitch()
	{
		// Contexts are compared by contextId, not by equals. A null previous context, as on the
		// first switch, takes the full-update branch below.
		if ((contextSwitchStrategy.getLastContext() != null) && (contextSwitchStrategy.getLastContext().getContextId() == contextSwitchStrategy.getCurrentContext().getContextId()))// 说明没有发生上下文切换
		{
			// A full update happens when exactly one of the previous and current app is null, or
			// both exist with different names. For example, previous A and current B gives a full
			// update, while previous and current both null refreshes nothing.
			if (((contextSwitchStrategy.getLastApp() == null) != (contextSwitchStrategy.getCurrentApp() == null)) || ((contextSwitchStrategy.getLastApp() != null) && !contextSwitchStrategy.getLastApp().getAppName().equals(contextSwitchStrategy.getCurrentApp().getAppName())))// 如果BOB发生切换
			{
				try
				{
					browser.updateToolBarAndMenuBar();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if ((contextSwitchStrategy.getLastApp() != null) && !contextSwitchStrategy.getLastApp().getAppName().equals(contextSwitchStrategy.getCurrentApp().getAppName()))
			{
				try
				{					
					browser.updateSysInfoBar();					
					browser.refreshToolBarAndMenuBar(contextSwitchStrategy.getCurrentContext().getContextName(),contextSwitchStrategy.getCurrentApp().getAppName());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if((contextSwitchStrategy.getLastApp() != null) && !contextSwitchStrategy.getLastApp().equals(contextSwitchStrategy.getCurrentApp()))
			{
				try
				{										
					browser.refreshToolBarAndMenuBar(contextSwitchStrategy.getCurrentContext().getContextName(),contextSwitchStrategy.getCurrentApp().getAppName());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else// 切换了上下文
		{
			// Any context change, including the first one, rebuilds the toolbar and menu bar.
			try
			{
				browser.updateToolBarAndMenuBar();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	} 
	/**
	 * 上下文切换
	 * @param context
	 */
	public void setCurrentContext(Context context)
	{
		// The strategy records the previous context, app and row selection before choosing the new
		// ones; the checks below depend on that snapshot.
		contextSwitchStrategy.setCurrentContext(context);
		if (browser.getDrawPanel() == null)
		{
			return;
		}
		// The running data fetcher, if any, is stopped before a new one starts, so that fetching
		// follows the new context.
		GetData gd = browser.getDrawPanel().getManager().get_GetData();
		if (gd != null)
		{
			browser.getDrawPanel().getManager().get_GetData().stopGetData();
		}
		browser.getDrawPanel().getManager().startGetData();
		refreshToolbarAndMenubarOnSwitch();
		try
		{
			// The title change and ChangeContextEvent share one try block, so an exception in the
			// title change also skips the event.
			browser.getBrowserBaseFrame().changeBrowserTitle();
			browser.fireBrowserEvent(new ChangeContextEvent(browser));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A ChangeAppEvent is sent only when the app name changed; a null previous app, as on the
		// first switch, sends none.
		if (contextSwitchStrategy.getLastApp() != null && !contextSwitchStrategy.getLastApp().getAppName().equals(contextSwitchStrategy.getCurrentApp().getAppName()))
		{
			try
			{
				browser.fireBrowserEvent(new ChangeAppEvent(browser, contextSwitchStrategy.getLastApp(),contextSwitchStrategy.getCurrentApp()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * 得到一个上下文对象所包含的应用组件列表
	 * @param context
	 * @return List
	 */
	public List<App> getBobsOfContext(Context context)
	{
		// Apps are always looked up under DomainManager's current domain name, whatever domain the
		// context belongs to.
		return context.getApps(DomainManager.getDomainName());
	}
	/**
	 * 得到可进行切换的上下文集合
	 * @return
	 */
	public ArrayList getPictureContexts()
	{
		return contextSwitchStrategy.getPictureContexts();
	}
	
	/**
	 * 得到一个 Vector对象，此Vector中包含了当前上下文中可以切换的应用组件
	 * @return
	 */
	public Vector getCurrentSwitchBobs()
	{
		return contextSwitchStrategy.getCurrentSwitchBobs();
	}
	
	/**
	 * 初始化当前画面的上下文到默认的上下文
	 */
	public boolean initPicture()
	{
		return initPicture(null,null);
	}	
	/**
	 * 初始化当前画面的上下文到默认的指定的上下文
	 */
	public boolean initPicture(String contextName, String appName)
	{
		// Precondition: a draw panel must exist, since it is dereferenced without a check.
		// Non-blank file defaults override the arguments. For example, initPicture("C1","A1") with
		// a file default context "C2" and a blank default app initialises to context "C2" and app
		// "A1".
		if((browser.getDrawPanel().getFileProperty().getDefaultAppName() != null)  
				&& (browser.getDrawPanel().getFileProperty().getDefaultAppName().trim().length()!= 0))
		{
			appName = browser.getDrawPanel().getFileProperty().getDefaultAppName();
		}
		// The file's default context id is passed on as a context name.
		if((browser.getDrawPanel().getFileProperty().getDefaultContextId()!= null)  
				&& (browser.getDrawPanel().getFileProperty().getDefaultContextId()).trim().length()!= 0)
		{
			contextName = browser.getDrawPanel().getFileProperty().getDefaultContextId();
		}
		boolean bSuc = contextSwitchStrategy.initPicture(contextName, appName);
		
		// On failure no refresh or event follows, although the strategy has already copied its
		// current values into the previous ones.
		if (!bSuc) return bSuc;
		
		refreshToolbarAndMenubarOnSwitch();

		// Fired on every successful initialisation, before the change-specific events below.
		browser.fireBrowserEvent(new BrowserEvent(browser, 13));

		
		// Unlike refreshToolbarAndMenubarOnSwitch, this compares contexts with equals; a null
		// previous context sends no ChangeContextEvent.
		if (contextSwitchStrategy.getLastContext() != null
				&& !contextSwitchStrategy.getLastContext().equals(contextSwitchStrategy.getCurrentContext()))
		{
			try
			{
				browser.getBrowserBaseFrame().changeBrowserTitle();
				browser.fireBrowserEvent(new ChangeContextEvent(browser));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// A ChangeAppEvent is sent only when a previous app existed and its name differs from the
		// current one.
		if (contextSwitchStrategy.getLastApp() != null
				&& !contextSwitchStrategy.getLastApp().getAppName().equals(contextSwitchStrategy.getCurrentApp().getAppName()))
		{
			try
			{
				browser.fireBrowserEvent(new ChangeAppEvent(browser,contextSwitchStrategy.getLastApp(),contextSwitchStrategy.getCurrentApp()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return bSuc;
	}
	
	public App getPicDefaultApp()
	{
		return contextSwitchStrategy.getPicDefaultApp();
	}
	
	public ArrayList getPicDefaultBOBArray()
	{
		return contextSwitchStrategy.getPicDefaultBOBArray();	
	}
	
	public Context getPicDefaultContext()
	{
		return contextSwitchStrategy.getPicDefaultContext();
	}
	
	public String getPicDefaultDbName()
	{
		return null;
	}
	/**
	 * @return Returns the lockApp.
	 */
	public boolean isLockApp()
	{
		return lockApp;
	}
	/**
	 * @param locked The lockApp to set.
	 */
	public void setLockApp(boolean locked)
	{
		this.lockApp = locked;
	}
	
	/**
	 *
	 * @param dbName
	 * @return
	 */
    public BOB getCurrentBobOfDb(String dbName) {
		return null;
	}
	
	
	public String getCurrentDb() {
		return null;
	}
	
	
	
	/**
	 *
	 * @param currentContext
	 * @return Returns true if current context base work in operating mode.
	 */
	public static boolean isOperateMode(Context currentContext) {
		return true;
	}
	
	
	public static void initGlobalAttributes() {
	}
	
	
	
	/**
	 * 
	 * @param chooseContextIds
	 * @return
	 */
	public static String chooseContext(String[] chooseContextIds) {
		return null;
	}
	
	
	public static void cleanLockedContextBases() {		
	}
	
	
	/**
	 * 
	 * @param cb
	 */
	public static void cleanContextBaseLock(Context cb) {
	}
	
	/**
	 * 
	 * @param cb
	 * @param operateDuration
	 */
	public static void setContextBaseLocked(Context cb, int operateDuration) {
	}
	
	public static Hashtable getContextBobHash() {
		return null;
	}
	
	/**
	 * Starts the picture editor application with the same arguments, then pauses the calling
	 * thread for one second; an interrupt ends the pause early and is ignored.
	 */
	public static void main(String[] args)
    {
		pictureeditor.App.main(args);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            
        }

    }

	/**
	 * Starts as the manual refresh type; the setter accepts any string, not only the two
	 * constants.
	 */
	private String dataRefreshAppType = MANUAL_DATA_REFRESH_PIC_APP_TYPE; // 默认使用手动刷新类型
    /**
     * @return Returns the dataRefreshAppType.
     */
    public String getDataRefreshAppType()
    {
        return dataRefreshAppType;
    }

    /**
     * @param dataRefreshAppType The dataRefreshAppType to set.
     */
    public void setDataRefreshAppType(String dataRefreshAppType)
    {
        // Stored first, so the value changes even without a draw panel. With a panel, data
        // fetching is stopped and restarted just as on a context switch.
        this.dataRefreshAppType = dataRefreshAppType;

        if (browser.getDrawPanel() == null)
        {
            return;
        }

        GetData gd = browser.getDrawPanel().getManager().get_GetData();
        if (gd != null)
        {
            browser.getDrawPanel().getManager().get_GetData().stopGetData();
        }

        browser.getDrawPanel().getManager().startGetData();
    }

}
