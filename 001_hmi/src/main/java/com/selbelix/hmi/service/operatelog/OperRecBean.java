/*
 * Holds one operation record for the operrecord table. OperDataService reflects over these
 * declared fields and calls "get" plus the capitalised field name. Each field name must therefore
 * stay lowercase and match its getter, and any new field becomes an insert column. The shorter
 * constructors chain to the full one, leaving descr and the app, context and system names null and
 * both keys zero, values the insert then omits.
 */
package com.selbelix.hmi.service.operatelog;

/**
 * operrecord表的映射bean
 *
 */
public class OperRecBean {
	
	/**
	 * Epoch milliseconds; the insert formats this value with OperUtil.DATAFORMATE.
	 */
	private long opertime; //操作时间
	private String username; //操作员姓名
	/**
	 * Stored as the enum, but getOpertype returns its description text, and that text is what gets
	 * inserted.
	 */
	private OperType opertype; //操作类型
	private String descr; //操作描述
	private String operrec; //操作记录
	private String node; //节点信息
	/**
	 * Zero counts as unset, since the insert omits zero longs; the same holds for stid.
	 */
	private long longkey; //所属模型的key
	private long stid; //所属模型的实例id
	private String appname; //用户当前应用名字
	private String ctxname; //用户当前域名
	private String sysname; //系统名
	
	public OperRecBean(long date,String userName,OperType operType,String operrec,String node){
		this(date, userName, operType, null, operrec, node, 0, 0);
	}
	
	public OperRecBean(long date,String userName,OperType operType,String descr,String operrec,String node,long longKey,long stid){
		this(date, userName, operType, descr, operrec, node, longKey, stid, null, null, null);
	}
	
	public OperRecBean(long date,String userName,OperType operType,String descr,String operrec,String node,long longKey,long stid,
					   String appName, String ctxName, String sysName){
				opertime=date;
				username=userName;
				opertype=operType;
				this.descr=descr;
				this.operrec=operrec;
				this.node=node;
				this.longkey=longKey;
				this.stid=stid;
				this.appname = appName;
				this.ctxname = ctxName;
				this.sysname = sysName;
	}
	
	public long getOpertime() {
		return opertime;
	}
	public void setOpertime(long opertime) {
		this.opertime = opertime;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Returns the description, not the constant name: OperType.ALMACK yields its description
	 * string rather than "ALMACK". It throws NullPointerException if opertype is null.
	 */
	public String getOpertype() {
		return opertype.OPERTYPE_STR;
	}
	/**
	 * Takes the enum while the getter returns a String, so the setter and getter types differ.
	 */
	public void setOpertype(OperType opertype) {
		this.opertype = opertype;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getOperrec() {
		return operrec;
	}
	public void setOperrec(String operrec) {
		this.operrec = operrec;
	}
	public String getNode() {
		return node;
	}
	public void setNode(String node) {
		this.node = node;
	}
	public long getLongkey() {
		return longkey;
	}
	public void setLongkey(long longkey) {
		this.longkey = longkey;
	}
	public long getStid() {
		return stid;
	}
	public void setStid(long stid) {
		this.stid = stid;
	}
	
	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getCtxname() {
		return ctxname;
	}

	public void setCtxname(String ctxname) {
		this.ctxname = ctxname;
	}

	public String getSysname() {
		return sysname;
	}

	public void setSysname(String sysname) {
		this.sysname = sysname;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("opertime:").append(opertime).append("\n");
		buffer.append("username:").append(username).append("\n");
		buffer.append("opertype:").append(opertype).append("\n");
		buffer.append("descr:").append(descr).append("\n");
		buffer.append("operrec:").append(operrec).append("\n");
		buffer.append("node:").append(node).append("\n");
		buffer.append("longkey:").append(longkey).append("\n");
		buffer.append("stid:").append(stid).append("\n");
		buffer.append("appname:").append(appname).append("\n");
		buffer.append("ctxname:").append(ctxname).append("\n");
		buffer.append("sysname:").append(sysname).append("\n");
		return buffer.toString();
	}

	
	
}
