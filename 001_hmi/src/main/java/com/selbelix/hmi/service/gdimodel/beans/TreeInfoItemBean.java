package com.selbelix.hmi.service.gdimodel.beans;

/**
 * 机构关系图
 * 
 * @ClassName: TreeInfoItemBean
 * @Description: 机构关系图
 */
public class TreeInfoItemBean {

    /**
     * String fields come from GB2312-decoded bytes and int fields are copied straight from the
     * tree message without range checks.
     */
    private String tableName; //表名称
    private String tableDesc;//表描述
    private int nodeType; //节点类型
    private int nodeLevel;//节点层次
    private int nodePos; //节点位置
    private int leafFlag;//叶子标志
    private String trunkAttr;//节点属性
    private String leafAttr;//叶子属性
    /**
     * @return the tablename
     */
    public String getTableName() {
		return tableName;
	}

	/**
	 * @return the tabledesc
	 */
	public String getTableDesc() {
		return tableDesc;
	}

	/**
	 * @return the nodetype
	 */
	public int getNodeType() {
		return nodeType;
	}

	/**
	 * @return the nodelevel
	 */
	public int getNodeLevel() {
		return nodeLevel;
	}

	/**
	 * @return the nodePos
	 */
	public int getNodePos() {
		return nodePos;
	}

	/**
	 * @return the leafFlag
	 */
	public int getLeafFlag() {
		return leafFlag;
	}

	/**
	 * @return the trunkAttr
	 */
	public String getTrunkAttr() {
		return trunkAttr;
	}

	/**
	 * @return the leafAttr
	 */
	public String getLeafAttr() {
		return leafAttr;
	}

	/**
	 * @param tablename
	 *            the tablename to set
	 */
	public void setTableName(String tablename) {
		this.tableName = tablename;
	}

	/**
	 * @param tabledesc
	 *            the tabledesc to set
	 */
	public void setTableDesc(String tabledesc) {
		this.tableDesc = tabledesc;
	}

	/**
	 * @param nodetype
	 *            the nodetype to set
	 */
	public void setNodeType(int nodetype) {
		this.nodeType = nodetype;
	}

	/**
	 * @param nodelevel
	 *            the nodelevel to set
	 */
	public void setNodeLevel(int nodelevel) {
		this.nodeLevel = nodelevel;
	}

	/**
	 * @param nodePos
	 *            the nodePos to set
	 */
	public void setNodePos(int nodePos) {
		this.nodePos = nodePos;
	}

	/**
	 * @param leafFlag
	 *            the leafFlag to set
	 */
	public void setLeafFlag(int leafFlag) {
		this.leafFlag = leafFlag;
	}

	/**
	 * @param trunkAttr
	 *            the trunkAttr to set
	 */
	public void setTrunkAttr(String trunkAttr) {
		this.trunkAttr = trunkAttr;
	}

	/**
	 * @param leafAttr
	 *            the leafAttr to set
	 */
	public void setLeafAttr(String leafAttr) {
		this.leafAttr = leafAttr;
	}
    
    
    /**
	 * @return the tablename
	 */
	public String getTablename() {
		return tableName;
	}

	/**
	 * @param tablename the tablename to set
	 */
	public void setTablename(String tablename) {
		this.tableName = tablename;
	}

	/**
	 * @return the tabledesc
	 */
	public String getTabledesc() {
		return tableDesc;
	}

	/**
	 * @param tabledesc the tabledesc to set
	 */
	public void setTabledesc(String tabledesc) {
		this.tableDesc = tabledesc;
	}

	/**
	 * @return the nodetype
	 */
	public int getNodetype() {
		return nodeType;
	}

	/**
	 * @param nodetype the nodetype to set
	 */
	public void setNodetype(int nodetype) {
		this.nodeType = nodetype;
	}

	/**
	 * @return the nodelevel
	 */
	public int getNodelevel() {
		return nodeLevel;
	}

	/**
	 * @param nodelevel the nodelevel to set
	 */
	public void setNodelevel(int nodelevel) {
		this.nodeLevel = nodelevel;
	}

	@Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("tableName:").append(this.tableName).append("\n");
        sb.append("tableDesc:").append(this.tableDesc).append("\n");
        sb.append("nodeType:").append(this.nodeType).append("\n");
        sb.append("nodeLevel:").append(this.nodeLevel).append("\n");
        sb.append("nodePos:").append(this.nodePos).append("\n");
        sb.append("leafFlag:").append(this.leafFlag).append("\n");
        sb.append("trunkAttr:").append(this.trunkAttr).append("\n");
        sb.append("leafAttr:").append(this.leafAttr).append("\n");
        return sb.toString();
    }
}
