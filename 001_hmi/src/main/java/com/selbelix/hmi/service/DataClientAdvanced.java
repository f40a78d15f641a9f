/*
 * Static pass-through layer that routes one flat set of calls to separate service agents: line
 * switching, alarm audit, history archive and file moves, remote file storage, history curves, GDI
 * tables and models, OODB/RTDB tables, privilege checks, remote commands, relational SQL and event
 * sending. The class has no fields, so calls share no state; only oodbFuzzyquery is synchronized,
 * which serializes it on the class lock. Most calls take a dbid string, which some methods forward
 * as is and others first wrap in a DBID so that its domain, context, app and server parts can be
 * passed separately. History-data queries get an untyped reply that is either an error List or a
 * result Map, and SQL queries read fixed positions out of a List reply. RTDB helpers convert
 * between the Vector shapes callers use and the ArrayList shapes the agent takes, and RTDBReadPro
 * with calculatePages splits a table into pages.
 */
package com.selbelix.hmi.service;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.almaud.AlmAudBean;
import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.common.protos.LineSwitchProtos;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.file.FileInfo;
import com.selbelix.hmi.service.file.tool.FileSrvBean;
import com.selbelix.hmi.service.gdi.TableMsgBean;
import com.selbelix.hmi.service.gdimodel.beans.DBInfoBean;
import com.selbelix.hmi.service.gdimodel.beans.GlobalConfBean;
import com.selbelix.hmi.service.gdimodel.beans.ModelListBean;
import com.selbelix.hmi.service.gdimodel.beans.TreeInfoBean;
import com.selbelix.hmi.service.hisdata.VqtDataBean;
import com.selbelix.hmi.service.hissql.RDBAttributeBean;
import com.selbelix.hmi.service.oodb.OodbUtil;
import com.selbelix.hmi.service.oodb.PageBean;
import com.selbelix.hmi.service.operatelog.OperDataService;
import com.selbelix.hmi.service.operatelog.OperRecBean;
import com.selbelix.hmi.service.privilege.bean.ResponseMsgBean;
import com.selbelix.hmi.service.rcmd.RCmdRequestBean;
import com.selbelix.hmi.service.scadactrl.ScadaCtlBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * adv 模块api
 */
public class DataClientAdvanced {

