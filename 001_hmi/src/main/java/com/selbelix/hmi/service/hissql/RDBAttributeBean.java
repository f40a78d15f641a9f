/*
 * Holds one column's name, size and numeric type code as a history-SQL query returns them, and
 * turns the code into a readable type name.
 */
package com.selbelix.hmi.service.hissql;

/*
 * 存储了SQL查询返回的字段属性信息
 */
public class RDBAttributeBean {

	private String name;
	private int ustype;
	private int size;
	private String typeDescr;
	
	/**
	 * Maps ustype to a name. Codes 1–4 and 5–8 give the same four names pairwise, and 9–12 give
	 * float, double, date and time. Any other value, including the default 0, gives "String"; for
	 * example, 6 yields "smallint".
	 */
	public String getTypeDescr()
	{
		String typeDescr = null;
		switch(ustype){
		case 1:
		  typeDescr = "tinyint";
		  break;
		case 2:
		  typeDescr = "smallint";
		  break;
		case 3:
		  typeDescr = "int";
		  break;
		case 4:
		  typeDescr = "long";
		  break;
		case 5:
		  typeDescr = "tinyint";
		  break;
		case 6:
		  typeDescr = "smallint";
		  break;
		case 7:
		  typeDescr = "int";
		  break;
		case 8:
		  typeDescr = "long";
		  break;
		case 9:
		  typeDescr = "float";
		  break;
		case 10:
		  typeDescr = "double";
		  break;
		case 11:
		  typeDescr = "date";
		  break;
		case 12:
		  typeDescr = "time";
		  break;
		default:
		  typeDescr = "String";
		}
		return typeDescr;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getUstype() {
		return ustype;
	}
	public void setUstype(int ustype) {
		this.ustype = ustype;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	
	@Override
	public String toString() {
		// Built from getTypeDescr() rather than the field, so the printed name always follows
		// ustype.
		StringBuffer buffer = new StringBuffer();
		buffer.append("name:").append(name).append("     ");
		buffer.append("size:").append(size).append("     ");
		buffer.append("ustype:").append(ustype).append("    ");
		buffer.append("typeDescr:").append(getTypeDescr()).append("\n");
		return buffer.toString();
	}
	
	
}
