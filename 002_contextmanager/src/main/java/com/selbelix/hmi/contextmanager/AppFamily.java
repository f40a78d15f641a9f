/*
 * Loads the application families and their applications from the local domain's app_define.sys
 * into a static list, and answers lookups over it by app name, app ID, family name and display
 * flag. Every lookup goes through the synchronized getAllAppFamilys, which runs init on first use
 * and again after a failed load. Callers therefore get an empty list rather than null. The App
 * objects stored here are shared, so changes made through them, such as occupied node IDs, are
 * seen by every later lookup.
 */
package com.selbelix.hmi.contextmanager;

import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.IniProperties;

import java.util.ArrayList;
import java.util.List;

public class AppFamily {
	
	/**
	 * Loads the config until a load succeeds; the domainName argument is ignored and init always
	 * reads the local domain.
	 */
	public synchronized static ArrayList<AppFamily> getAllAppFamilys(String domainName)
	{
		if(allAppFamilys == null) init();
		return allAppFamilys == null ? new ArrayList<AppFamily>() : allAppFamilys;
	}
	
	/**
	 * Case-insensitive, and init lowercases stored names, so a query "ABC" matches a stored "abc".
	 * Returns null when no family holds the name.
	 */
	public static App getAppByName(String domainName, String appName)
	{
		for(AppFamily af : getAllAppFamilys(domainName))
		{
			for(App app : af.getApps())
			{
				if(app.getAppName().equalsIgnoreCase(appName))
				{
					return app;
				}
			}
		}
		return null;
	}

    /**
     * Compares IDs as exact strings, scanning families in load order, and returns the first match
     * or null.
     */
    public static App getApp(String domainName,String appID){
        for(AppFamily af : getAllAppFamilys(domainName))
        {
            for(App app : af.getApps())
            {
                if(appID.equals(String.valueOf(app.getAppID())))
                {
                    return app;
                }
            }
        }
        return null;
    }
	
	//只是返回显示的信息
	public static List<App> getAllApp(String domainName){
		// A new list is built on each call, so callers can change it without touching the
		// families.
		List<App> appList = new ArrayList<App>();
		for(AppFamily af : getAllAppFamilys(domainName)){
			for(App app:af.getApps()){
				//只有这个值为1时候才显示,为0就不显示
				if(app.getAppIsDisplay().equalsIgnoreCase("1")){
					appList.add(app);
				}
			}
		}
		return appList;
	}

	/**
	 * Maps an app name to the numeric ID of the family that contains it, going through getAppName.
	 * Returns Integer.MAX_VALUE when no family name matches.
	 */
	public static int getType(String domainName,String bobName){
		int ret=Integer.MAX_VALUE;

		String newBobName = getAppName(domainName,bobName);
		for(AppFamily af : getAllAppFamilys(domainName))
		{
			if(af.getAppFamilyName().equalsIgnoreCase(newBobName))
			{
				ret=af.getAppFamilyID();
				break;
			}
		}


		return ret;
	}

	/**
	 * 通过应用三级节点的名称判断 应用二级系统的名称
	 *
	 * @param app_branch_name
	 */
	public static String getAppName(String domainName,String app_branch_name){
		String ret = "";
		// The scan does not stop at the first hit, so if several families list the same app name
		// the last one wins. Returns "" when none does.
		for(AppFamily af:getAllAppFamilys(domainName)){
			for(App app:af.getApps()){
				//属于这个应用
				if(app.getAppName().equalsIgnoreCase(app_branch_name)){
					ret = af.getAppFamilyName();

				}
			}
		}
		return ret;
	}

	private static ArrayList<AppFamily> allAppFamilys;