    /**
     * The dbid string and the command list go to LineSwitchServAgent unchanged, and its reply
     * comes back typed only as Object, so callers must know the concrete type to cast it.
     */
    public static Object lineSwitch(String dbid, List<LineSwitchProtos.SwitchCmdMsg> land) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Object result = LineSwitchServAgent.lineSwitch(dbid,land);
        return result;
    }


    /**
     * All five login fields are forwarded unchanged. The dbid stays a raw string here and is not
     * wrapped in a DBID.
     */
    public static AlmAudBean AlmAudLogin(String dbid,String user_name, String address, String node_name, String password) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        AlmAudBean result = AlmAudAgent.login(dbid,user_name,address,node_name,password);
        return result;
    }

    /**
     * Asks the alarm-audit agent for its user list. The reply comes back as the same AlmAudBean
     * type the login returns.
     */
    public static AlmAudBean AlmAudUserList(String dbid) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        AlmAudBean result = AlmAudAgent.getUserlist(dbid);
        return result;
    }

    /**
     * This overload has no timeout argument. The overload below is identical except that it passes
     * timeOut through untouched. fromTime and toTime are ints and are sent without any conversion.
     */
    public static int archiveRequest(String dbid, int fromTime, int toTime,
                                     String recFileName, String processName, String timeStyle,
                                     int devType, String program) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        return HisMgrServAgent.archiveRequest(dbid, fromTime, toTime, recFileName, processName,
                timeStyle, devType, program);

    }

    public static int archiveRequest(String dbid, int fromTime, int toTime,
                                     String recFileName, String processName, String timeStyle,
                                     int devType, String program,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        return HisMgrServAgent.archiveRequest(dbid, fromTime, toTime, recFileName, processName,
                timeStyle, devType, program,timeOut);

    }

    /**
    * 创建目录
    */
    public static boolean createDir(String dbid, FileInfo fileInfo)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // FileServAgent takes a DBID rather than the raw string, so every file-service method here
        // wraps the dbid first.
        DBID dbid2 = new DBID(dbid);
        return FileServAgent.createDir(dbid2,fileInfo);
    }

    /**
    * 创建文件
    */
    public static int createFile(String dbid, FileInfo fileInfo, File createdFile)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // Only the full remote file name taken from fileInfo reaches the agent, together with the
        // local File whose content is to be created. No other FileInfo field is sent.
        return FileServAgent.createFile(dbid2,fileInfo.getFullFileName(), createdFile);
    }

    public static Object curveDataDelete(String dbid,ByteString curveType,int startTime,List<Long> tagIdList) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The DBID is built only so it can be split: its domain, context name, app name and server
        // name become four separate trailing arguments of the history-data call.
        DBID dbid2 = new DBID(dbid);
        // Deletes curve data of the given curve type for every tag in tagIdList, starting at
        // startTime. The reply is returned untyped and is not inspected here.
        Object object = HisDataServAgent.curveDataDelete(curveType,startTime,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        return object;
    }

    /**
     * Same split-DBID call as the overload above, with timeOut appended as the last argument.
     */
    public static Object curveDataDelete(String dbid,ByteString curveType,int startTime,List<Long> tagIdList,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.curveDataDelete(curveType,startTime,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        return object;
    }

    /**
     * Writes the supplied value list for the single tag tagId under the given curve type. The DBID
     * parts follow in the same order as in curveDataDelete.
     */
    public static Object curveDataUpdate(String dbid,ByteString curveType,long tagId,List<VqtDataBean> vqtDataBeanList) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.curveDataUpdate(curveType,tagId,vqtDataBeanList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        return object;
    }

    /**
     * Timeout variant of curveDataUpdate. The only difference is that timeOut is appended after
     * the DBID parts.
     */
    public static Object curveDataUpdate(String dbid,ByteString curveType,long tagId,List<VqtDataBean> vqtDataBeanList,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.curveDataUpdate(curveType,tagId,vqtDataBeanList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        return object;
    }

    /**
    * 遥控
    */
    public static ScadaCtlBean SCADAremoteControlReqScaCtrlMes(String dbid,long pointId,int phyNo,long holdTime,float ctrlVal) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // The five control arguments go to ScadaCtrlAgent unchanged, with the dbid kept as a
        // string. The three control methods here differ only in which agent method they call.
        return ScadaCtrlAgent.remoteControlReqScaCtrlMes(dbid,pointId,phyNo,holdTime,ctrlVal);

    }

    /**
    * 遥调
    */
    public static ScadaCtlBean SCADAsetpointControlReqScaCtrlMes(String dbid,long pointId,int phyNo,long holdTime,float ctrlVal) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // Same argument list as the remote-control call, sent to the setpoint-control entry of the
        // agent.
        return ScadaCtrlAgent.setpointControlReqScaCtrlMes(dbid,pointId,phyNo,holdTime,ctrlVal);

    }

    public static ScadaCtlBean SCADAteleControlReqScaCtrlMes(String dbid,long pointId,int phyNo,long holdTime,float ctrlVal) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // Same argument list again, sent to the agent's teleControl entry.
        return ScadaCtrlAgent.teleControlReqScaCtrlMes(dbid,pointId,phyNo,holdTime,ctrlVal);

    }

    /**
     * Reduces a result table to its first row. The other RTDB key reads use it to turn a multi-row
     * reply into a single record.
     */
    public static Vector getFirstRow(Vector ret){

        // A null or empty table takes the fallback below, so callers always get a Vector and never
        // null.
        if (ret != null && ret.size()>0){
            // The first element must itself be a Vector, or the cast throws ClassCastException.
            // The row is shallow-copied, so the caller can change the returned Vector without
            // touching the table, but the elements themselves are shared.
            return new Vector((Vector)ret.get(0));
        }
        // Empty result: a fresh empty Vector stands for "no row".
        return new Vector();
    }

    /**
     * The GDI methods forward the dbid string, the message beans and any server list or timeout
     * unchanged, and they return the agent's Vector as is.
     */
    public static Vector<TableMsgBean> GDIdelete(String DBid, List<TableMsgBean> tableMsgBeans) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIdelete(DBid, tableMsgBeans);
        return ret;
    }

    /**
     * This overload adds a serverList naming the servers the delete is aimed at. It is passed
     * through without copying.
     */
    public static Vector<TableMsgBean> GDIdelete(String DBid, List<TableMsgBean> tableMsgBeans, ArrayList<String> serverList) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIdelete(DBid, tableMsgBeans, serverList);
        return ret;
    }

    /**
     * Same as the serverList overload, with timeOut appended.
     */
    public static Vector<TableMsgBean> GDIdelete(String DBid, List<TableMsgBean> tableMsgBeans, ArrayList<String> serverList, int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIdelete(DBid, tableMsgBeans, serverList,timeOut);
        return ret;
    }

    /**
     * Insert counterpart of GDIdelete with the same three overload shapes: plain, with serverList,
     * and with serverList plus timeOut.
     */
    public static Vector<TableMsgBean> GDIinsert(String DBid, List<TableMsgBean> tableMsgBeans) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIinsert(DBid, tableMsgBeans);
        return ret;
    }

    public static Vector<TableMsgBean> GDIinsert(String DBid, List<TableMsgBean> tableMsgBeans, ArrayList<String> serverList) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIinsert(DBid, tableMsgBeans, serverList);
        return ret;
    }

    public static Vector<TableMsgBean> GDIinsert(String DBid, List<TableMsgBean> tableMsgBeans, ArrayList<String> serverList, int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIinsert(DBid, tableMsgBeans, serverList,timeOut);
        return ret;
    }

    /**
     * Select has only the plain form and a timeout form, with no serverList overload.
     */
    public static Vector<TableMsgBean> GDIselect(String DBid, List<TableMsgBean> tableMsgBeans) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIselect(DBid, tableMsgBeans);
        return ret;
    }

    public static Vector<TableMsgBean> GDIselect(String DBid, List<TableMsgBean> tableMsgBeans, int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{

        Vector<TableMsgBean> ret = GDIServAgent.GDIselect(DBid, tableMsgBeans, timeOut);
        return ret;
    }

    /**
     * Update counterpart with the same overload shapes as delete and insert.
     */
    public static Vector<TableMsgBean> GDIupdate(String DBid, List<TableMsgBean> tableMsgBeans) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIupdate(DBid, tableMsgBeans);
        return ret;
    }

    public static Vector<TableMsgBean> GDIupdate(String DBid, List<TableMsgBean> tableMsgBeans, ArrayList<String> serverList) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIupdate(DBid, tableMsgBeans, serverList);
        return ret;
    }

    public static Vector<TableMsgBean> GDIupdate(String DBid, List<TableMsgBean> tableMsgBeans, ArrayList<String> serverList, int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector<TableMsgBean> ret = GDIServAgent.GDIupdate(DBid, tableMsgBeans, serverList,timeOut);
        return ret;
    }

	
    /**
    * 获取远程文件修改时间
    */
    public static long getFileModifyTime(String dbid, String remotePathName)
            throws NumberFormatException, DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The modify time comes back from the agent as an object. Its toString text is parsed as a
        // long.
        DBID dbid2 = new DBID(dbid);
        // Text that is not a plain decimal long makes Long.parseLong throw NumberFormatException,
        // which is why that exception is declared. A null reply would fail earlier, on toString.
        return Long.parseLong(FileServAgent.getFileModifyTime(dbid2,remotePathName).toString());
    }

    /**
    * 判断文件是否存在
    */
    public static boolean isRemoteFileExist(String dbid, FileInfo remoteFileInfo)
            throws NumberFormatException, DataFaultException, ServiceConnectionException,LocatorException, ProxyException, ProxyException {
        // Passes the whole FileInfo, not only its name as createFile does, to the existence check.
        DBID dbid2 = new DBID(dbid);
        return FileServAgent.isRemoteFileExist(dbid2,remoteFileInfo);
    }

    /**
    * 列出子目录
    */
    public static Vector listDirName(String dbid, String path, boolean flag) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // The agent's collection is copied into a new raw Vector. The flag is forwarded unchanged,
        // and its meaning is decided by FileServAgent.
        Vector<String> vectordir = new Vector(FileServAgent.listDirName(dbid2, path, flag));
        return vectordir;
    }

    /**
    * 列出文件目录
    */
    public static Vector listFileName(String dbid, String path, boolean flag)  throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        DBID dbid2 = new DBID(dbid);
        // The agent returns an ArrayList here, and it is copied into a Vector on the next line so
        // the return type matches listDirName.
        ArrayList<String> vectordir = FileServAgent.listFileName(dbid2,path,flag);
        return new Vector(vectordir);
    }

    /**
    * 锁定文件
    */
    public static FileSrvBean lockFile(String dbid, FileInfo fileInfo,
                                       String UserName) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // The user name is sent along with the file so that the lock is recorded against that
        // user. The FileSrvBean reply is returned unread.
        FileSrvBean b = FileServAgent.lockFile(dbid2, fileInfo, UserName);
        return b;
    }

    /**
    * 移动文件
    */
    public static int moveFileRequest(String dbid, String fromFileName, String toFileName,
                                      String requestedFileName, int devType) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The history-manager agent takes the dbid as a raw string, unlike the file agent. devType
        // is forwarded without checks.
        return HisMgrServAgent.moveFileRequest(dbid, fromFileName, toFileName,
                requestedFileName,devType);
    }

    /**
   * 移动文件
   */
    public static int moveFileRequest(String dbid, String fromFileName, String toFileName,
                                      String requestedFileName, int devType, int sendTime_Out) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Same move request with sendTime_Out appended.
        return HisMgrServAgent.moveFileRequest(dbid, fromFileName, toFileName,
                requestedFileName, devType, sendTime_Out);
    }

    /**
     * synchronized on DataClientAdvanced.class, so only one fuzzy query runs at a time across all
     * threads. No other method here takes that lock. fieldNames goes through as the raw Vector,
     * while conditions is rebuilt below.
     */
    public static synchronized Vector oodbFuzzyquery(String DBid, String className, Vector fieldNames, Vector conditions)throws  DataFaultException,ServiceConnectionException,LocatorException,ProxyException{
        // The agent wants a list of string lists. Each element of conditions must be a Vector, or
        // the cast in the loop throws ClassCastException.
        ArrayList<ArrayList<String>> conditions1 = new ArrayList<>();
        for (int i=0;i<conditions.size();i++) {
            ArrayList<String> ar1 = new ArrayList<>();
            for (int j=0;j<((Vector)conditions.get(i)).size();j++){
                // Every condition value is turned into text with String.valueOf, so a null value
                // becomes the four-letter string "null" rather than failing. Numbers become their
                // decimal form.
                ar1.add(String.valueOf(((Vector)conditions.get(i)).get(j)));
            }
            // The inner lists keep the same order and count as the original condition vectors. For
            // example, a condition vector [name, 5] becomes ["name", "5"].
            conditions1.add(ar1);
        }
        // The agent's Vector of string rows is returned directly.
        Vector<Vector<String>> result = OodbServAgentAdvanced.RTDBFuzzyQuery(DBid,className,fieldNames,conditions1);
        return result;
    }


    /**
     * The only call here with no dbid and no checked exceptions. It hands the record straight to
     * OperDataService.
     */
    public static void operInsertData(OperRecBean oper){
        OperDataService.insertOperData(oper);
    }


    /**
    * 权限
    */
    public static ResponseMsgBean PRIVGetUserInfo(String dbid, String userName, String user_passwd,
                                                  String nodeName, int passwdEncode) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Privilege calls forward the user, password, node and passwdEncode flag unchanged. How
        // the password is encoded is left to the caller and to PrivilegeServAgent.
        return PrivilegeServAgent.getUserInfo(dbid,userName,user_passwd,nodeName,passwdEncode);
    }

    /**
    * 权限
    */
    public static ResponseMsgBean PRIVHasGivenFunc(String dbid, String userName, String user_passwd,
                                                   String funcClass, String nodeName, int funcId,
                                                   int passwdEncode) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Adds funcClass and funcId to the user fields, so a single function of a class can be
        // checked. The ResponseMsgBean reply is returned unread.
        return PrivilegeServAgent.hasGivenFunc(dbid,userName,user_passwd,funcClass,nodeName,funcId,passwdEncode);
    }

    /**
    * 权限
    */
    public static ResponseMsgBean PRIVIsUserValid(String dbid, String userName, String user_passwd,
                                                  String nodeName, int passwdEncode) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Same arguments as PRIVGetUserInfo, sent to the validity check.
        return PrivilegeServAgent.isUserValid(dbid,userName,user_passwd,nodeName,passwdEncode);
    }

    /**
    * 按时标获取统计数据
    */
    public static Map<Long, List<VqtDataBean>> queryAggregateDataByLaterTime(String dbid, long startTime, int number, int step,
                                                                      int stepUnit, int aggregesType, ByteString curveType, List<Long> tagIdList
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The DBID is parsed first because the history-data agent takes its four parts as separate
        // arguments after the query parameters.
        DBID dbid2 = new DBID(dbid);
        // The reply is untyped. The checks below decide whether it is an error, a result or
        // nothing at all.
        Object object = HisDataServAgent.queryAggregateDataByLaterTime(startTime,number,step,stepUnit,aggregesType,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        // A List reply marks a failure. It is turned into a DataFaultException, so callers never
        // receive an error List as data.
        if (null !=object && object instanceof List){
            // Element 1 becomes the first constructor argument and element 0 the second. Both must
            // be Strings, or ClassCastException is thrown in place of the fault, and a list with
            // fewer than two elements throws IndexOutOfBoundsException.
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            // A Map reply is treated as results keyed by tag id. The cast is unchecked, so
            // mismatched value types show up only when callers read the lists.
            return (Map<Long, List<VqtDataBean>>) object;
        }
        // A null reply, or one that is neither List nor Map, gives null. Callers must handle null
        // as well as an empty map.
        return null;
    }

    /**
    * 按时标获取统计数据
    */
    public static Map<Long, List<VqtDataBean>> queryAggregateDataByLaterTime(String dbid, long startTime, int number, int step,
                                                                             int stepUnit, int aggregesType, ByteString curveType, List<Long> tagIdList,int timeOut
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Timeout variant. It has the same List-to-exception, Map-to-result and otherwise-null
        // handling, with timeOut appended after the DBID parts.
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryAggregateDataByLaterTime(startTime,number,step,stepUnit,aggregesType,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    /**
    * 按时间段获取统计数据
    */
    public static Map<Long, List<VqtDataBean>> queryAggregateDataByTime(String dbid, long startTime, long endTime, int aggregesType,
                                                                 int aggregesStyle, ByteString curveType, List<Long> tagIdList
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Uses the start/end time window with aggregesType and aggregesStyle, in place of the
        // start time plus point count and step used by the ByLaterTime form.
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryAggregateDataByTime(startTime,endTime,aggregesType,aggregesStyle,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    /**
     * 按时间段获取统计数据
     */
    public static Map<Long, List<VqtDataBean>> queryAggregateDataByTime(String dbid, long startTime, long endTime, int aggregesType,
                                                                        int aggregesStyle, ByteString curveType, List<Long> tagIdList,int timeOut
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Timeout variant of the time-window aggregate query, with identical reply handling.
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryAggregateDataByTime(startTime,endTime,aggregesType,aggregesStyle,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    public static DBInfoBean queryDBInfo(String dbid, String tableName, ArrayList<String> serverList) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Model metadata calls forward the dbid string unchanged. serverList limits which servers
        // are asked about tableName.
        return GDIModelServAgent.queryDBInfo(dbid,tableName,serverList);
    }

    public static DBInfoBean queryDBInfo(String dbid, String tableName, ArrayList<String> serverList,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        return GDIModelServAgent.queryDBInfo(dbid,tableName,serverList,timeOut);
    }

    /**
     * 根据时标查询
     */
    public static Map<Long, List<VqtDataBean>> queryDifferenceDataByLaterTime(int startTime, String dbid, long endTime, int recNum, int holdTime, int quality, ByteString curveType, List<Long> tagIdLists
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // recNum, holdTime and quality are forwarded unchanged. An error List or a result Map is
        // handled exactly as in the aggregate queries.
        Object object = HisDataServAgent.queryDifferenceDataByLaterTime(startTime,endTime,recNum,holdTime,quality,curveType,tagIdLists,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    /**
     * 根据时标查询
     */
    public static Map<Long, List<VqtDataBean>> queryDifferenceDataByLaterTime(int startTime, String dbid, long endTime, int recNum, int holdTime, int quality, ByteString curveType, List<Long> tagIdLists,int timeOut
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryDifferenceDataByLaterTime(startTime,endTime,recNum,holdTime,quality,curveType,tagIdLists,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    /**
     * 按时间段进行查询
     */
    public static Map<Long, List<VqtDataBean>> queryDifferenceDataByTime(int startTime, String dbid, long endTime, long hold_time, int quality, ByteString curveType, List<Long> tagIdLists
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryDifferenceDataByTime(startTime,endTime,hold_time,quality,curveType,tagIdLists,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    /**
     * 按时间段进行查询
     */
    public static Map<Long, List<VqtDataBean>> queryDifferenceDataByTime(int startTime, String dbid, long endTime, long hold_time, int quality, ByteString curveType, List<Long> tagIdLists,int timeOut
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryDifferenceDataByTime(startTime,endTime,hold_time,quality,curveType,tagIdLists,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    public static GlobalConfBean queryGlobalConf(String dbid) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Returns the agent's GlobalConfBean for the dbid. There is no table or server filter.
        return GDIModelServAgent.queryGlobalConf(dbid);
    }

    public static GlobalConfBean queryGlobalConf(String dbid,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        return GDIModelServAgent.queryGlobalConf(dbid,timeOut);
    }

    /**
    * 查询文件是否被锁定
    */
    public static FileSrvBean queryIsFileLocked(String dbid, FileInfo fileInfo) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // The agent method is judgeIsFileLocked. The returned FileSrvBean carries the lock state,
        // and it is not inspected here.
        return FileServAgent.judgeIsFileLocked(dbid2,fileInfo);
    }

    public static ModelListBean queryModelList(String dbid, String tableName, ArrayList<String> serverList) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Same argument shape as queryDBInfo, but it returns the model list for the table.
        return GDIModelServAgent.queryModelList(dbid,tableName,serverList);
    }


    public static ModelListBean queryModelList(String dbid, String tableName, ArrayList<String> serverList,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        return GDIModelServAgent.queryModelList(dbid,tableName,serverList,timeOut);
    }
    /**
     * 根据时标返回历史记录
     */
    public static Map<Long, List<VqtDataBean>> queryOriginalDataByLaterTime(String dbid, long startTime, int number, int step,
                                                               int stepUnit, ByteString curveType, List<Long> tagIdList
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryOriginalDataByLaterTime(startTime,number,step,stepUnit,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    /**
     * 根据时标返回历史记录
     */
    public static Map<Long, List<VqtDataBean>> queryOriginalDataByLaterTime(String dbid, long startTime, int number, int step,
                                                                            int stepUnit, ByteString curveType, List<Long> tagIdList,int timeOut
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryOriginalDataByLaterTime(startTime,number,step,stepUnit,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    /**
     * Returns raw records in the startTime to endTime window. The noDepress flag is forwarded
     * unchanged and is interpreted by the history-data agent.
     */
    public static Map<Long, List<VqtDataBean>> queryOriginalDataByTime(String dbid, long startTime, long endTime, int noDepress,
                                                                       ByteString curveType, List<Long> tagIdList
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryOriginalDataByTime(startTime,endTime,noDepress,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }


    /**
     * Timeout variant of queryOriginalDataByTime.
     */
    public static Map<Long, List<VqtDataBean>> queryOriginalDataByTime(String dbid, long startTime, long endTime, int noDepress,
                                                                       ByteString curveType, List<Long> tagIdList,int timeOut
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryOriginalDataByTime(startTime,endTime,noDepress,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }


    public static TreeInfoBean queryTreeInfo(String dbid) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Returns the model tree for the dbid as a TreeInfoBean.
        return GDIModelServAgent.queryTreeInfo(dbid);
    }

    public static TreeInfoBean queryTreeInfo(String dbid,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        return GDIModelServAgent.queryTreeInfo(dbid,timeOut);
    }

    /**
     * 查询趋势历史数据
     */
    public static Map<Long, List<VqtDataBean>> queryTrendDataByTime(String dbid, long startTime, long endTime,
                                                                    ByteString curveType, List<Long> tagIdList
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Trend query over a time window. It takes no aggregation or step parameters, only the
        // window, the curve type and the tags.
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryTrendDataByTime(startTime,endTime,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    /**
     * 查询趋势历史数据
     */
    public static Map<Long, List<VqtDataBean>> queryTrendDataByTime(String dbid, long startTime, long endTime,
                                                                    ByteString curveType, List<Long> tagIdList,int timeOut
    ) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Timeout variant of queryTrendDataByTime.
        DBID dbid2 = new DBID(dbid);
        Object object = HisDataServAgent.queryTrendDataByTime(startTime,endTime,curveType,tagIdList,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        if (null !=object && object instanceof List){
            throw new DataFaultException((String) ((List) object).get(1),(String) ((List)object).get(0));
        }else if (null != object && object instanceof Map){
            return (Map<Long, List<VqtDataBean>>) object;
        }
        return null;
    }

    /**
     * 远程执行
     */
    public static Vector<Object> rcmdServ(String dbid, RCmdRequestBean requestBean) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Vector<Object> retObj = null;
        // The DBID parts are passed in the order domain, app name, context name, server, which
        // differs from the domain, context, app order used by the history-data and SQL agents.
        // Keep that order when editing.
        retObj = RCmdServAgent.rCmdRequest(dbid2.getDomain(),dbid2.getAppName(),dbid2.getCtxName(),dbid2.getServerName(),requestBean);
        return retObj;
    }
    /**
     * 执行SQL语句
     */
    public static int RDBCommand(String dbid, String SQL, String table_name) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The DBID parts follow SQL and table_name in domain, context, app, server order.
        DBID dbid2 = new DBID(dbid);
        HisSqlServAgent.executeSql(SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        // Returns 0 as soon as executeSql returns. Any reply from the agent is not read, so
        // failures reach the caller only as the declared exceptions.
        return 0;
    }

    /**
     * 执行SQL语句
     */
    public static int RDBCommand(String dbid, String SQL, String table_name,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        HisSqlServAgent.executeSql(SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        return 0;
    }

    /**
     * 执行SQL语句
     */
    public static int RDBCommand(String dbid, String SQL, String table_name, List<HisSqlProtos.Attribute> column, List<List<Object>> data) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // Sends the column attribute descriptions and the row data along with the SQL, with each
        // inner list of data holding one row's values.
        HisSqlServAgent.executeSqlWithAttribute(SQL,table_name,column,data,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        return 0;
    }

    /**
     * 执行SQL语句
     */
    public static int RDBCommand(String dbid, String SQL, String table_name, List<HisSqlProtos.Attribute> column, List<List<Object>> data,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // Timeout variant of the attribute form. It also returns a constant 0.
        HisSqlServAgent.executeSqlWithAttribute(SQL,table_name,column,data,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        return 0;
    }


    public static List<HisSqlProtos.Attribute> RDBQueryAttributeBySql(String dbid,String SQL, String table_name) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // TYPE_SQL asks for the columns that SQL itself produces. The reply is a positional List.
        Object object = HisSqlServAgent.queryColumnAttribute(SQL,HisSqlProtos.ColQryType.TYPE_SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        List<Object> headList = (List) object;
        // Position 1 holds the HisSqlProtos.Attribute list. Position 0, which holds
        // RDBAttributeBean entries, is read by RDBQueryRDBAttributeBySql.
        return (List<HisSqlProtos.Attribute>) headList.get(1);
    }


    /**
     * Timeout variant. It also reads position 1 of the reply.
     */
    public static List<HisSqlProtos.Attribute> RDBQueryAttributeBySql(String dbid,String SQL, String table_name,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisSqlServAgent.queryColumnAttribute(SQL,HisSqlProtos.ColQryType.TYPE_SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        List<Object> headList = (List) object;
        return (List<HisSqlProtos.Attribute>) headList.get(1);
    }

    public static List<RDBAttributeBean> RDBQueryAttributeByTable(String dbid,String SQL, String table_name) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // TYPE_NAME asks for columns by table_name. SQL is still forwarded alongside it.
        Object object = HisSqlServAgent.queryColumnAttribute(SQL,HisSqlProtos.ColQryType.TYPE_NAME,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        List<Object> headList = (List) object;
        // Reads position 0, the RDBAttributeBean list. The generic cast is unchecked, so a wrong
        // element type only fails when callers use the entries.
        return (List<RDBAttributeBean>) headList.get(0);
    }
    /**
     * Timeout variant of RDBQueryAttributeByTable, also reading position 0.
     */
    public static List<RDBAttributeBean> RDBQueryAttributeByTable(String dbid,String SQL, String table_name,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisSqlServAgent.queryColumnAttribute(SQL,HisSqlProtos.ColQryType.TYPE_NAME,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        List<Object> headList = (List) object;
        return (List<RDBAttributeBean>) headList.get(0);
    }

    public static List<Object> RDBQueryDataBySql(String dbid,String SQL, String table_name) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // The data reply is positional. Position 2 carries the rows.
        Object object = HisSqlServAgent.queryDataBySql(SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        List<Object> ret = (List)object;
        // Fewer than three elements means no row block, and an empty list is returned in place of
        // an index error. For example, a reply of size 2 returns [].
        if (Integer.valueOf(ret.size()) > 2){
            return (List<Object>) ret.get(2);
        }else{
            return new ArrayList<Object>();
        }
    }


    public static List<Object> RDBQueryDataBySql(String dbid,String SQL, String table_name,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisSqlServAgent.queryDataBySql(SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        // Timeout variant with the same size check on the reply.
        List<Object> ret = (List)object;
        if (Integer.valueOf(ret.size()) > 2){
            return (List<Object>) ret.get(2);
        }else{
            return new ArrayList<Object>();
        }
    }

    public static List<Object> RDBQueryDataByTable(String dbid,String SQL, String table_name) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // Table-name query. It also expects its rows at position 2.
        Object object = HisSqlServAgent.queryDataByTableName(SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        List<Object> data = (List) object;
        // Position 2 is read without the size check RDBQueryDataBySql makes, so a reply with fewer
        // than three elements throws IndexOutOfBoundsException.
        return (List<Object>) data.get(2);
    }

    public static List<Object> RDBQueryDataByTable(String dbid,String SQL, String table_name,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisSqlServAgent.queryDataByTableName(SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        // Timeout variant. It reads position 2 directly as well.
        List<Object> data = (List) object;
        return (List<Object>) data.get(2);
    }
    public static List<Object> RDBQueryDataByTopNum(String dbid,String SQL, String table_name,int num) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // num is forwarded as the row limit of the top-N query.
        Object object = HisSqlServAgent.queryDataByTopNum(SQL,table_name,num,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        List<Object> data = (List) object;
        // The rows are at position 2, read without a size check.
        return (List<Object>) data.get(2);
    }

    public static List<Object> RDBQueryDataByTopNum(String dbid,String SQL, String table_name,int num,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        Object object = HisSqlServAgent.queryDataByTopNum(SQL,table_name,num,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        // Timeout variant of the top-N query, with the same direct read.
        List<Object> data = (List) object;
        return (List<Object>) data.get(2);
    }

    public static List<RDBAttributeBean> RDBQueryRDBAttributeBySql(String dbid,String SQL, String table_name) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // Same TYPE_SQL request as RDBQueryAttributeBySql, but it keeps position 0, the
        // RDBAttributeBean list, in place of the protobuf attributes.
        Object object = HisSqlServAgent.queryColumnAttribute(SQL,HisSqlProtos.ColQryType.TYPE_SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName());
        List<Object>headList = (List) object;
        return (List<RDBAttributeBean>) headList.get(0);
    }

    public static List<RDBAttributeBean> RDBQueryRDBAttributeBySql(String dbid,String SQL, String table_name,int timeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // Timeout variant that also reads position 0.
        Object object = HisSqlServAgent.queryColumnAttribute(SQL,HisSqlProtos.ColQryType.TYPE_SQL,table_name,dbid2.getDomain(),dbid2.getCtxName(),dbid2.getAppName(),dbid2.getServerName(),timeOut);
        List<Object>headList = (List) object;
        return (List<RDBAttributeBean>) headList.get(0);
    }

    /**
    * 恢复文件
    */
    public static int recoveryFileRequest(String dbid, String processName, String tagetSchema, String timeStyle, String fileName,
                                          String curfileName, String schemaName, int timeOut, String program) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Here timeOut is an ordinary parameter in the middle of the list. It is forwarded in
        // place along with program.
        return HisMgrServAgent.recoveryFileRequest(dbid,processName,tagetSchema,timeStyle,fileName,curfileName,schemaName,timeOut,program);

    }

    /**
    * 恢复文件
    */
    public static int recoveryFileRequest(String dbid,String processName, String tagetSchema, String timeStyle, String fileName,
                                          String curfileName, String schemaName, int timeOut, String program,int millionTimeOut) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Both timeOut and millionTimeOut are forwarded, the latter last. Neither is converted
        // here.
        return HisMgrServAgent.recoveryFileRequest(dbid,processName,tagetSchema,timeStyle,fileName,curfileName,schemaName,timeOut,program,millionTimeOut);

    }

    public static Object RTDBclearMask(String dbid,String tableName,String attrName,int itemNo,String maskName) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // The mask is addressed by table, attribute, item number and mask name. The BLK form below
        // takes a long phyID in place of the int item number.
        return OodbServAgentAdvanced.RTDBclearMask(dbid,tableName,attrName,itemNo,maskName);
    }

    public static Object RTDBclearMaskBLK(String dbid,String tableName,String attrName,long phyID,String maskName) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        return OodbServAgentAdvanced.RTDBclearMaskBLK(dbid,tableName,attrName,phyID,maskName);
    }

    public static int RTDBGet_ph(String DBid,String tablename,String key) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // getLongData is narrowed to int, which keeps only the low 32 bits, so a physical id above
        // Integer.MAX_VALUE would wrap to a negative value.
        return (int)OodbServAgentAdvanced.RTDBGetPhyIDByKey(DBid,tablename,key).getLongData();
    }


    public static Vector RTDBGetAttrDesc(String DBid, String className) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Returns the agent's descriptor rows unchanged. Element 0 of each row is the attribute
        // name and element 1 its OodbType, as the filtered overload below reads them.
        return OodbServAgentAdvanced.RTDBGetAttrDesc(DBid, className);
    }

    /**
     * Returns the descriptor rows for the names in attr, in the order of attr, with element 1
     * turned into a type name by OodbUtil.parseType.
     */
    public static Vector RTDBGetAttrDesc(String DBid, String className, Vector<String> attr) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Vector ret = new Vector();
        // Every requested name is matched against all descriptor rows, giving attr.size() times
        // result.size() comparisons. Names that match no row are silently skipped.
        Vector<Vector<Object>> result = OodbServAgentAdvanced.RTDBGetAttrDesc(DBid, className);
        for(String attrName : attr){
            for (Vector<Object> res : result){
                if (res.get(0).equals(attrName)){
                    // This cast requires that element 1 is still an OodbType. A name repeated in
                    // attr reaches the same row a second time after it has been rewritten to a
                    // String, and then throws ClassCastException.
                    OodbProtos.OodbType type = (OodbProtos.OodbType) res.get(1);
                    String attrType = OodbUtil.parseType(type);
                    // The row from the agent's reply is changed in place and then shared with ret,
                    // with no copy made.
                    res.set(1,attrType);
                    ret.add(res);
                }
            }
        }
        return ret;
    }
    
    public static int RTDBGetAttrLen(String DBid,String tablename,String attrname) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // The int getters here all narrow getLongData with an int cast, so values beyond the int
        // range wrap.
        return (int)OodbServAgentAdvanced.RTDBGetAttrLen(DBid,tablename,attrname).getLongData();
    }
    public static int RTDBGetAttrNo(String DBid,String tablename,String attrname) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        return (int)OodbServAgentAdvanced.RTDBGetAttrNo(DBid,tablename,attrname).getLongData();
    }
    public static int RTDBGetAttrNum(String DBid,String tablename) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        return (int)OodbServAgentAdvanced.RTDBGetAttrNum(DBid,tablename).getLongData();
    }
    public static int RTDBGetAttrOff(String DBid,String tablename,String attrname) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        return (int)OodbServAgentAdvanced.RTDBGetAttrOff(DBid,tablename,attrname).getLongData();
    }
    public static int RTDBGetAttrType(String DBid,String tablename,String attrname) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        return (int)OodbServAgentAdvanced.RTDBGetAttrType(DBid,tablename,attrname).getLongData();
    }
    
    public static List<String> RTDBGetDBName(String DBid)throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Database names come back as a List directly, with no narrowing.
        return OodbServAgentAdvanced.RTDBGetDBName(DBid);
    }
    
    public static int RTDBGetKeyLen(String DBid,String classname)  throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        return (int)OodbServAgentAdvanced.RTDBGetKeyLen(DBid, classname).getLongData();
    }
    
    public static String RTDBGetKeyName(String DBid,String classname) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Key names use getStringData, not getLongData.
        return OodbServAgentAdvanced.RTDBGetKeyName(DBid, classname).getStringData();
    }
    
    public static int RTDBGetKeyOff(String DBid,String classname)    throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        return (int)OodbServAgentAdvanced.RTDBGetKeyOff(DBid,classname).getLongData();
    }
    
    public static long RTDBGetLongKeyByPhyId(String DBid,String classname, int phyId) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // The key stays a long with no narrowing, unlike the int getters around it. phyId is
        // passed as an int.
        return OodbServAgentAdvanced.RTDBGetLongKeyByPhyId(DBid,classname,phyId).getLongData();
    }

    public static Object RTDBGetMaskName(String dbid,String tableName,String attrName,int index) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Mask calls return the agent's reply untyped. index picks which mask name to read.
        return OodbServAgentAdvanced.RTDBGetMaskName(dbid,tableName,attrName,index);
    }

    public static Object RTDBGetMaskPos(String DBid,String className,String attr,String maskName) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Looks up the position of maskName inside attribute attr.
        return OodbServAgentAdvanced.RTDBGetMaskPos(DBid,className,attr,maskName);
    }

    public static Object RTDBGetMaskValue(String dbid,String tableName,String attrName,String maskName,int phyID) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // The int phyID addresses the record. The BLK form below takes a long.
        return OodbServAgentAdvanced.RTDBGetMaskValue(dbid,tableName,attrName,maskName,phyID);
    }

    public static Object RTDBGetMaskValueBLK(String dbid,String tableName,String attrName,String maskName,long phyID) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        return OodbServAgentAdvanced.RTDBGetMaskValueBLK(dbid,tableName,attrName,maskName,phyID);
    }
    public static int RTDBGetMaxNum(String DBid,String classname) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Maximum record count, narrowed to int.
        return (int)OodbServAgentAdvanced.RTDBGetMaxNum(DBid,classname).getLongData();
    }
    public static int RTDBGetRecLen(String DBid,String classname) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Record length in bytes is narrowed to int. RTDBReadPro multiplies it by the record
        // count.
        return (int)OodbServAgentAdvanced.RTDBGetRecLen(DBid,classname).getLongData();
    }
    
    public static int RTDBGetRecordNum(String DBid,String className) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Delegates to RTDBGetRecNum, whose name differs from this method's.
        return (int)OodbServAgentAdvanced.RTDBGetRecNum(DBid,className).getLongData();    
    }
    public static int RTDBGetTabNum(String DBid) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Table count, narrowed to int.
        return (int)OodbServAgentAdvanced.RTDBGetTabNum(DBid).getLongData();    
    }
    
    public static ArrayList RTDBGetTbName(String DBid) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
    	// Raw ArrayList straight from the agent.
    	return OodbServAgentAdvanced.RTDBGetTbName(DBid);
    }
    public static int RTDBGetTbNo(String DBid,String className) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Table number, narrowed to int.
        return (int)OodbServAgentAdvanced.RTDBGetTbNo(DBid,className).getLongData();    
    }

    public static long RTDBGetTimeStamp(String dbid,String tableName) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // The timestamp is kept as a full long.
        return OodbServAgentAdvanced.RTDBGetTimeStamp(dbid, tableName).getLongData();
    }

    public static void RTDBInsert(String dbid, String tableName, Vector<Vector> serviceMsgs) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The agent takes ArrayLists, so each row Vector is copied into one. Row order and the
        // values inside each row are kept, and the values are shared, not cloned.
        ArrayList<ArrayList<Object>> serviceMsg = new ArrayList<>();
        for (Vector ret : serviceMsgs){
            serviceMsg.add(new ArrayList<Object>(ret));
        }

        // Every row is sent in a single agent call. An empty serviceMsgs sends an empty batch.
        OodbServAgentAdvanced.RTDBInsert(dbid,tableName,serviceMsg);
    }


    public static void RTDBInsertByLongKey(String DBid,String className, ArrayList<ArrayList<Object>> values)throws  DataFaultException,ServiceConnectionException,LocatorException,ProxyException{
        // values is already in the agent's ArrayList shape and passes through without conversion.
        OodbServAgentAdvanced.RTDBInsertByLongKey(DBid,className,values);
    }

    /**
     * A single-row insert is wrapped as a one-element batch and sent to the same RTDBInsert agent
     * method as the batch form.
     */
    public static void RTDBInsertRow(String dbid, String tableName, Vector serviceMsg) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        ArrayList<ArrayList<Object>> serviceMsgs = new ArrayList<>();
        serviceMsgs.add(new ArrayList<Object>(serviceMsg));

        OodbServAgentAdvanced.RTDBInsert(dbid,tableName,serviceMsgs);
    }
    
    public static Vector RTDBRead(String DBid,String className) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // An empty new Vector() picks the overload that takes a property Vector, so this reads the
        // full table through RTDBReadFullTable with an empty property list.
        return RTDBRead(DBid,className,new Vector());
    }

    public static Vector RTDBRead(String DBid,String tableName,int startId,int count)  throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // null properties and the logical id range from startId for count records go to
        // RTDBReadByLogicId.
        Vector<Vector<String>> ret = OodbServAgentAdvanced.RTDBReadByLogicId(DBid,tableName,null,startId,count);
        return ret;

    }

    public static Vector RTDBRead(String DBid,String className,String keyValue) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // A key read can return several rows. The copy on the next line and getFirstRow reduce it
        // to the first.
        Vector<Vector<String>> resList = OodbServAgentAdvanced.RTDBReadByKey(DBid,className,null,keyValue);
        // Copying with the Vector constructor needs a non-null resList, or it throws
        // NullPointerException before getFirstRow can return its empty fallback.
        Vector<Vector<String>> tb = new Vector<>(resList);
        // An empty reply gives an empty Vector, not null.
        return getFirstRow(tb);
    }

    public static Vector RTDBRead(String DBid,String className, String propertyName, Object value)  throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // value.toString() is taken here, so a null value throws NullPointerException, and
        // non-String values are matched by their text form.
        Vector<Vector<String>> mode = OodbServAgentAdvanced.RTDBReadByAttr(DBid,className,null,propertyName,value.toString());
        return mode;
    }
    public static Vector RTDBRead(String DBid,String className, String propertyName, String value)  throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // A String argument selects this overload over the Object one. The toString call leaves
        // the value unchanged.
        Vector<Vector<String>> mode = OodbServAgentAdvanced.RTDBReadByAttr(DBid,className,null,propertyName,value.toString());
        return mode;
    }

    public static Vector RTDBRead(String DBid,String className,String keyValue,Vector props) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Same first-row reduction as the key read above, but props limits which attributes come
        // back.
        Vector<Vector<String>> resList = OodbServAgentAdvanced.RTDBReadByKey(DBid,className,props,keyValue);
        Vector<Vector<String>> tb = new Vector<>(resList);
        return getFirstRow(tb);
    }


    public static Vector RTDBRead(String DBid,String className,Vector propertys)  throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // The agent call reads every record of className, restricted to the attributes in
        // propertys.
        Vector<Vector<String>> mode = OodbServAgentAdvanced.RTDBReadFullTable(DBid,className,propertys);
        return mode;
    }

    public static Vector RTDBRead(String DBid,String tableName,Vector property,int startId,int count)  throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Same as the logical id read above, but with a property list in place of null.
        Vector<Vector<String>> ret = OodbServAgentAdvanced.RTDBReadByLogicId(DBid,tableName,property,startId,count);
        return ret;

    }

    public static Vector RTDBRead(String DBid,String className, Vector property,String propertyName, Object value)  throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // Unlike the overload without a property list, the value is forwarded as an Object without
        // toString.
        Vector<Vector<String>> mode = OodbServAgentAdvanced.RTDBReadByAttr(DBid,className,property,propertyName,value);
        return mode;
    }
    public static Vector RTDBRead(String DBid,String className, Vector property,String propertyName, String value)  throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // String value forwarded as is, together with the property list.
        Vector<Vector<String>> mode = OodbServAgentAdvanced.RTDBReadByAttr(DBid,className,property,propertyName,value);
        return mode;
    }

    public static Vector RTDBReadByAttrValues(String dbid,String tableName, Vector properties, String attrName, Vector<Object> valueList) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Reads the records whose attrName equals any value in valueList, restricted to
        // properties.
        Vector<Vector<String>> ret = OodbServAgentAdvanced.RTDBReadByAttrValues(dbid,tableName,properties,attrName,valueList);
        return ret;

    }

    public static Vector<Vector<String>>RTDBReadByLongKey(String DBid,String className,Vector<String>tableMsg,ArrayList<Long> keys)throws  DataFaultException,ServiceConnectionException,LocatorException,ProxyException{
        // keys is an ArrayList of long keys. tableMsg names the attributes to return.
        Vector<Vector<String>> mode = OodbServAgentAdvanced.RTDBReadByLongKey(DBid,className,tableMsg,keys);
        return mode;
    }

    public static Vector<Vector<String>> RTDBReadByPhyId(String DBid,String className,Vector<String> tableMsg,int id) throws  DataFaultException,ServiceConnectionException,LocatorException,ProxyException{
        // Reads by the int physical id, returning the agent's rows directly.
        return OodbServAgentAdvanced.RTDBReadByPhyId(DBid,className,tableMsg,id);
    }

    public static Vector RTDBReadRel(String dbid,String tableName,String propertyNmae,String value) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Relation read by attribute value. The property name is spelled propertyNmae and its
        // value is forwarded unchanged.
        return OodbServAgentAdvanced.RTDBReadRel(dbid,tableName,propertyNmae,value);

    }

    public static Vector RTDBReadRelByLongKey(String dbid, long attrName, String tableName, String rel) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The long parameter named attrName is forwarded in second position, with rel last.
        return OodbServAgentAdvanced.RTDBReadRelByLongKey(dbid,attrName,tableName,rel);

    }

    public static Object RTDBRemove(String dbid, String tableName, String key) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Removal by string key. The agent's reply is returned untyped.
        return OodbServAgentAdvanced.RTDBRemoveByKey(dbid,tableName,key);
    }

    public static Object RTDBRemoveByLongKey(String dbid, String tableName, long key) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Removal by long key.
        return OodbServAgentAdvanced.RTDBRemoveByLongKey(dbid,tableName,key);
    }

    public static Object RTDBRemoveByPhy(String dbid, String tableName, int phyId) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Removal by int physical id.
        return OodbServAgentAdvanced.RTDBRemoveByPhy(dbid,tableName,phyId);
    }


    public static Object RTDBSetMask(String dbid,String tableName,String attrName,String maskName,int itemNo) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Set-mask counterpart of RTDBclearMask, with maskName before itemNo in this signature.
        return OodbServAgentAdvanced.RTDBSetMask(dbid,tableName,attrName,maskName,itemNo);
    }


    public static Object RTDBSetMaskBLK(String dbid,String tableName,String attrName,String maskName,long itemNo) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
        // The BLK form takes a long itemNo.
        return OodbServAgentAdvanced.RTDBSetMaskBLK(dbid,tableName,attrName,maskName,itemNo);
    }


    /**
     * 更新除 key 以外的所有属性
     */
    public static Object RTDBUpdate(String dbid, String tableName, String key, Vector message) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {


        // Fetches the attribute descriptors so the update field list can be built from the table's
        // own schema.
        Vector<Vector<Object>> attrDesc = OodbServAgentAdvanced.RTDBGetAttrDesc(dbid,tableName);

        Vector<String> strings = new Vector<>();
        for (Vector<Object> vector : attrDesc){
            // Only an attribute named exactly "key" is skipped. Every other descriptor name, taken
            // from element 0, is added in descriptor order.
            if (!vector.get(0).equals("key")){
                strings.add(String.valueOf(vector.get(0)));}
        }

        // message must hold one value per remaining attribute in that same order. For example,
        // descriptors [key, name, value] give the field list [name, value], so message must be
        // [nameVal, valueVal].
        return OodbServAgentAdvanced.RTDBUpdateByKey(dbid,tableName,key,strings,message);

    }

    public static Object RTDBUpdate(String dbid, String tableName, String key,Vector tableMsg, Vector message) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // The caller supplies the field list tableMsg directly, so the descriptor lookup above is
        // skipped.
        return OodbServAgentAdvanced.RTDBUpdateByKey(dbid,tableName,key,tableMsg,message);

    }

    public static boolean RTDBUpdateByLongKey(String dbid, String tableName, long longKey, Vector<String> updateFields, Vector<Object> fieldValues) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Unlike the key form, it returns the agent's boolean. updateFields and fieldValues are
        // matched by position.
        return OodbServAgentAdvanced.RTDBUpdateByLongKey(dbid,tableName,longKey,updateFields,fieldValues);
    }

    public static Object RTDBUpdateByPhyId(String dbid, String tableName, int phyId, Vector<String> updateFields, Vector<Object> fieldValues) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // Update by int physical id, with fields and values matched by position.
        return OodbServAgentAdvanced.RTDBUpdateByPhyId(dbid,tableName,phyId,updateFields,fieldValues);
    }

	
    /**
     * Splits className into pages whose byte size stays near PageBean.MAXSIZEONEPAGE. The two
     * remote lookups below run before any paging decision.
     */
    public static PageBean RTDBReadPro(String dbid, String className) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        int recLen = RTDBGetRecLen(dbid,className);
        int recNum = RTDBGetRecordNum(dbid,className);
        // The length is widened to long before multiplying so that a large record count times
        // record length cannot overflow int. For example, 70,000 records of 40,000 bytes give
        // 2,800,000,000.
        long tableSize = (long) recLen * recNum;

        PageBean pageBean = new PageBean();

        // Only a table larger than one page is split. Equal to the limit still counts as one page.
        if (tableSize > PageBean.MAXSIZEONEPAGE){
            calculatePages(recLen,recNum,pageBean);
        } else {
            // A table that fits on one page, including an empty one, has one page holding all
            // recNum records.
            pageBean.setPages(1);
            pageBean.setRecordsInOnePage(recNum);
        }
        return pageBean;

    }

    /**
     * Records per page are rounded down to a multiple of 10,000, never below 10,000, and the page
     * count rounds up to cover any remainder.
     */
    private static void calculatePages(int recLen, int recNum, PageBean pageBean) {
        // 计算单页的记录个数
        long recordOnePageTemp = PageBean.MAXSIZEONEPAGE / recLen;
        // How many whole 10,000-record blocks fit in one page. The int cast assumes the quotient
        // fits in an int.
        int roundNum = (int)(recordOnePageTemp / 10000);
        // When fewer than 10,000 records fit, one block is used anyway, so such a page can go over
        // MAXSIZEONEPAGE bytes.
        roundNum = (roundNum == 0) ? 1 : roundNum;
        int recordOnePage = roundNum * 10000;
        // 计算总页数
        int pagesTemp = recNum / recordOnePage;
        // Ceiling division. For example, if MAXSIZEONEPAGE / recLen were 35,000, roundNum would be
        // 3 and the page size 30,000, and 65,000 records would give 2 full pages plus 5,000 left
        // over, so 3 pages.
        int pages = (recNum % recordOnePage == 0) ? pagesTemp : pagesTemp + 1;

        pageBean.setPages(pages);
        pageBean.setRecordsInOnePage(recordOnePage);
    }

    /**
     * Entry point that runs RTDBReadPro once against a sample dbid and table and prints the
     * resulting PageBean. Each declared exception is caught separately and only has its stack
     * trace printed.
     */
    public static void main(String[] args) {
        // A comma-separated dbid string of six fields, passed as is to RTDBReadPro.
        String dbid = "local,null,realtime,scada,psdb,null";
        String className = "analog";
        try {
            PageBean pageBean = RTDBReadPro(dbid,className);
            System.out.println(pageBean);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        } catch (ProxyException e) {
            e.printStackTrace();
        }
    }

    /**
    * 存储文件
    */
    public static int saveFile(String dbid, String fileName, File savedFile,
                               int timeOut, int version) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The local savedFile is stored under fileName. timeOut and version are forwarded
        // unchanged.
        DBID dbid2 = new DBID(dbid);
        return FileServAgent.saveFile(dbid2,fileName,savedFile,timeOut,version);
    }

    /**
    * 解锁文件
    */
    public static FileSrvBean unLockFile(String dbid, FileInfo fileInfo, String loginName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        DBID dbid2 = new DBID(dbid);
        // Unlock counterpart of lockFile. It passes loginName where lockFile passes UserName.
        return FileServAgent.unLockFile(dbid2, fileInfo, loginName);


    }

    /**
     * 发送事件到指定频道
     */
    public static void sendEvent(String serviceName,String interfaceName,int event_type,int event_id,GeneratedMessage eventMessage) throws
            DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Takes no dbid. The target is named by serviceName and interfaceName, and the protobuf
        // message is sent with its event type and id.
        EvtSenderServAgent.sendEvent(serviceName,interfaceName,event_type,event_id,eventMessage);


    }
    /**
     * 发送事件到指定频道
     */
    public static void sendEvent(String serviceName,String interfaceName,int event_type,int event_id,String channelID,GeneratedMessage eventMessage) throws
            DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Same as the overload above, plus channelID, which selects the channel the event goes to.
        EvtSenderServAgent.sendEvent(serviceName,interfaceName,event_type,event_id,channelID,eventMessage);


    }
}
