/*
 * Holds one mask bit: its name, its bit position and a description. Unset fields default to empty
 * strings and position -1, and toString prints them as they are.
 */
package com.selbelix.hmi.utility;

public class MaskEntity {
	private String mname = "";
	/**
	 * -1 means no position; MaskUtil reads positions as 0-based and turns them into bit values as
	 * 2 to the power pos.
	 */
	private int pos = -1;
	private String descr = "";
	
	public MaskEntity()
	{
		
	}
	
	public MaskEntity(String mname)
	{
		this.mname = mname;
	}
	
	public MaskEntity(String mname, int pos)
	{
		this.mname = mname;
		this.pos = pos;
	}
	
	public MaskEntity(String mname, int pos, String descr)
	{
		this.mname = mname;
		this.pos = pos;
		this.descr = descr;
	}
	
	public void setMname(String mname)
	{
		this.mname = mname;
	}
	
	public String getMname()
	{
		return mname;
	}
	
	public void setPos(int pos)
	{
		this.pos = pos;
	}
	
	public int getPos()
	{
		return pos;
	}
	
	public void setDescr(String descr)
	{
		this.descr = descr;
	}
	
	public String getDescr()
	{
		return descr;
	}
	
	@Override
	public String toString()
	{
		String strValue = "maskname:" + mname + "\nposition:" + pos + "\ndescr:" + descr;
		return strValue;
	}
}
