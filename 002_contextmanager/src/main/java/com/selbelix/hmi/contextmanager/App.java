/*
 * Holds one application's configured ID, name, display label and display flag, plus its owning
 * AppFamily and the node it currently occupies. AppFamily.init builds each instance from
 * app_define.sys and links it to its family. Context.getApps later writes occupiedNodeID on those
 * same shared instances.
 */
package com.selbelix.hmi.contextmanager;

import java.util.List;

/**
 * application.
 *
 */

public class App
{
	private String appID;

	private String appName;

	private String appDisplay;

	private AppFamily appFamily;

	private long occupiedNodeID;
	
	public String getAppIsDisplay() {
		return appIsDisplay;
	}

	public void setAppIsDisplay(String appIsDisplay) {
		this.appIsDisplay = appIsDisplay;
	}

	/**
	 * Kept as a string. AppFamily.getAllApp lists an app only when this equals "1" ignoring case,
	 * and init uses "1" when the key is absent.
	 */
	private String appIsDisplay;
	

	public App(String appID, String appName, String appDisplay,String appIsDisplay)
	{
		this.appID = appID;
		this.appName = appName;
		this.appDisplay = appDisplay;
		//显示状态
		this.appIsDisplay = appIsDisplay;
	}

	public String getAppID()
	{
		return appID;
	}

	public void setAppID(String appID)
	{
		this.appID = appID;
	}

	public String getAppName()
	{
		return appName;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public String getAppDisplay()
	{
		return appDisplay;
	}

	public void setAppDisplay(String appDisplay)
	{
		this.appDisplay = appDisplay;
	}

	public AppFamily getAppFamily()
	{
		return appFamily;
	}

	public void setAppFamily(AppFamily appFamily)
	{
		this.appFamily = appFamily;
	}

	public long getOccupiedNodeID()
	{
		return occupiedNodeID;
	}

	public void setOccupiedNodeID(long occupiedNode)
	{
		this.occupiedNodeID=occupiedNode;
	}


	/**
	 * Returns the index of the first App whose name equals appName exactly, case-sensitive,
	 * skipping null and non-App entries. Returns -1 when the list is null or nothing matches.
	 */
	public static int indexOfAppName(List<App> apps, String appName)
	{
		int index =-1;
		if(apps == null)
		{
			return -1;
		}
		for(int i=0;i<apps.size();i++)
		{
			Object object= apps.get(i);
			if(object == null || !(object instanceof App))
			{
				continue;
			}
			App app = (App) object;
			if(app.getAppName().equals(appName))
			{
				index =i;
				break;
			}
		}
		return index;
	}

	public String toString()
	{
		return this.appName;
	}
}
