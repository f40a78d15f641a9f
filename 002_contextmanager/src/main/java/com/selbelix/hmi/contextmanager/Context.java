/*
 * Loads the operating contexts from the [context_define] section of app_define.sys into a static
 * list and looks them up by name, ID or English name, defaulting to the local domain. Each context
 * resolves its applications at call time. getApps queries the mng_app_info table for the context's
 * ID and maps each returned app ID to the shared App objects held by AppFamily. getContextName
 * turns a description into an English name, first from contexts already loaded and then from a
 * fixed table.
 */
package com.selbelix.hmi.contextmanager;

import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.IniProperties;
import com.selbelix.hmi.service.common.conf.SocketConnectBase;

import java.util.ArrayList;
import java.util.List;

import com.selbelix.hmi.service.DataClient;

public class Context {

	public static String REALTIME = "realtime";
	public static String PLAN = "plan";
	public static String STUDY = "study";
	public static String TEST = "test";
	public static String PDR = "pdr";   //反演态
	public static String DTS = "dts";
	public static String OTS = "ots";

	/**
	 * Loads on first use only. init sets the list before parsing and never clears it, so after a
	 * failed load this returns whatever contexts were parsed before the error and does not retry.
	 */
	public synchronized static ArrayList<Context> getAllContexts(String domainName)
	{
		if(allContexts == null) init(domainName);
		return allContexts;
	}

	 public static Context getContext(String domainName,String contextName)
	 {
		 for(Context context : getAllContexts(domainName))
		 {
			 if(contextName.equals(context.getContextName()))
			 {
				 return context;
			 }
		 }
		 return null;
	 }
	 
	 public static Context getContextByEng(String contextEng) {
		 for(Context context : getAllContexts(DomainManager.getLocalDomain()))
		 {
			 if(contextEng.equals(context.getContextEng()))
			 {
				 return context;
			 }
		 }
		 return null;
	}

	 public static Context getContext(String domainName,int contextID)
	 {
		 for(Context context : getAllContexts(domainName))
		 {
			 if(contextID == context.getContextId())
			 {
				 return context;
			 }
		 }
		 return null;		 
	 }

	public static ArrayList<Context> getAllContexts(){
		return getAllContexts(DomainManager.getLocalDomain());
	}

	public static Context getContext(String contextName){
		return getContext(DomainManager.getLocalDomain(),contextName);
	}

	public static Context getContext(int contextID){
		return getContext(DomainManager.getLocalDomain(),contextID);
	}

