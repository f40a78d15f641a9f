/*
 * Offers the real-time database operations of OodbServiceAdvanced as static calls keyed by a dbid
 * string: mask handling, table and attribute lookups, record reads, inserts, updates and deletes.
 * Each operation has two overloads. One takes a caller-supplied SyncProxy, splits dbid with
 * DBID.oodbAnalysisId into domain, context, application, server and database names, and passes
 * them with the operation's own arguments to the matching OodbServiceAdvanced method. The other
 * creates a SyncProxy, runs the first overload, parks the calling thread in waitCurrentThread
 * while the proxy's flag reads true, and then returns the proxy's data, cast or converted to the
 * operation's result type where it has one. The class holds no fields, so the SyncProxy is the
 * only object the caller shares with whatever completes the request. A blocking call whose flag is
 * still true after the request starts returns only once a wake-up on the calling thread's monitor
 * finds the flag false, or once that thread is interrupted.
 */
package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.oodb.OodbServiceAdvanced;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
	* 
	* 功能：实时库同步调用类
	*
	* 主要内容：实时库服务调用接口
	*
*/
public class OodbServAgentAdvanced implements IAgent {
	/************************************************************************
	 ** 功能： 获取掩码的位置
	 ** 公共属性： server, taskName, timeOut
	 **私有属性之-> taskType: RTDBGetMaskPos    函数名之-> getMaskPos
	 **输入参数：
	 **dbid			实时库ID
	 **tbName		表名
	 **attr			属性名
	 **maskName		掩码名
	 **********************************************************************/
	public static void RTDBGetMaskPos(SyncProxy syncProxy, String dbid, String tbName, String attr, String maskName)
	{
		// Non-blocking form: the dbid is split on each call and the request is handed straight to
		// the service without waiting. Any result is read from syncProxy afterwards, as the
		// blocking overload below does.
		DBID did = DBID.oodbAnalysisId(dbid);
		// In every mask call of this file the server name is the last argument. The schema and
		// record calls further down instead put it right after the application name, so a new
		// parameter must go in the slot the service method expects.
		OodbServiceAdvanced.getMaskPos(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), did.getDbName(),
									tbName, attr, maskName, did.getServerName());
	}
	
	/**
	 * Blocking form: returns the raw Object the service left in the proxy, with no cast, so the
	 * caller decides how to read the mask position.
	 */
	public static Object RTDBGetMaskPos(String dbid, String tbName, String attr, String maskName)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// The proxy receives the current thread, the same object whose monitor waitCurrentThread
		// locks and waits on.
		SyncProxy syncProxy = new SyncProxy(main);
		// The request starts before any waiting, so a service that finishes at once can clear the
		// flag before the check below.
		RTDBGetMaskPos(syncProxy, dbid, tbName, attr, maskName);
		// A flag that already reads false means no wait is needed. waitCurrentThread tests the
		// flag again under the lock, so a flag cleared between this test and that one also returns
		// without parking the thread.
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		// The value is whatever getData() holds when the wait ends. After an interrupt the wait
		// ends even though the flag may still be true, so this reads the data in whatever state it
		// then has.
		return result;	
	}
	
	/************************************************************************
	 ** 功能：此函数清除数据掩码(可清除多个掩码)
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBclearMask      函数名之-> clearMask
     ** 输入参数：
     **dbid			实时库ID
     **tbName		表名
     **attr			属性名
     **sphyno			物理记录号
     **maskValue		掩码名
     **返回参数：
     **标识			double  		为执行标识			
    ***********************************************************************/
	public static void RTDBclearMask(SyncProxy syncProxy, String dbid, String tbName, String attr, int sphyno,
									String maskValue)
	{
		// Non-blocking: splits dbid and forwards the mask-clearing request for the record at
		// sphyno, without waiting.
		DBID did = DBID.oodbAnalysisId(dbid);
		// The caller's order (attr, sphyno, maskValue) is rearranged to (attr, maskValue, sphyno,
		// server) for the service. The int and String types differ, so a swapped order would not
		// compile.
		OodbServiceAdvanced.clearMask(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), 
									did.getDbName(), tbName, attr, maskValue, sphyno, did.getServerName());
	}
	 
	/**
	 * Blocking form of clearMask: waits on the calling thread while the proxy's flag is true, then
	 * returns the service's result as an uncast Object.
	 */
	public static Object RTDBclearMask(String dbid, String tbName, String attr, int sphyno, String maskValue)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		// The overload chosen here is the SyncProxy one, resolved by the extra first argument, not
		// a recursive call to this method.
		RTDBclearMask(syncProxy, dbid, tbName, attr, sphyno, maskValue);
		if (syncProxy.getFlag() == true) {
		//主线程进入阻塞状态
		waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return result;
	}
	
	/************************************************************************
	 ** 功能：清除BLK类型属性的数据掩码
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBclearMaskBLK      函数名之-> clearMaskBLK
     ** dbid		数据库ID
     ** tbName     表名
     ** attr    	属性名
     ** maskValue              掩码名
     ** lkey                   长整数类型关键字
     ** * 返回参数：
     **标识			double			执行标志
    ***********************************************************************/
	public static void RTDBclearMaskBLK(SyncProxy syncProxy, String dbid, String tbName, String attr, long lkey, String maskValue){
		// Non-blocking BLK variant addressed by a long key instead of a physical number. lkey
		// moves after maskValue in the service call, just ahead of the server name.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.clearMaskBLK(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), did.getDbName(),
										tbName, attr, maskValue, lkey, did.getServerName());
	}
	 
	/**
	 * Blocking form: same start, wait and read sequence as the other wrappers, returning the
	 * service's Object result uncast.
	 */
	public static Object RTDBclearMaskBLK(String dbid, String tbName, String attr, long lkey, String maskValue)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		// The long key passes through unchanged, with no range check in this method.
		RTDBclearMaskBLK(syncProxy, dbid, tbName, attr, lkey, maskValue);
		if (syncProxy.getFlag() == true) {
		//主线程进入阻塞状态
		waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return result;
	}
	
	/************************************************************************
	 ** 功能：根据掩码位置获取掩码名
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetMaskName      函数名之-> getMaskName
     **dbid			数据库ID
     **tbName     表名
     **attr    	属性名
     **sphyno               掩码的存放位置
     * 返回参数：
     **name                 string                 返回掩码名
    ***********************************************************************/
	public static void RTDBGetMaskName(SyncProxy syncProxy, String dbid, String tbName, String attr, int sphyno){
		// Non-blocking: asks for the name of the mask stored at position sphyno, forwarding attr
		// and sphyno in the caller's order, followed by the server name.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getMaskName(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), did.getDbName(),
										tbName, attr, sphyno, did.getServerName());
	}
	 
	/**
	 * Blocking form: returns the mask name as the raw Object from the proxy. No String cast is
	 * made, so the caller must check the type.
	 */
	public static Object RTDBGetMaskName(String dbid, String tbName, String attr, int sphyno)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetMaskName(syncProxy, dbid, tbName, attr, sphyno);
		if (syncProxy.getFlag() == true) {
		//主线程进入阻塞状态
		waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return result;
	}
	
	/************************************************************************
	 ** 功能：读指定掩码的掩码值
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetMaskValue      函数名之-> getMaskValue
     **dbid			数据库ID
     **tbName     表名
     **attr    	属性名
     **maskValue             掩码名
     **sphyno              对象的物理号
     **返回参数：
     **mask                 string          成功返回掩码值，失败返回null
    ***********************************************************************/
	public static void RTDBGetMaskValue(SyncProxy syncProxy, String dbid, String tbName, String attr, String maskValue, int sphyno){
		// Non-blocking: reads the value of the named mask on record sphyno. maskValue carries the
		// mask name and keeps its place before sphyno in the service call.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getMaskValue(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), did.getDbName(),
										tbName, attr, maskValue, sphyno, did.getServerName());
	}
	 
	/**
	 * Blocking form: the result is returned as an Object, with no null check or cast.
	 */
	public static Object RTDBGetMaskValue(String dbid, String tbName, String attr, String maskValue, int sphyno)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetMaskValue(syncProxy, dbid, tbName, attr, maskValue, sphyno);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//掩码值返回值;
		Object result = syncProxy.getData();
		return result;
	}
	
	/************************************************************************
	 ** 功能：读BLK类型属性指定掩码的掩码值
	 ** 公共属性： server, taskName, timeOut
	 ** 私有属性之-> taskType: RTDBGetMaskValueBLK      函数名之-> getMaskValueBLK
	 **dbid 			实时库ID
	 **tbName           表名
	 **attr             属性名
	 **maskValue        掩码名
	 **key              对象长整关键字
	 ** 返回参数：
	 **mask              STRING           成功掩码值,失败null
	 **********************************************************************/
	public static void RTDBGetMaskValueBLK(SyncProxy syncProxy, String dbid, String tbName, String attr, String maskValue, long key){
		// Non-blocking BLK variant of the mask-value read, addressing the record by long key
		// instead of physical number; server name last as in the other mask calls.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getMaskValueBLK(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), did.getDbName(),
											tbName, attr, maskValue, key, did.getServerName());
	}

	/**
	 * Blocking form: waits on the calling thread's monitor while the flag is true, then hands back
	 * the proxy's data as an uncast Object.
	 */
	public static Object RTDBGetMaskValueBLK(String dbid, String tbName, String attr, String maskValue, long key)
		 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetMaskValueBLK(syncProxy, dbid, tbName, attr, maskValue, key);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//掩码值返回值;
		Object result = syncProxy.getData();
		return result;
	}
	
	/************************************************************************
	 ** 功能：此函数设置数据掩码(可设置多个掩码)
	 ** 公共属性： server, taskName, timeOut
	 ** 私有属性之-> taskType: RTDBSetMask      函数名之-> setMask
	 **dbid 			实时库ID
	 **tbName           表名
	 **attr             属性名
	 **maskValue        掩码名
	 **sphyno              对象的物理号
	 ** 返回参数：
	 **标识			double			为执行标识
	 **********************************************************************/
	public static void RTDBSetMask(SyncProxy syncProxy, String dbid, String tbName, String attr, String maskValue, int sphyno){
		// Non-blocking: sets the named mask on record sphyno. Arguments keep the caller's order,
		// with the server name appended.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.setMask(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), did.getDbName(),
									tbName, attr, maskValue, sphyno, did.getServerName());
	}
	 
	/**
	 * Blocking form of setMask. The Object it returns comes straight from the proxy, so
	 * interpreting success is up to the caller.
	 */
	public static Object RTDBSetMask(String dbid, String tbName, String attr, String maskValue, int sphyno)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBSetMask(syncProxy, dbid, tbName, attr, maskValue, sphyno);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return result;
	}
	
	/************************************************************************
	 ** 功能：设置BLK类型属性的数据掩码
	 ** 公共属性： server, taskName, timeOut
	 ** 私有属性之-> taskType: RTDBSetMaskBLK      函数名之-> setMaskBLK
	 **dbid 			实时库ID
	 **tbName           表名
	 **attr             属性名
	 **maskValue        掩码名
	 **key              对象长整关键字
	 ** 返回参数：
	 **标识			double			为执行标志,小于0则失败
	 **********************************************************************/
	public static void RTDBSetMaskBLK(SyncProxy syncProxy, String dbid, String tbName, String attr, String maskValue, long key){
		// Non-blocking BLK variant of setMask, keyed by the long key and otherwise laid out like
		// RTDBSetMask.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.setMaskBLK(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), did.getDbName(),
									tbName, attr, maskValue, key, did.getServerName());
	}
	 
	/**
	 * Blocking form: same sequence as RTDBSetMask, returning the proxy's data uncast.
	 */
	public static Object RTDBSetMaskBLK(String dbid, String tbName, String attr, String maskValue, long key)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBSetMaskBLK(syncProxy, dbid, tbName, attr, maskValue, key);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return result;
	}
	
	/************************************************************************
	 ** 功能：模糊查询
	 ** 公共属性： server, taskName, timeOut
	 ** 私有属性之-> taskType: RTDBFuzzyQuery      函数名之-> fuzzyQuery
	 **dbid 			实时库ID
	 **tbName           需查询的表名
	 **properties       要查询的属性名
	 **condit           查询条件
	 *返回参数：
	 **Vector<Vector<String>>       查询结果集
	 **********************************************************************/
	public static void RTDBFuzzyQuery(SyncProxy syncProxy, String dbid, String tbName, Vector<String> properties, ArrayList<ArrayList<String>> condit){
		// Non-blocking: the first call here whose service signature takes the server name before
		// the database name. These are followed by the table name, the column list and the
		// condition rows.
		DBID did = DBID.oodbAnalysisId(dbid);
		// properties and condit are passed as the same objects the caller gave, with no copy or
		// check in this method.
		OodbServiceAdvanced.fuzzyQuery(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, properties, condit);
	}
	 
	/**
	 * Blocking form: at run time the unchecked cast checks only that the result is a Vector. Inner
	 * element types are not checked until the caller reads them, and a null result comes back as
	 * null.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBFuzzyQuery(String dbid, String tbName, Vector<String> properties, ArrayList<ArrayList<String>> condit)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBFuzzyQuery(syncProxy, dbid, tbName, properties, condit);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (Vector<Vector<String>>)result;
	}
	
	/************************************************************************
	 ** 功能：获取表的属性描述
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetAttrDesc      函数名之-> getAttrDesc
     **dbid 			实时库ID
     **tbName             表名
     ** 返回参数： 
     **Vector                 Vector<Vector<Object>>                  属性描述
	 ***********************************************************************/
	@SuppressWarnings("unchecked")
	public static Vector<Vector<Object>> RTDBGetAttrDesc(String dbid, String tableName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking form of the attribute-description read, declared before its non-blocking
		// overload. Unlike most blocking wrappers here, the proxy is built with the no-argument
		// constructor and is not handed the calling thread, although waitCurrentThread still waits
		// on that thread's monitor.
		SyncProxy syncProxy = new SyncProxy();
		RTDBGetAttrDesc(syncProxy, dbid, tableName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		return (Vector<Vector<Object>>) syncProxy.getData();
	}
	/**
	 * Non-blocking: declares the four checked exceptions, unlike the mask overloads above, which
	 * declare none.
	 */
	public static void RTDBGetAttrDesc(SyncProxy syncProxy, String dbid, String tbName) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		DBID did = DBID.oodbAnalysisId(dbid);
		// Only the table name follows the split dbid parts. The blocking form casts whatever the
		// proxy then holds to Vector<Vector<Object>>.
		OodbServiceAdvanced.getAttrDesc(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName);
	}
	
	/************************************************************************
	 ** 功能：获取属性的长度
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType:  RTDBGetAttrLen      函数名之-> getAttrLen
     **dbid 			数据库ID
     **tbName             表名
     **attrName         属性名
     **返回参数：
      ** ushAttrLen              DataUnit
	 ***********************************************************************/
	public static void RTDBGetAttrLen(SyncProxy syncProxy, String dbid, String tbName, String attrName){
		// Non-blocking: asks for the length of attrName in tbName, with the server name placed
		// before the database name.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getAttrLen(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName, attrName);
	}
	/**
	 * Blocking form: casts the proxy's data to DataUnit. A null result passes through the cast,
	 * and any other type throws ClassCastException.
	 */
	public static DataUnit RTDBGetAttrLen(String dbid, String tbName, String attrName)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetAttrLen(syncProxy, dbid, tbName, attrName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (DataUnit)result;	
	}
	
	/************************************************************************
	 ** 功能：获取属性的序号
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetAttrNo      函数名之-> getAttrNo
     **dbid 			数据库ID
     **tbName             表名
     **attrName         属性名   
     **返回参数：
      **attrNo                DataUnit                        属性序号
      *********************************************************************/
	public static void RTDBGetAttrNo(SyncProxy syncProxy, String dbid, String tbName, String attrName){
		// Non-blocking: requests the ordinal number of attrName within tbName.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getAttrNo(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName, attrName);
	}
	/**
	 * Blocking form: returns the ordinal as a DataUnit, with the same null and ClassCastException
	 * behaviour as RTDBGetAttrLen.
	 */
	public static DataUnit RTDBGetAttrNo(String dbid, String tbName, String attrName)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetAttrNo(syncProxy, dbid, tbName, attrName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (DataUnit)result;	
	}
	
	/************************************************************************
	 ** * 功能：获取属性的数量
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetAttrNum      函数名之-> getAttrNum
     **dbid 			数据库ID
     **tbName             表名
     **返回参数：
      **attrNum                DataUnit      属性数量
     **********************************************************************/
	public static void RTDBGetAttrNum(SyncProxy syncProxy, String dbid, String tbName){
		// Non-blocking table-level request, so only tbName follows the split dbid parts.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getAttrNum(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName);
	}
	/**
	 * Blocking form: returns the attribute count as a DataUnit cast from the proxy's data.
	 */
	public static DataUnit RTDBGetAttrNum(String dbid, String tbName)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetAttrNum(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (DataUnit)result;	
	}
	
	/************************************************************************
	 ** 功能：获取属性的起始位置
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetAttrOff      函数名之-> getAttrOff
     **dbid 			数据库ID
     **tbName             表名
     **attrName         属性名
     **返回参数：
      **ushAttrOff             DataUnit            属性起始位置
     ************************************************/
	public static void RTDBGetAttrOff(SyncProxy syncProxy, String dbid, String tbName, String attrName){
		// Non-blocking: requests where attrName starts within a record of tbName.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getAttrOff(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName, attrName);
	}
	/**
	 * Blocking form: returns the start position as a DataUnit, cast from the proxy's data.
	 */
	public static DataUnit RTDBGetAttrOff(String dbid, String tbName, String attrName)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetAttrOff(syncProxy, dbid, tbName, attrName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (DataUnit)result;	
	}
	
	/************************************************************************
	 ** 功能：获取属性的类型
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetAttrType      函数名之-> getAttrType
     **dbid                 数据库ID
     **tbName              表名
     **attrName            属性名
     **返回参数：
      **attrType               DataUnit
	 ***********************************************************************/
	public static void RTDBGetAttrType(SyncProxy syncProxy, String dbid, String tbName, String attrName){
		// Non-blocking: requests the type of attrName. The blocking overload names its table
		// parameter tableName but passes it in this same slot.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getAttrType(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName, attrName);
	}
	/**
	 * Blocking form: DataUnit cast of the proxy's data, as in the other attribute lookups.
	 */
	public static DataUnit RTDBGetAttrType(String dbid, String tableName, String attrName)
			 throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetAttrType(syncProxy, dbid, tableName, attrName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (DataUnit)result;	
	}
	
	/************************************************************************
	 ** 功能： 获取关键字的长度，也即属性清单中key属性的长度
	 ** 公共属性： server, taskName, timeOut
	 ** 私有属性之-> taskType:   RTDBGetKeyLen     函数名之-> getKeyLen
	 ** 输入参数:
	 **dbid         数据库ID
	 **tbName             表名
	 **返回参数：
	 **ushKeyNameLen         DataUnit
	 **********************************************************************/
	public static DataUnit RTDBGetKeyLen(String dbid, String tbName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking form of the key-length lookup, declared ahead of its non-blocking overload. It
		// creates a thread-bound proxy and casts the result to DataUnit.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetKeyLen(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		// The cast is checked at run time: a non-DataUnit result throws ClassCastException here,
		// while null passes through.
		DataUnit length = (DataUnit) result;
		return length;
	}
	/**
	 * Non-blocking: declares no checked exceptions, unlike the key-type overload further down.
	 */
	public static void RTDBGetKeyLen(SyncProxy syncProxy, String dbid, String tbName){
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getKeyLen(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName);
	}
	
	/************************************************************************
	 ** 功能： 获取关键字的名称
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType:   RTDBGetKeyName         函数名之-> getKeyName
     **dbid         数据库ID
     **tbName             表名
     **返回参数：
     **keyName             DataUnit             关键字名称                                            
     ** **********************************************************************/
	public static DataUnit RTDBGetKeyName(String dbid, String tbName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking form of the key-name lookup. The name comes back wrapped in a DataUnit rather
		// than as a String.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetKeyName(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		DataUnit name = (DataUnit) result;
		return name;
	}
	/**
	 * Non-blocking table-level lookup, passing only tbName after the split dbid.
	 */
	public static void RTDBGetKeyName(SyncProxy syncProxy, String dbid, String tbName){
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getKeyName(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName);
	}
	
	/***********************************************************************
	 ** 功能：获取关键字的起始位置
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType:    RTDBGetKeyOff        函数名之-> getKeyOff
     **dbid         数据库ID
     **tbName             表名
     **返回参数：
      **IOff             DataUnit     关键字起始位置
       *********************************************************************/
	public static DataUnit RTDBGetKeyOff(String dbid, String tbName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking form of the key-offset lookup, returning a DataUnit.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetKeyOff(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		DataUnit off = (DataUnit) result;
		return off;
	}
	/**
	 * Non-blocking request for where the key field starts in a record of tbName.
	 */
	public static void RTDBGetKeyOff(SyncProxy syncProxy, String dbid, String tbName){
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getKeyOff(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName);
	}
	
	/*********************************************************************** 
	 ** 功能：获取关键字的类型
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType:  RTDBGetKeyType         函数名之-> getKeyType
     **dbid          数据库ID
     **tbName             表名
     **返回参数：
      **ushType               关键字类型
       **********************************************************************/
	public static Object RTDBGetKeyType(String dbid, String tbName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking form of the key-type lookup. Like RTDBGetAttrDesc, it builds the proxy without
		// the calling thread. It returns the proxy's data as an uncast Object rather than a
		// DataUnit.
		SyncProxy syncProxy = new SyncProxy();
		RTDBGetKeyType(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值
		return syncProxy.getData();
	}
	/**
	 * Non-blocking: declares DataFaultException only, while the blocking overload declares all
	 * four checked exceptions.
	 */
	public static void RTDBGetKeyType(SyncProxy syncProxy, String dbid, String tbName) throws DataFaultException {
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getKeyType(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName);
	}
	
	/***********************************************************************
	 ** 功能：根据实体号查找长整型关键字
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType:   RTDBGetLongKeyByPhyId         函数名之-> getLongKeyByPhyId
	 **dbid          数据库ID
	 **tbName             表名
	 **iPhyNo       实体号
	 **返回参数：
	 **longKey   DataUnit    长整型关键字
	 **********************************************************************/
	public static DataUnit RTDBGetLongKeyByPhyId(String dbid, String tbName, int iPhyNo)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking form: finds the long key of the record at physical number iPhyNo and returns it
		// as a DataUnit.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetLongKeyByPhyId(syncProxy, dbid, tbName, iPhyNo);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		DataUnit longKey = (DataUnit) result;
		return longKey;
	}
	/**
	 * Non-blocking: iPhyNo is passed after tbName, with no range check in this method.
	 */
	public static void RTDBGetLongKeyByPhyId(SyncProxy syncProxy, String dbid, String tbName, int iPhyNo){
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getLongKeyByPhyId(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
											did.getServerName(), did.getDbName(), tbName, iPhyNo);
	}
	
	/***********************************************************************
	 ** 功能：获取表的最大记录数
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetMaxNum       函数名之-> getMaxNum
     **dbid          数据库ID
     **tbName             表名
     **返回参数：
     **longNum               DataUnit                    最大值 
	 ***********************************************************************/
	public static DataUnit RTDBGetMaxNum(String dbid, String tbName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking form: returns the table's maximum record count as a DataUnit.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetMaxNum(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		DataUnit longNum = (DataUnit) result;
		return longNum;
	}
	/**
	 * Non-blocking request for the maximum record count of tbName.
	 */
	public static void RTDBGetMaxNum(SyncProxy syncProxy, String dbid, String tbName){
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getMaxNum(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName);
	}
	
	/***********************************************************************
	 ** 功能：根据关键字查找实体号
	 ** 公共属性： server, taskName, timeOut
	 ** 私有属性之-> taskType: RTDBGetPhyIDByKey      函数名之-> getPhyIDByKey
	 **dbid    数据库ID
	 **tbName    表名
	 **key    关键字
	 **返回参数：
	 **phyNo             DataUnit     实体号
	 ***********************************************************************/
	public static void RTDBGetPhyIDByKey(SyncProxy syncProxy, String dbid, String tbName, String key)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Non-blocking lookup from a string key to a physical number. key goes after tbName, and
		// this overload declares the four checked exceptions.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getPhyIDByKey(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, key);
	}
	/**
	 * Blocking form: returns the physical number for key as a DataUnit. A caller wanting an int
	 * must convert it, as RTDBReadRel does for table numbers with toString and parseInt.
	 */
	public static DataUnit RTDBGetPhyIDByKey(String dbid, String tbName, String key)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetPhyIDByKey(syncProxy, dbid, tbName, key);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		DataUnit phyID = (DataUnit) result;
		return phyID;
	}
	
	/***********************************************************************
	 ** 功能：  获取表的记录长度
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetRecLen    函数名之-> getRecLen
     **dbid          数据库ID
     **tbName        表名
     **返回参数：
      **recSize               DataUnit         记录长度
     ********************************************/
	public static void RTDBGetRecLen(SyncProxy syncProxy, String dbid, String tbName){
		// Non-blocking request for the record length of tbName.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getRecLen(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName);
	}
	/**
	 * Blocking form: record length as a DataUnit cast from the proxy's data.
	 */
	public static DataUnit RTDBGetRecLen(String dbid, String tbName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetRecLen(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (DataUnit) result;
	}
	
	/***********************************************************************
	 ** 功能：   获取表的记录数
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType:    RTDBGetRecNum        函数名之-> getRecNum
     **dbid          数据库Id
     **tbName             表名
     ** 返回参数：
      **recNum              DataUnit         表中记录数
     ********************************************/
	public static void RTDBGetRecNum(SyncProxy syncProxy, String dbid, String tbName){
		// Non-blocking request for the record count of tbName.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getRecNum(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName);
	}
	
	/**
	 * Blocking form: record count as a DataUnit, with null passing through the cast.
	 */
	public static DataUnit RTDBGetRecNum(String dbid, String tbName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetRecNum(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (DataUnit) result;
	}
	
	/***********************************************************************
	 ** 功能：  获取实时库的表总数
	 ** 公共属性： server, taskName, timeOut
	 ** 私有属性之-> taskType:     RTDBGetTabNum    函数名之-> getTabNum
	 ** dbid          数据库ID
	 ** 返回参数：
	 **tabNum               DataUnit                         表总数          
	 **********************************************************************/
	public static void RTDBGetTabNum(SyncProxy syncProxy, String dbid){
		// Non-blocking database-level request, so no table name follows the split dbid parts.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getTabNum(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName());
	}
	/**
	 * Blocking form: number of tables as a DataUnit.
	 */
	public static DataUnit RTDBGetTabNum(String dbid)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetTabNum(syncProxy, dbid);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (DataUnit) result;
	}
	
	/***********************************************************************
	 ** 功能： 获取实时库的表名
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetTbName        函数名之-> getTbName
     **dbid          数据库ID
     **返回参数：
     **tbName              ArrayList<String>                        表名
	 ***********************************************************************/
	public static void RTDBGetTbName(SyncProxy syncProxy, String dbid){
		// Non-blocking database-level request for the table names.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getTbName(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName());
	}
	/**
	 * Blocking form: the unchecked cast checks only that the result is an ArrayList. Its elements
	 * are not checked until read, and a null result is returned as null.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> RTDBGetTbName(String dbid)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetTbName(syncProxy, dbid);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (ArrayList<String>)result;
	}
	
	/***********************************************************************
	 ** 功能：  获取表号
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType:  RTDBGetTbNo         函数名之-> getTbNo
     **dbid          数据库ID
     **tbName             表名
     **返回参数：
     **tbNo                          DataUnit             表号
	 **********************************************************************/
	public static DataUnit RTDBGetTbNo(String dbid, String tbName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking table-number lookup, also called by RTDBReadRel and RTDBReadRelByLongKey before
		// their own request. Like RTDBGetAttrDesc, it builds the proxy without the calling thread.
		SyncProxy syncProxy = new SyncProxy();
		RTDBGetTbNo(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		// A null result is returned as null, which makes the toString call in the relation reads
		// throw NullPointerException.
		return (DataUnit) syncProxy.getData();
	}
	/**
	 * Non-blocking: calls getTbNoRaw, the one service method in this class whose name does not
	 * match its wrapper's operation name.
	 */
	public static void RTDBGetTbNo(SyncProxy syncProxy, String dbid, String tbName) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getTbNoRaw(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName);
	}
	
	/***********************************************************************
	 ** 功能：  获取表的时间戳
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBGetTimeStamp       函数名之-> getTimeStamp
     **dbid          数据库ID
     **tbName             表名
     **返回参数：
     **time         DataUnit        取数据时间
	 **********************************************************************/
	public static void RTDBGetTimeStamp(SyncProxy syncProxy, String dbid, String tbName){
		// Non-blocking request for the timestamp of tbName.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getTimeStamp(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName);
	}
	/**
	 * Blocking form: timestamp as a DataUnit cast from the proxy's data.
	 */
	public static DataUnit RTDBGetTimeStamp(String dbid, String tbName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetTimeStamp(syncProxy, dbid, tbName);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值;
		Object result = syncProxy.getData();
		return (DataUnit) result;
	}

	/***********************************************************************
	 ** 功能：  插入记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBInsert        函数名之-> insert
     **dbid          数据库ID
     **tbName             表名
     **recordLists           插入记录
	 **********************************************************************/
	public static void RTDBInsert(SyncProxy syncProxy, String dbid, String tbName, ArrayList<ArrayList<Object>> recordLists)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Non-blocking insert: recordLists is handed over as the same object the caller gave, with
		// no check on its shape or size.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.insert(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName, recordLists);
	}
	/**
	 * Blocking form: returns the service's result as an Object, without cast or check.
	 */
	public static Object RTDBInsert(String dbid, String tbName, ArrayList<ArrayList<Object>> recordLists)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBInsert(syncProxy, dbid, tbName, recordLists);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		return syncProxy.getData();
	}
	
	/***********************************************************************
	 ** 功能：  按长整型关键字插入记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBInsertByLongKey         函数名之-> insertByLongKey
     **dbid          数据库ID
     **tbName             表名
     **recordLists           插入记录
	 **********************************************************************/
	public static void RTDBInsertByLongKey(SyncProxy syncProxy, String dbid, String tbName, ArrayList<ArrayList<Object>> recordLists)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Non-blocking long-key insert, with the same argument layout as RTDBInsert.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.insertByLongKey(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName, recordLists);
	}
	/**
	 * Blocking form of the long-key insert, returning the proxy's data uncast.
	 */
	public static Object RTDBInsertByLongKey(String dbid, String tbName, ArrayList<ArrayList<Object>> recordLists)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBInsertByLongKey(syncProxy, dbid, tbName, recordLists);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		return syncProxy.getData();
	}
	
	/***********************************************************************
	 ** 功能：按属性值读取记录
     **dbid          数据库ID
     **tbName             表名
     **properties            要查询的字段
     **name                  属性名
     **value                 属性值
     **返回参数：
     **value                Vector<Vector<String>>     查询结果集
      * ********************************************************************/
	public static void RTDBReadByAttr(SyncProxy syncProxy, String dbid, String tbName, Vector<String> properties, String name, Object value)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Non-blocking read by one attribute value: name selects the attribute and value the value
		// to match. Because value is an Object, any type reaches the service unchanged.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.readByAttr(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName, properties, name, value);
	}
	/**
	 * Blocking form: casts the result to Vector<Vector<String>>, checking only the outer Vector at
	 * run time.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBReadByAttr(String dbid, String tbName, Vector<String> properties, String name, Object value)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBReadByAttr(syncProxy, dbid, tbName, properties, name, value);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象;
		Object object = syncProxy.getData();
		return (Vector<Vector<String>>)object;
	}
	
	/***********************************************************************
	 ** 功能：   按一组属性值读取记录
     **dbid          数据库ID
     **tbName             表名
     **properties            要查询的字段
      ********************************************************************/
	public static void RTDBReadByAttrValues(SyncProxy syncProxy, String dbid, String tbName, Vector<String> properties, String name, Vector<Object> values)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Non-blocking multi-value read: values holds the candidate values for attribute name and
		// is passed on as given.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.readByAttrValues(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
											did.getServerName(), did.getDbName(), tbName, properties, name, values);
	}
	/**
	 * Blocking form: its parameter is named value but is the Vector passed on in the values slot.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBReadByAttrValues(String dbid, String tbName, Vector<String> properties, String name, Vector<Object> value)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBReadByAttrValues(syncProxy, dbid, tbName, properties, name, value);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象;
		Object object = syncProxy.getData();
		return (Vector<Vector<String>>)object;
	}
	
	/***********************************************************************
	 ** 功能：  按关键字读取记录
	 ** key  string 关键字
	 **dbid                  数据库ID
	 **pszTbName             表名
	 **返回参数：
	 **attrValue             Vector<Vector<String>>   属性值
	 **********************************************************************/
	public static void RTDBReadByKey(SyncProxy syncProxy, String dbid, String pszTbName, Vector<String> properties, String key)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Non-blocking read by string key. properties names the columns to return.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.readByKey(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), pszTbName, properties, key);
	}
	/**
	 * Blocking form: the column list is called pszTbColumns here and fills the properties slot of
	 * the overload above.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBReadByKey(String dbid, String pszTbName, Vector<String> pszTbColumns, String key)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBReadByKey(syncProxy, dbid, pszTbName, pszTbColumns, key);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象;
		Object object = syncProxy.getData();
		return (Vector<Vector<String>>)object;
	}
	
	/*********************************************************************** 
	 ** 功能：   按逻辑号读取记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBReadByLogicId         函数名之-> readByLogicId
	 **dbid          数据库ID
	 **tbName             表名
	 **logicId            逻辑号
	 **num                记录数
	 ** 返回参数：
     **Vector<Vector<String>>      查询结果集
	 ***********************************************************************/
	public static void RTDBReadByLogicId(SyncProxy syncProxy, String dbid, String tbName, Vector<String> properties, int logicId, int num)
	{
		// Non-blocking read by logical number: logicId and num are passed unchanged, with no range
		// check in this method.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.readByLogicId(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, properties, logicId, num);
	}
	/**
	 * Blocking form: the cast checks only the outer Vector, as with the other record reads.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBReadByLogicId(String dbid, String tableName, Vector<String> properties, int logicId, int num)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread();
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBReadByLogicId(syncProxy, dbid, tableName, properties, logicId, num);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象;
		Object object = syncProxy.getData();
		return (Vector<Vector<String>>)object;
	}
	
	/*********************************************************************** 
	 ** 功能：    按长整型关键字读取记录
     **dbid        数据库ID
     **tbName             表名
     **keys                  长整型关键字组
	 * *********************************************************************/
	public static void RTDBReadByLongKey(SyncProxy syncProxy, String dbid, String tbName, Vector<String> properties, ArrayList<Long> keys)
	{
		// Non-blocking read by a list of long keys. The list, even if empty or null, is passed on
		// unchanged.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.readByLongKey(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, properties, keys);
	}
	/**
	 * Blocking form of the long-key read, returning the proxy's data cast to
	 * Vector<Vector<String>>.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBReadByLongKey(String dbid, String tbName, Vector<String> properties, ArrayList<Long> keys)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBReadByLongKey(syncProxy, dbid, tbName, properties, keys);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象;
		Object object = syncProxy.getData();
		return (Vector<Vector<String>>)object;
	}
	
	/*********************************************************************** 
	 ** 功能：    根据物理号读取记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBReadByPhyId         函数名之-> readByPhyId
	 **phyid                  int        物理号
	 **返回参数：
	 **recValue                Vector<Vector<String>>
	 ***********************************************************************/
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBReadByPhyId(String dbid, String tbName, Vector<String> properties, int phyid)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking read by physical number. It calls the overload spelled RTDBReadByPhyID, so the
		// two forms differ in the case of their last letter.
		SyncProxy syncProxy = new SyncProxy(main);
		// The capital D matters: this class has no RTDBReadByPhyId that takes a SyncProxy first.
		RTDBReadByPhyID(syncProxy, dbid, tbName, properties, phyid);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象;
		Object object = syncProxy.getData();
		return (Vector<Vector<String>>)object;
	}
	/**
	 * Non-blocking read of the record at physical number phyid.
	 */
	public static void RTDBReadByPhyID(SyncProxy syncProxy, String dbid, String tbName, Vector<String> properties, int phyid){
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.readByPhyId(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, properties, phyid);
	}
	
	/*********************************************************************** 
	 ** 功能： 读取实时库指定表的所有记录 
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBReadFullTable       函数名之-> readFullTable
	 **dbid          数据库ID
	 **tbName             表名
      *返回参数：
      **Vector<Vector<String>>        查询结果集
      **********************************************************************/
	public static void RTDBReadFullTable(SyncProxy syncProxy, String dbid, String tbName, Vector<String> properties)
	{
		// Non-blocking full-table read, with properties selecting the columns.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.readFullTable(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, properties);
	}
	
	/**
	 * Blocking form: returns the full-table result after the same outer-Vector cast as the other
	 * reads.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBReadFullTable(String dbid, String tbName, Vector<String> properties)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBReadFullTable(syncProxy, dbid, tbName, properties);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象;
		Object object = syncProxy.getData();
		return (Vector<Vector<String>>)object;
	}
	
	/*********************************************************************** 
	 ** 功能：  读取关系表数据
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType:   RTDBReadRel        函数名之-> readRel
     **dbid         数据库ID
     **keyName      关键字
     **itcName          相关表名
     **dmName          关系表名
     **relTBnum        相关表的表号
	 ***********************************************************************/
	public static void RTDBReadRel(SyncProxy syncProxy, String dbid, String keyName, String itcName, String dmName, int relTBnum)
	{
		// Non-blocking relation read: relTBnum must already hold the table number of itcName,
		// which the blocking overload looks up first.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.readRel(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), did.getServerName(),
									did.getDbName(), keyName, itcName, dmName, relTBnum);
	}
	/**
	 * Blocking form: makes two blocking round trips in order, first the table-number lookup and
	 * then the relation read.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBReadRel(String dbid, String keyName, String itcName, String dmName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// The proxy is created before the table-number lookup but used only after it. The lookup
		// blocks on its own proxy inside RTDBGetTbNo.
		SyncProxy syncProxy = new SyncProxy(main);
		//获取相关表对应的表号
		int relTBnum = Integer.parseInt(RTDBGetTbNo(dbid, itcName).toString());
		// relTBnum comes from Integer.parseInt on the DataUnit's text. Text 12 gives 12, while
		// text such as 12.0 makes parseInt throw NumberFormatException before any relation request
		// is sent.
		RTDBReadRel(syncProxy, dbid, keyName, itcName, dmName, relTBnum);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问
		Object object = syncProxy.getData();
		return (Vector<Vector<String>>)object;
	}
	
	/***********************************************************************
	 ** 功能：  按长整型关键字读取关系表数据
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBReadRelByLongKey        函数名之-> readRelByLongKey
     **dbid        数据库ID
     **key               长整型关键字
     **itcName                        相关表名
     **dmName                       关系表名
     **relTBnum                     相关表的表号
	 ***********************************************************************/
	public static void RTDBReadRelByLongKey(SyncProxy syncProxy, String dbid, long key, String itcName, String dmName, int relTBnum)
	{
		// Non-blocking long-key relation read, with relTBnum supplied by the caller as in
		// RTDBReadRel.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.readRelByLongKey(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(), did.getServerName(),
											did.getDbName(), key, itcName, dmName, relTBnum);
	}
	/**
	 * Blocking form: resolves itcName to its table number with RTDBGetTbNo, then waits for the
	 * relation read.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Vector<String>> RTDBReadRelByLongKey(String dbid, long key, String itcName, String dmName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		SyncProxy syncProxy = new SyncProxy(main);
		//获取相关表对应的表号
		int relTBnum = Integer.parseInt(RTDBGetTbNo(dbid, itcName).toString());
		// A parse failure on the table number throws before this line runs, so in that case no
		// relation request reaches the service.
		RTDBReadRelByLongKey(syncProxy, dbid, key, itcName, dmName, relTBnum);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象
		Object object = syncProxy.getData();
		return (Vector<Vector<String>>)object;
	}
	
	/***********************************************************************
	 ** 功能：   按关键字删除记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBRemoveByKey          函数名之-> removeByKey
	 **dbid          数据库ID
	 **tbName            表名
	 **key               关键字
      *********************************************************************/
	public static Object RTDBRemoveByKey(String dbid, String tbName, String key)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking delete by string key, returning the service's result uncast.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBRemoveByKey(syncProxy, dbid, tbName, key);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象
		Object object = syncProxy.getData();
		return object;
	}
	/**
	 * Non-blocking delete: declares the four checked exceptions, while the long-key and
	 * physical-number deletes declare none.
	 */
	public static void RTDBRemoveByKey(SyncProxy syncProxy, String dbid, String tbName, String key)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.removeByKey(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName, key);
	}
	
	/***********************************************************************
	 ** 功能：  按长整型关键字删除记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBRemoveByLongKey         函数名之-> removeByLongKey
     **dbid          数据库ID
     **tbName            表名
     **key                   关键字
	 ***********************************************************************/
	public static Object RTDBRemoveByLongKey(String dbid, String tbName, long key)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking delete by long key, returning the proxy's data as an Object.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBRemoveByLongKey(syncProxy, dbid, tbName, key);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象
		Object object = syncProxy.getData();
		return object;
	}
	/**
	 * Non-blocking delete by long key, with no checked exceptions declared.
	 */
	public static void RTDBRemoveByLongKey(SyncProxy syncProxy, String dbid, String tbName, long key){
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.removeByLongKey(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, key);
	}
	
	/*********************************************************************** 
	 ** 功能：    按物理号删除记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBRemoveByPhy         函数名之->  removeByPhy
	 **dbid                数据库ID
	 **tbName             表名
	 **phyNo             物理号
	 ***********************************************************************/
	public static Object RTDBRemoveByPhy(String dbid, String tbName, int phyNo)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking delete by physical number, returning the proxy's data as an Object.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBRemoveByPhy(syncProxy, dbid, tbName, phyNo);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象
		Object object = syncProxy.getData();
		return object;
	}
	/**
	 * Non-blocking delete of the record at phyNo.
	 */
	public static void RTDBRemoveByPhy(SyncProxy syncProxy, String dbid, String tbName, int phyNo) {
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.removeByPhy(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, phyNo);
	}
	
	/*********************************************************************** 
	 ** 功能：   按关键字更新记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBUpdateByKey         函数名之-> updateByKey
	 **dbid          数据库ID
	 **tbName             表名
	 **key              关键字
	 **unchangedClomn         要更新的字段名
	 **unchangedValue         要更新的值
	 ***********************************************************************/
	public static Object RTDBUpdateByKey(String dbid, String tbName, String key, Vector<String> unchangedClomn, Vector<Object> unchangedValue)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking update by string key. Column names and values are passed as two separate
		// Vectors, with no check here that their sizes match.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBUpdateByKey(syncProxy, dbid, tbName, key, unchangedClomn, unchangedValue);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象
		Object object = syncProxy.getData();
		return object;
	}
	/**
	 * Non-blocking update by key: both Vectors are forwarded as given, after the key.
	 */
	public static void RTDBUpdateByKey(SyncProxy syncProxy, String dbid, String tbName, String key, Vector<String> unchangedClomn, Vector<Object> unchangedValue)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.updateByKey(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName(), did.getDbName(), tbName, key, unchangedClomn, unchangedValue);
	}
	/*********************************************************************** 
	 ** 功能：  按长整型关键字更新记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBUpdateByLongKey          函数名之-> updateByLongKey
     **dbid          数据库ID
     **tbName            表名
     **longkey             长整型关键字
     **unchangedClomn         要更新的字段名
     **unchangedValue             值
     ***********************************************************************/
	public static boolean RTDBUpdateByLongKey(String dbid, String tbName, long longkey, Vector<String> unchangedClomn, Vector<Object> unchangedValue)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking update by long key. Unlike the other update wrappers, it turns the result into
		// a boolean.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBUpdateByLongKey(syncProxy, dbid, tbName, longkey, unchangedClomn, unchangedValue);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象
		Object object = syncProxy.getData();
		// Boolean.valueOf(String) is true only for the text true in any letter case. A Boolean
		// TRUE or the string TRUE gives true, while null becomes the text null and gives false,
		// and a number such as 1 also gives false.
		return Boolean.valueOf(String.valueOf(object));
	}
	/**
	 * Non-blocking update by long key, with the same Vector pair as RTDBUpdateByKey.
	 */
	public static void RTDBUpdateByLongKey(SyncProxy syncProxy, String dbid, String tbName, long key, Vector<String> unchangedClomn, Vector<Object> unchangedValue)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.updateByLongKey(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, key, unchangedClomn, unchangedValue);
	}
	
	/***********************************************************************
	 ** 功能：   按物理号更新记录
	 ** 公共属性： server, taskName, timeOut
     ** 私有属性之-> taskType: RTDBUpdateByPhyId      函数名之-> updateByPhyId
	 **dbid        数据库ID
	 **tbName            表名
	 **iPhyNo             物理号
	 **********************************************************************/
	public static Object RTDBUpdateByPhyId(String dbid, String tbName, int iPhyNo, Vector<String> unChgClomn, Vector<Object> unChgValue)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking update by physical number, returning the service's result uncast.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBUpdateByPhyId(syncProxy, dbid, tbName, iPhyNo, unChgClomn, unChgValue);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象
		Object object = syncProxy.getData();
		return object;
	}
	public static void RTDBUpdateByPhyId(SyncProxy syncProxy, String dbid, String tbName, int iPhyNo, Vector<String> unChgClomn, Vector<Object> unChgValue)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Non-blocking update of the record at iPhyNo, forwarding the column and value Vectors
		// unchanged.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.updateByPhyId(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
										did.getServerName(), did.getDbName(), tbName, iPhyNo, unChgClomn, unChgValue);
	}
	
	/***********************************************************************
	 ** 功能：得到所有的实时库名
	 ** 公共属性： server, taskName, timeOut
	 ** 私有属性之-> taskType: RTDBGetDBName         函数名之-> getDBName
     **返回参数：
     **返回值:   List                                        实时库名列表
	 **********************************************************************/
	@SuppressWarnings("unchecked")
	public static List<String> RTDBGetDBName(String dbid)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//同步调用阻塞标志位;
		Thread main = Thread.currentThread() ;
		// Blocking list of database names. The unchecked cast checks only that the result is a
		// List.
		SyncProxy syncProxy = new SyncProxy(main);
		RTDBGetDBName(syncProxy, dbid);
		if (syncProxy.getFlag() == true) {
			//主线程进入阻塞状态
			waitCurrentThread(main, syncProxy);
		}
		//返回值结果访问---对象
		Object object = syncProxy.getData();
		return (List<String>)object;
	}
	/**
	 * Non-blocking: the only call here that passes no database name, so the server name becomes
	 * the last argument.
	 */
	public static void RTDBGetDBName(SyncProxy syncProxy, String dbid){
		// The dbid is still split in full, even though its database part is not used by this
		// request.
		DBID did = DBID.oodbAnalysisId(dbid);
		OodbServiceAdvanced.getDBName(syncProxy, did.getDomain(), did.getCtxName(), did.getAppName(),
									did.getServerName());
	}
	
	/************************************************************************
	 ** 功能:把当前线程挂起
	 **********************************************************************/
	private static void waitCurrentThread(Thread thread, SyncProxy proxy) {
		//主线程进入阻塞状态
		synchronized (thread) {
			// Parks the caller until the proxy's flag reads false. The lock on thread is required
			// because Object.wait throws IllegalMonitorStateException unless the caller owns that
			// monitor, and any code that notifies this thread must lock the same monitor. The
			// while loop sends the thread back to waiting after a spurious wake-up, or after a
			// notify that arrives while the flag is still true.
			try {
				//加锁后才能使用wait
				while (proxy.getFlag()) {
					// wait releases the monitor while parked and takes it back before returning,
					// so each flag check runs with the lock held.
					thread.wait();
				}
			} catch (InterruptedException e1) {
				// An interrupt ends the wait even if the flag is still true. wait clears the
				// interrupted status as it throws, the trace is printed, and the caller then goes
				// on to read the proxy's data.
				e1.printStackTrace();
			}
		}
	}
}
