/*
 * Builds and runs SQL against the operation-record table. insertOperData reflects over the
 * declared fields of an OperRecBean and calls the matching getters, so each bean field with a
 * usable value becomes one column of an insert statement. readOperData and readAttr pass queries
 * through to OperService and reshape the rows it returns.
 */
package com.selbelix.hmi.service.operatelog;

import com.selbelix.hmi.service.hissql.RDBAttributeBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class OperDataService {
	/**
	 * 将操作记录插入到operrecord表中
	 * @param operrecBean
	 * @return
	 */
	public static int insertOperData(OperRecBean operrecBean){
		int result = OperUtil.INSERT_RESULT;
		StringBuffer attrBuffer = new StringBuffer();
		StringBuffer valueBuffer = new StringBuffer();
		boolean check = true;//判断是否为字符串类型
		Class<? extends Object> clazz = null;
		clazz = operrecBean.getClass();
		// Columns and values are appended in the same pass, so they stay aligned whatever order
		// getDeclaredFields returns.
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			String attr = field.getName().toLowerCase();
			//用于反射方法名称
			String att = attr.substring(0, 1).toUpperCase()+attr.substring(1, attr.length());
			
			Object obj = getter(operrecBean, att);
			// opertime is turned into a String here, so the zero-Long check below never drops it;
			// a value of 0 is formatted as the epoch in local time.
			if(attr.equals("opertime")){
				Date date = new Date((Long)obj);
				 DateFormat dateFomat = new SimpleDateFormat(OperUtil.DATAFORMATE);
			     obj = dateFomat.format(date);
			}
			if(obj instanceof String){ //判断是否为字符串
				check = true;
			}else{
				check = false;
			}
			String value = String.valueOf(obj);
			// Zero longs, such as longkey and stid from the shorter constructors, are left out of
			// the insert rather than written as 0.
			if(obj instanceof Long && ((Long)obj).longValue() == 0){//如果为long类型，并且值为0，将value置空
				value = null;
			}
			// Null field values stringify to "null" and are skipped here as well.
			if(null==value || "".equals(value) || "null".equals(value)){
				continue;
			}
			if(attrBuffer.length()>0){
				attrBuffer.append(",");
			}
			if(valueBuffer.length()>0){
				valueBuffer.append(",");
			}
			attrBuffer.append(attr);
			if(attr.equals("opertime")){
				// The formatted time is written as a TIMESTAMP literal in the OperUtil.DATAFORMATE
				// pattern.
				valueBuffer.append("TIMESTAMP'"+value+"'");
			}else{
				if(check){
					//转义单引号
					valueBuffer.append("'"+value.replace("'", "''")+"'");
				}else{
					valueBuffer.append(value);
				}
			}
		}
		// If every field was skipped, no SQL runs and INSERT_RESULT is returned; otherwise the
		// result of OperService.insertData is returned.
		if(attrBuffer.length()>0 && valueBuffer.length()>0){
			String sqlString = OperUtil.SQL_INSERT_STRING+OperUtil.TABNAME+"("+attrBuffer+") values (" +
			valueBuffer+")";
			result = OperService.insertData(sqlString);
		}
		return result;
	}
	
	/**
	 * conditions is appended verbatim after "where", and null selects all rows. Returns null, not
	 * an empty Vector, when no rows come back, and any list entry that is not a List is dropped.
	 */
	public static Vector<Vector<String>> readOperData(String conditions){
		Vector<Vector<String>> data = null;
		String sqlString = "select * from "+OperUtil.TABNAME;
		if(conditions != null){
			sqlString += " where "+conditions;
		}
		List<Object> list = OperService.readData(sqlString);
		if(null != list && list.size()>0){
			 data = new Vector<Vector<String>>();
			for (Object obj : list) {
				if(obj instanceof List<?>){
					Vector<String> vec = new Vector<String>((List<String>)obj);
					data.add(vec);
				}
			}
		}
		return data;
	}
	
	public static List<RDBAttributeBean> readAttr(){
		List<RDBAttributeBean> data = OperService.readAttr();
		return data;
	}
	
	/**
	 * 获得对象中属性的值
	 * @param obj
	 * @param att
	 * @return
	 */
	private static Object getter(Object obj,String att){
		Object result = null;
		try {
			Method method = obj.getClass().getMethod("get"+att);
			result = method.invoke(obj);
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
