/*
 * Mutable holder for one item to send: a mask string, a database name, and table, record and
 * attribute IDs. OodbMmiService.send hands a list of these to the message blueprint and returns at
 * once if the list is empty.
 */
package com.selbelix.hmi.service.oodbmmi;

public class OodbMmiSendDataBean {
	 private String ooMask = null;
	    private String dbName = null;
	    /**
	     * The numeric IDs default to 0 when their setters are not called.
	     */
	    private int tableID = 0;
	    private int recordID = 0;
	    private int attrID = 0;

	    public String getOoMask() {
	        return ooMask;
	    }

	    public void setOoMask(String ooMask) {
	        this.ooMask = ooMask;
	    }

	    public String getDBName() {
	        return dbName;
	    }

	    public void setDBName(String dbName) {
	        this.dbName = dbName;
	    }

	    public int getTableID() {
	        return tableID;
	    }

	    public void setTableID(int tableID) {
	        this.tableID = tableID;
	    }

	    public int getRecordID() {
	        return recordID;
	    }

	    public void setRecordID(int recordID) {
	        this.recordID = recordID;
	    }

	    public int getAttrID() {
	        return attrID;
	    }

	    public void setAttrID(int attrID) {
	        this.attrID = attrID;
	    }
}