	@SuppressWarnings("unchecked")
	public static void init(String domainName)
	{
		allContexts = new ArrayList<Context>();
		try {
			String section_name = "context_define";
			IniProperties tmpIniProperties = ConfigUtil.getInIConfig(domainName, "app_define.sys", false);

			List<String> tmpList = tmpIniProperties.getValueBySectionName(section_name, "context_num");
			String tmpContextNum = tmpList.get(0);
			int contextCount = Integer.parseInt(tmpContextNum);

			for(int i=1;i<contextCount+1;i++){
				String key = "context_no" + i;
				List<String> tmp = tmpIniProperties.getValueBySectionName(section_name, key);
				String contextNo = tmp.get(0);
				int coutextID = Integer.parseInt(contextNo);

				key = "context_name" + i;
				tmp = tmpIniProperties.getValueBySectionName(section_name, key);
				String contextDescr = tmp.get(0);

				// 未配置context_eng时按描述推导
				String contextEng = "";
				try{
					key = "context_eng" + i;
					tmp = tmpIniProperties.getValueBySectionName(section_name, key);
					contextEng = tmp.get(0);
				}catch(Exception e){
					// Falls back to the name derived from the description. A description found in
					// getContextName's fixed table gives one of the constant values, such as
					// "realtime".
					contextEng = getContextName(contextDescr);
					System.err.println("app_define.sys中没有配置context_eng");
					e.printStackTrace();
				}

				Context c = new Context(coutextID, getContextName(contextDescr),contextDescr,contextEng);
				allContexts.add(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a placeholder text rather than null for a null or empty description, and "error
	 * context descr" for an unknown one. It reads allContexts, so it needs init to have assigned
	 * the list first.
	 */
	public static String getContextName(String contextDescr){
		if(contextDescr==null || "".equals(contextDescr)){
			return "context desc is null " ;
		}
		for(Context c:allContexts){
			if(contextDescr.equals(c.getDescr())){
				return c.getContextEng();
			}
		}
		if("实时态".equals(contextDescr)){
			return "realtime";
		}else if("规划态".equals(contextDescr)){
			return "plan";
		}else if("研究态".equals(contextDescr)){
			return "study";
		}else if("测试态".equals(contextDescr)){
			return "test";
		}else if("反演态".equals(contextDescr)){
			return "pdr";
		}else if("培训态".equals(contextDescr)){
			return "dts";
		}else if("操作票".equals(contextDescr)){
			return "ots";
		}else{
			return "error context descr";
		}
	}
	
	private static ArrayList<Context> allContexts ;
	
	private int contextID;
	private String contextDescr;
	private String contextName;
	private ArrayList<App> apps;
	private String contextEng;
	public String getContextEng() {
		return contextEng;
	}

	public void setContextEng(String contextEng) {
		this.contextEng = contextEng;
	}

	/**
	 * @Constructor 构造函数
	 * @param contextID 态ID
	 * @param contextName  态名称
	 * @param contextDescr 态描述
	 */
	public Context(int contextID, String contextName, String contextDescr, String contextEng) {
		this.contextID=contextID;
		this.contextName=contextName;
		this.contextDescr = contextDescr;
		this.contextEng=contextEng;
	}

	public String getContextName() {
		return contextName;
	}
	
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}
	public int getContextId() {
		return contextID;
	}
	public void setContextID(int contextID) {
		this.contextID = contextID;
	}
	public String getDescr() {
		return contextDescr;
	}
	public void setDescr(String contextDescr) {
		this.contextDescr = contextDescr;
	}
	public String getNodeName(){
		return null;
	}
	
	public String toString(){
		return getDescr();
	}
	/**
	 * 取得某模型在本态下的业务列表
	 * 
	 * @param domainName
	 */
	public ArrayList<App> getApps(String domainName)
	{
		// The field is replaced on every call, so each call returns a fresh list.
		apps = new ArrayList<App>();
		// The queried SYSTEM_ID is one less than the local division, so division 2 queries
		// SYSTEM_ID 1.
		int localDivision = SocketConnectBase.getLocalDivision()-1;
		//动态取应用列表
		String sql ="select APP_ID,NODE_16 from scadadb.mng_app_info where CONTEXT = " + this.getContextId() + " AND SYSTEM_ID = " + localDivision;
		try
		{
			List<Object> list = DataClient.RDBQueryDataBySql("local,null,realtime,data_srv,null,null","hisdb",sql);
			System.out.println("apps--------->"+list);

			for(int i=0; i<list.size(); i++)
			{
				// Each row holds APP_ID then NODE_16. Rows whose ID matches no configured app are
				// skipped, and NODE_16 must parse as a long.
				List<Object> obj = (List<Object>) list.get(i);
				String appID = obj.get(0).toString();
				App app = AppFamily.getApp(domainName,appID);
				if(app != null){
					String occupiedNodeName = obj.get(1).toString();
					// Writes onto the App shared through AppFamily, so every holder of that App
					// sees the node ID.
					app.setOccupiedNodeID(Long.valueOf(occupiedNodeName));
					apps.add(app);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// On any failure, every displayed app is added after whatever rows were already added.
			apps.addAll(AppFamily.getAllApp(domainName));
		}
		return apps;
	}

	/**
	 * Reads allContexts directly without loading it, so getAllContexts or init must have run
	 * first.
	 */
	public static Context getContextByContextEng(String contextEng) {
		for(Context c : allContexts)
		{
			if(contextEng.equals(c.getContextEng()))
			{
				return c;
			}
		}
		return null;
	}

	/**
	 * 测试用
	 * @param args
	 */
	public static void main(String[] args)
	{
		System.out.print(Context.getAllContexts(DomainManager.getLocalDomain()));
	}

	public String getSysName() {
		return getContextName();
	}

	public String getId() {
		return getContextName();
	}


	public boolean haveAppOfAppGroup(String aPPGROUPNAME) {
		return false;
	}
	
}