	/**
	 * Expected layout: [app_family] holds af_num plus af_noI and af_nameI for I = 1..af_num, so
	 * af_num=2 reads af_no1, af_name1, af_no2 and af_name2. Each family then has a section named
	 * "AF_" + its name, holding app_num and app_noJ, app_nameJ, app_dispJ and an optional
	 * app_is_dispJ. A missing required key or a non-numeric count ends the load.
	 */
	public static void init() {
		// The list is replaced before parsing; a parse failure clears it so the next lookup
		// loads again.
		allAppFamilys = new ArrayList<AppFamily>();
		try {
			String section_name = "app_family";
			String domainName = DomainManager.getLocalDomain();
			IniProperties tmpIniProperties = ConfigUtil.getInIConfig(domainName, "app_define.sys", false);

			List<String> tmpList = tmpIniProperties.getValueBySectionName(section_name, "af_num");
			String tmpAfNum = tmpList.get(0);
			int appFamilyCount = Integer.parseInt(tmpAfNum);

			for(int i=1;i<appFamilyCount+1;i++){
				String key = "af_no" + i;
				List<String> tmp = tmpIniProperties.getValueBySectionName(section_name, key);
				int af_no = Integer.parseInt(tmp.get(0));

				key = "af_name" + i;
				tmp = tmpIniProperties.getValueBySectionName(section_name, key);
				String af_name = tmp.get(0);

				AppFamily appFamily = new AppFamily(af_no,af_name);

				String af_section_name = "AF_"+af_name;
				key = "app_num";
				tmp = tmpIniProperties.getValueBySectionName(af_section_name, key);
				String tmpAppNum = tmp.get(0);
				int appCount = Integer.parseInt(tmpAppNum);
				for(int j=1;j<appCount+1;j++){
					key = "app_no" + j;
					tmp = tmpIniProperties.getValueBySectionName(af_section_name, key);
					String appNo = tmp.get(0);

					key = "app_name" + j;
					tmp = tmpIniProperties.getValueBySectionName(af_section_name, key);
					// Names are lowercased here, which is why name lookups compare ignoring case.
					String appNameTmp = (tmp.get(0)).toLowerCase();

					key = "app_disp" + j;
					tmp = tmpIniProperties.getValueBySectionName(af_section_name, key);
					String appDispTmp = tmp.get(0);
					
					//是否显示
					String is_disp = "1";
					try{
						key = "app_is_disp" + j;
						tmp = tmpIniProperties.getValueBySectionName(af_section_name, key);
						is_disp =  tmp.get(0);
					}catch( Exception e){
						is_disp = "1";
						System.err.println("conf/app_define.sys中没有配置app_is_disp默认设置为显示");
						e.printStackTrace();
					}
					App app = new App(appNo,appNameTmp,appDispTmp,is_disp);

					app.setAppFamily(appFamily);
					appFamily.addApp(app);
				}
				// A family is added only after all its apps have parsed, so a failure partway
				// through a family never leaves it half-built in the list.
				allAppFamilys.add(appFamily);
			}
		} catch(Exception e){
			allAppFamilys = null;
			e.printStackTrace();
		}
	}

	private String appFamilyName;

	private int appFamilyID;

	private int switch_in_graph;

	private int switch_in_search;

	private int app_num;

	public AppFamily(int af_no,String af_name){
		this.appFamilyID=af_no;
		this.appFamilyName =af_name;
	}

	private ArrayList<App> apps = new ArrayList<App>();

	public String getAppFamilyName() {
		return appFamilyName;
	}
	public void setAppFamilyName(String contextName) {
		this.appFamilyName = contextName;
	}

	public int getAppFamilyID() {
		return appFamilyID;
	}
	public void setAppFamilyID(int contextID) {
		this.appFamilyID = contextID;
	}

	public int getSwitch_in_graph() {
		return switch_in_graph;
	}

	public void setSwitch_in_graph(int switchInGraph) {
		switch_in_graph = switchInGraph;
	}

	public int getSwitch_in_search() {
		return switch_in_search;
	}

	public void setSwitch_in_search(int switchInSearch) {
		switch_in_search = switchInSearch;
	}

	public int getApp_num() {
		return app_num;
	}

	public void setApp_num(int appNum) {
		app_num = appNum;
	}

	public ArrayList<App> getApps() {
		return apps;
	}

	public void setApps(ArrayList<App> apps) {
		this.apps = apps;
	}

	public void addApp(App app){
		apps.add(app);
	}

	public static void main(String[] args) {
		System.out.print(AppFamily.getAllAppFamilys(DomainManager.getLocalDomain()));
	}
}
