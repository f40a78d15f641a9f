/*
 * Static facade that HMI code calls to reach its back-end services: real-time object database
 * reads and writes, historical curve queries and edits, relational SQL, file transfer and locking,
 * model and GDI table operations, privilege checks, SCADA control, archiving and event sending.
 * Every method is static and forwards to one per-service agent class. Methods that take a database
 * id string either pass it on unchanged or first parse it into a DBID, whose domain, context,
 * application and server names are then passed separately. Where agents return loosely typed
 * replies, the methods here unpack them: historical queries turn a List reply into a
 * DataFaultException and a Map into the result, SQL queries pick fixed positions from a reply
 * list, and numeric lookups narrow a long to int. Many calls come in pairs whose second form adds
 * a timeOut that is passed through unchanged, and the only shared state is the class lock taken by
 * oodbFuzzyquery.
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
 * Holds no fields and no instance state, so callers use its static methods directly without
 * creating an instance.
 */
public class DataClient {
	/**
	 * Sends a batch of switch command messages for the given database id. The result is the
	 * line-switch agent's reply as a plain Object, so callers must cast it themselves.
	 */
	public static Object lineSwitch(String dbid, List<LineSwitchProtos.SwitchCmdMsg> switchCmdMsgs)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return LineSwitchServAgent.lineSwitch(dbid, switchCmdMsgs);
	}

	/**
	 * Passes the login fields to the alarm-audit agent in the same order they arrive here. The
	 * password goes through as given, and nothing is checked or transformed in this method.
	 */
	public static AlmAudBean AlmAudLogin(String dbid, String user_name, String address, String node_name, String password) 
		throws DataFaultException, ServiceConnectionException, LocatorException,
		ProxyException {
		return AlmAudAgent.login(dbid,user_name,address,node_name,password);
	}
	/**
	 * Fetches the alarm-audit user list. It returns the same AlmAudBean type as the login call, so
	 * callers read the list from that bean.
	 */
	public static AlmAudBean  AlmAudUserList(String dbid) 
		throws DataFaultException, ServiceConnectionException, LocatorException,
		ProxyException{
		return AlmAudAgent.getUserlist(dbid);
	}

	/**
	 * Passes the archive request to the history manager with every argument unchanged and the raw
	 * dbid string. startTime and endTime are int, so the range must fit in 32-bit values, and the
	 * returned int is the agent's code, which this method does not interpret.
	 */
	public static int archiveRequest(String dbid, int startTime, int endTime, String directory,
			String tableName, String timeKeyWord, int cleanFlag, String dbSid)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return HisMgrServAgent.archiveRequest(dbid, startTime, endTime, directory, tableName,
				timeKeyWord, cleanFlag, dbSid);
	}

	/**
	 * Same archive request with a trailing timeOut that is passed through unchanged.
	 */
	public static int archiveRequest(String dbid, int startTime, int endTime, String directory,
			String tableName, String timeKeyWord, int cleanFlag, String dbSid, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return HisMgrServAgent.archiveRequest(dbid, startTime, endTime, directory, tableName,
			timeKeyWord, cleanFlag, dbSid, timeOut);
	}

	/**
	 * Parses the id string into a DBID before the agent call and hands over the whole FileInfo.
	 * The boolean comes from the file agent as is.
	 */
	public static boolean createDir(String dbidString, FileInfo dirInfo)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.createDir(dbid, dirInfo);
	}

	/**
	 * Only the FileInfo's full file name reaches the agent, together with the local File to
	 * upload. fileInfo must be non-null because its getter is called here.
	 */
	public static int createFile(String dbidString, FileInfo fileInfo, File file)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.createFile(dbid, fileInfo.getFullFileName(), file);
	}

	/**
	 * Splits the DBID into domain, context, application and server name and passes them in that
	 * order after the curve arguments. The reply is returned as the agent's raw Object, and unlike
	 * the query methods further down, no List error check is applied to it.
	 */
	public static Object curveDataDelete(String dbidString, ByteString curveType,
			int flag, List<Long> tagidList)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.curveDataDelete(curveType, flag, tagidList, 
			dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		return object;
	}

	/**
	 * Same delete with a trailing timeOut, and the same raw Object reply.
	 */
	public static Object curveDataDelete(String dbidString, ByteString curveType,
			int flag, List<Long> tagidList, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException,
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.curveDataDelete(curveType, flag, tagidList,
			dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		return object;
	}

	/**
	 * Writes the VqtDataBean list for the single tag tagID. It splits the DBID the same way as
	 * curveDataDelete and returns the agent's reply unchanged.
	 */
	public static Object curveDataUpdate(String dbidString, ByteString curveType,
			long tagID, List<VqtDataBean> vqtList)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.curveDataUpdate(curveType, tagID, vqtList,
			dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		return object;
	}

	/**
	 * Same update with a trailing timeOut.
	 */
	public static Object curveDataUpdate(String dbidString, ByteString curveType,
			long tagID, List<VqtDataBean> vqtList, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.curveDataUpdate(curveType, tagID, vqtList,
			dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		return object;
	}

	/**
	 * Removes the remote directory described by dirInfo. The whole FileInfo is passed, not just
	 * its path.
	 */
	public static boolean deleteDir(String dbidString, FileInfo dirInfo)
			throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.deleteDir(dbid, dirInfo);
	}

	/**
	 * Uses the full file name of fileInfo as the remote target. version and option pass through
	 * unchecked, and the int result is the agent's own code.
	 */
	public static int deleteFile(String dbidString, FileInfo fileInfo, int version,
			int option)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.deleteFile(dbid, fileInfo.getFullFileName(), version, option);
	}

	/**
	 * Unlike the single-file calls, this takes the remote location from fileInfo.getPath(), while
	 * localPath and localDirName name the destination on this machine.
	 */
	public static boolean downloadDir(String dbidString, FileInfo fileInfo,
			String localPath, String localDirName)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.downloadDir(dbid, fileInfo.getPath(), localPath, localDirName);
	}

	/**
	 * The remote source is fileInfo's full file name, the local target is localPath plus
	 * localFileName, and transferType is forwarded as given.
	 */
	public static boolean downloadFile(String dbidString, FileInfo fileInfo,
			String localPath, String localFileName,
			int transferType)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.downloadFile(dbid, fileInfo.getFullFileName(), localPath, localFileName, transferType);
	}

	/**
	 * Releases the lock on the file on behalf of userName and returns the agent's boolean.
	 * unLockFile takes the same arguments but calls a different agent method and returns a
	 * FileSrvBean.
	 */
	public static boolean forceReleaseLockedFile(String dbidString, FileInfo fileInfo,
			String userName)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.forceReleaseLockedFile(dbid, fileInfo, userName);
	}

	/**
	 * Passes the raw dbid string, with no DBID parsing, together with the table messages to the
	 * GDI agent. The returned Vector is the agent's own object, not a copy.
	 */
	public static Vector<TableMsgBean> GDIdelete(String DBid, List<TableMsgBean> tableMsgBeans)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIdelete(DBid, tableMsgBeans);
		return vector;
	}

	/**
	 * Same delete with an appNames list that is passed through as given.
	 */
	public static Vector<TableMsgBean> GDIdelete(String DBid, List<TableMsgBean> tableMsgBeans,
			ArrayList<String> appNames)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIdelete(DBid, tableMsgBeans, appNames);
		return vector;
	}

	/**
	 * Same delete with appNames and a trailing timeOut.
	 */
	public static Vector<TableMsgBean> GDIdelete(String DBid, List<TableMsgBean> tableMsgBeans,
			ArrayList<String> appNames, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIdelete(DBid, tableMsgBeans, appNames, timeOut);
		return vector;
	}

	/**
	 * Inserts the given table messages through the GDI agent using the raw dbid string, and
	 * returns the agent's Vector directly.
	 */
	public static Vector<TableMsgBean> GDIinsert(String DBid, List<TableMsgBean> tableMsgBeans)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIinsert(DBid, tableMsgBeans);
		return vector;
	}

	/**
	 * Same insert with an appNames list passed through unchanged.
	 */
	public static Vector<TableMsgBean> GDIinsert(String DBid, List<TableMsgBean> tableMsgBeans,
			ArrayList<String> appNames) 
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIinsert(DBid, tableMsgBeans, appNames);
		return vector;
	}

	/**
	 * Same insert with appNames and a trailing timeOut.
	 */
	public static Vector<TableMsgBean> GDIinsert(String DBid, List<TableMsgBean> tableMsgBeans,
			ArrayList<String> appNames, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIinsert(DBid, tableMsgBeans, appNames, timeOut);
		return vector;
	}

	/**
	 * Selects through the GDI agent. Unlike delete, insert and update, select has no appNames
	 * overload, only this plain form and a timeOut form.
	 */
	public static Vector<TableMsgBean> GDIselect(String DBid, List<TableMsgBean> tableMsgBeans) 
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIselect(DBid, tableMsgBeans);
		return vector;
	}

	/**
	 * Same select with a trailing timeOut.
	 */
	public static Vector<TableMsgBean> GDIselect(String DBid, List<TableMsgBean> tableMsgBeans, int timeOut) 
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIselect(DBid, tableMsgBeans, timeOut);
		return vector;
	}

	/**
	 * Updates the given table messages through the GDI agent, and returns its Vector as is.
	 */
	public static Vector<TableMsgBean> GDIupdate(String DBid, List<TableMsgBean> tableMsgBeans)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIupdate(DBid, tableMsgBeans);
		return vector;
	}

	/**
	 * Same update with an appNames list passed through unchanged.
	 */
	public static Vector<TableMsgBean> GDIupdate(String DBid, List<TableMsgBean> tableMsgBeans,
			ArrayList<String> appNames)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIupdate(DBid, tableMsgBeans, appNames);
		return vector;
	}

	/**
	 * Same update with appNames and a trailing timeOut.
	 */
	public static Vector<TableMsgBean> GDIupdate(String DBid, List<TableMsgBean> tableMsgBeans,
			ArrayList<String> appNames, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Vector<TableMsgBean> vector = GDIServAgent.GDIupdate(DBid, tableMsgBeans, appNames, timeOut);
		return vector;
	}

	/**
	 * Converts the agent's reply to text and parses it as a long, so a reply whose toString is
	 * "1234" yields 1234L. Text that is not a decimal long raises NumberFormatException, which is
	 * why the method declares it.
	 */
	public static long getFileModifyTime(String dbidString, String remoteFileName)
			throws NumberFormatException, DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		// A null reply from the agent would fail at toString before any parsing happens.
		return Long.parseLong(FileServAgent.getFileModifyTime(dbid, remoteFileName).toString());
	}

	/**
	 * Returns a new Vector copied from the first row, so the caller's later changes do not alter
	 * the original row. For example, [[a,b],[c,d]] gives a fresh [a,b], while null or an empty
	 * Vector gives a fresh empty Vector.
	 */
	public static Vector getFirstRow(Vector multiRows) {
		if (multiRows == null || multiRows.size() <= 0){
			return new Vector();
		} else {
			// The first element must itself be a Vector, or this cast throws ClassCastException.
			return new Vector((Vector) (multiRows.get(0)));
		}
	}

	/**
	 * Asks the file agent whether the remote file described by remoteFileInfo exists, passing the
	 * whole FileInfo.
	 */
	public static boolean isRemoteFileExist(String dbidString, FileInfo remoteFileInfo)
			throws NumberFormatException, DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException 
			{
		DBID dbid = new DBID(dbidString);
		return FileServAgent.isRemoteFileExist(dbid, remoteFileInfo);
	}

	/**
	 * Copies the agent's ArrayList of directory names into a Vector<String>, so callers can keep
	 * working with Vectors. The order is the agent's order, and displayAll is forwarded unchanged.
	 */
	public static Vector listDirName(String dbidString, String pathName,
			boolean displayAll) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		ArrayList<String> dirList = FileServAgent.listDirName(dbid, pathName, displayAll);
		return new Vector<String>(dirList);
	}

	/**
	 * Lists file names the same way as listDirName: the agent's ArrayList is copied into a Vector
	 * in the same order.
	 */
	public static Vector listFileName(String dbidString, String pathName,
			boolean displayAll)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		ArrayList<String> fileNames = FileServAgent.listFileName(dbid, pathName, displayAll);
		return new Vector<String>(fileNames);
	}

	/**
	 * Requests a lock on the file for userName. The FileSrvBean reply carries the agent's answer,
	 * and unLockFile is the matching release call.
	 */
	public static FileSrvBean lockFile(String dbidString, FileInfo fileInfo, String userName)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.lockFile(dbid, fileInfo, userName);
	}

	/**
	 * Passes the move request to the history manager with the raw dbid string. devType and the
	 * directory names are forwarded without checks.
	 */
	public static int moveFileRequest(String dbid, String srcDirectory, String dstDirectory,
			String fileName, int devType)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		return HisMgrServAgent.moveFileRequest(dbid, srcDirectory, dstDirectory, fileName, devType);
	}

	/**
	 * Same move request with a trailing timeOut.
	 */
	public static int moveFileRequest(String dbid, String srcDirectory, String dstDirectory,
			String fileName, int devType, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		return HisMgrServAgent.moveFileRequest(dbid, srcDirectory, dstDirectory, fileName, devType, timeOut);
	}
    /**
     * Being synchronized static, this method locks on the DataClient class, so concurrent fuzzy
     * queries are run one at a time. No other method in this class takes that lock, so other calls
     * are not blocked by it. Each element of condition must itself be a Vector, and property is
     * passed through unchanged.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized static Vector oodbFuzzyquery(String DBid, String tableName,
    		Vector property, Vector condition) 
    	throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Rebuilds the raw Vector of Vectors as an ArrayList<ArrayList<String>>, the form this
        // agent call takes. Every cell goes through String.valueOf, so [["name","=",5]] becomes
        // [["name","=","5"]] and a null cell becomes "null". An empty condition gives an empty
        // list, and the query is still sent.
        ArrayList<ArrayList<String>> conditions = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < condition.size(); i++) {
            ArrayList<String> list = new ArrayList<>();
            // The element is cast again on each pass; a non-Vector element throws
            // ClassCastException here.
            for (int j = 0; j< ((Vector)(condition.get(i))).size(); j++){
                list.add(String.valueOf(((Vector)(condition.get(i))).get(j)));
            }
            conditions.add(list);
        }

        // The agent's Vector of string rows is returned as is, without copying.
        Vector<Vector<String>> result = OodbServAgent.RTDBFuzzyQuery(DBid, tableName, property, conditions);

        return result;
    }

	/**
	 * Records one operation entry through OperDataService. Unlike the other methods in this class,
	 * it declares no checked exceptions.
	 */
	public static void operInsertData(OperRecBean operrecBean) {
		OperDataService.insertOperData(operrecBean);
	}

	/**
	 * Forwards the user lookup to the privilege agent. The hasPassword flag is passed as given,
	 * and its meaning is left to the agent.
	 */
	public static ResponseMsgBean PRIVGetUserInfo(String dbid, String userName,
			String userPassword, String nodeName, int hasPassword)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return PrivilegeServAgent.getUserInfo(dbid, userName, userPassword, 
			nodeName, hasPassword);
	}

	/**
	 * Asks whether the user holds function funcId in area areaId. areaId sits between userPassword
	 * and nodeName both here and in the agent call, so keep that order when editing.
	 */
	public static ResponseMsgBean PRIVHasGivenFunc(String dbid, String userName,
			String userPassword,String areaId, String nodeName, int funcId, int hasPassword)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return PrivilegeServAgent.hasGivenFunc(dbid, userName, userPassword,
			areaId, nodeName, funcId, hasPassword);
	}

	/**
	 * Checks the user's validity through the privilege agent with the same arguments as
	 * PRIVGetUserInfo, in the same order.
	 */
	public static ResponseMsgBean PRIVIsUserValid(String dbid, String userName,
			String userPassword, String nodeName, int hasPassword)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return PrivilegeServAgent.isUserValid(dbid, userName, userPassword,
			nodeName, hasPassword);
	}

	/**
	 * The agent reply is an Object in one of two shapes. A List means failure and becomes a
	 * DataFaultException built from element 1 then element 0, so a reply [x, y] throws
	 * DataFaultException(y, x); a Map from Long to VqtDataBean lists is the result. Any other
	 * reply, including null, gives null, so callers must check for it.
	 */
	public static Map<Long, List<VqtDataBean>> queryAggregateDataByLaterTime(String dbidString,
			long startTime, int rec_num, int period, int scan_type, int aggregate, 
			ByteString curveType, List<Long> tagIDs)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryAggregateDataByLaterTime(startTime, rec_num, period,
					scan_type, aggregate, curveType, tagIDs, dbid.getDomain(), 
						dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		// The List check comes before the Map check. An error List must hold at least two
		// elements, or get(1) throws IndexOutOfBoundsException.
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Same query and the same reply unpacking, with a trailing timeOut passed to the agent.
	 */
	public static Map<Long, List<VqtDataBean>> queryAggregateDataByLaterTime(String dbidString,
			long startTime, int rec_num, int period, int scan_type, int aggregate, 
			ByteString curveType, List<Long> tagIDs, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException,
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryAggregateDataByLaterTime(startTime, rec_num, period,
			scan_type, aggregate, curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(), 
			dbid.getAppName(), dbid.getServerName(), timeOut);
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Selects data by a start and end time instead of a start plus a record count, with period and
	 * aggregate forwarded. The List reply becomes an exception and the Map reply is returned, as
	 * in the methods above.
	 */
	public static Map<Long, List<VqtDataBean>> queryAggregateDataByTime(String dbidString,
			long startTime, long end_time, int period, int aggregate, 
			ByteString curveType, List<Long> tagIDs)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryAggregateDataByTime(startTime, end_time, period,
				aggregate, curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(), 
				dbid.getAppName(), dbid.getServerName());
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Same time-range aggregate query with a trailing timeOut.
	 */
	public static Map<Long, List<VqtDataBean>> queryAggregateDataByTime(String dbidString,
			long startTime, long end_time, int period, int aggregate, 
			ByteString curveType, List<Long> tagIDs, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryAggregateDataByTime(startTime, end_time, 
			period, aggregate, curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(), 
				dbid.getAppName(), dbid.getServerName(), timeOut);
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Passes the raw dbid, the description and appNames to the model agent, and returns its
	 * DBInfoBean unchanged.
	 */
	public static DBInfoBean queryDBInfo(String dbid, String dbDesc,
			ArrayList<String> appNames)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return GDIModelServAgent.queryDBInfo(dbid, dbDesc, appNames);
	}

	/**
	 * Same lookup with a trailing timeOut.
	 */
	public static DBInfoBean queryDBInfo(String dbid, String dbDesc,
			ArrayList<String> appNames, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return GDIModelServAgent.queryDBInfo(dbid, dbDesc, appNames, timeOut);
	}

	/**
	 * interType comes first here and also first in the agent call, while the DBID parts follow the
	 * tag list as in the other history queries. The reply unpacking is the same: a List throws, a
	 * Map is returned and anything else gives null.
	 */
	public static Map<Long, List<VqtDataBean>> queryDifferenceDataByLaterTime(int interType,
			String dbidString, long startTime, int recNum, int period,
			int scan_type, ByteString curveType, List<Long> tagIDs)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException

	{
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryDifferenceDataByLaterTime(interType, startTime, recNum, 
			period, scan_type, curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
				dbid.getAppName(), dbid.getServerName());
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Same difference query with a trailing timeOut.
	 */
	public static Map<Long, List<VqtDataBean>> queryDifferenceDataByLaterTime(int interType,
			String dbidString, long startTime, int recNum, int period,
			int scan_type, ByteString curveType, List<Long> tagIDs, int timeOut)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryDifferenceDataByLaterTime(interType, startTime, recNum,
			period, scan_type, curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
			dbid.getAppName(), dbid.getServerName(), timeOut);
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Difference data between startTime and endTime at the given period. interType again leads the
	 * argument list, and the same List or Map unpacking applies.
	 */
	public static Map<Long, List<VqtDataBean>> queryDifferenceDataByTime(int interType,
			String dbidString, long startTime, long endTime, int period,
			ByteString curveType, List<Long> tagIDs)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryDifferenceDataByTime(interType, startTime, endTime, period, 
			curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
			dbid.getAppName(), dbid.getServerName());
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Same time-range difference query with a trailing timeOut.
	 */
	public static Map<Long, List<VqtDataBean>> queryDifferenceDataByTime(int interType,
			String dbidString, long startTime, long endTime, int period,
			ByteString curveType, List<Long> tagIDs, int timeOut)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryDifferenceDataByTime(interType, startTime, endTime, period, 
			curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
				dbid.getAppName(), dbid.getServerName(), timeOut);
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Reads the global configuration through the model agent using the raw dbid string.
	 */
	public static GlobalConfBean queryGlobalConf(String dbid)
			throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException
			 {
		return GDIModelServAgent.queryGlobalConf(dbid);
	}

	/**
	 * Same read with a trailing timeOut.
	 */
	public static GlobalConfBean queryGlobalConf(String dbid, int timeOut)
			throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException
			 {
		return GDIModelServAgent.queryGlobalConf(dbid, timeOut);
	}

	/**
	 * Wraps the agent method judgeIsFileLocked. The FileSrvBean reply describes the file's lock
	 * state as the agent reports it.
	 */
	public static FileSrvBean queryIsFileLocked(String dbidString, FileInfo fileInfo)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.judgeIsFileLocked(dbid, fileInfo);
	}

	/**
	 * Lists models for tableName across the given appNames through the model agent.
	 */
	public static ModelListBean queryModelList(String dbid, String tableName,
			ArrayList<String> appNames)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException
			 {
		return GDIModelServAgent.queryModelList(dbid, tableName, appNames);
	}

	/**
	 * Same listing with a trailing timeOut.
	 */
	public static ModelListBean queryModelList(String dbid, String tableName,
			ArrayList<String> appNames, int timeOut)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException
			 {
		return GDIModelServAgent.queryModelList(dbid, tableName, appNames, timeOut);
	}

	/**
	 * Reads up to recNum original records from startTime. quality and scan_type are forwarded
	 * unchanged, and the List error and Map result unpacking matches the other history queries.
	 */
	public static Map<Long, List<VqtDataBean>> queryOriginalDataByLaterTime(String dbidString,
			long startTime, int recNum, int quality, int scan_type,
			ByteString curveType, List<Long> tagIDs)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryOriginalDataByLaterTime(startTime, recNum, quality, 
				scan_type, curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
				dbid.getAppName(), dbid.getServerName());
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Same query with a trailing timeOut.
	 */
	public static Map<Long, List<VqtDataBean>> queryOriginalDataByLaterTime(String dbidString,
			long startTime, int recNum, int quality, int scan_type, ByteString curveType,
			List<Long> tagIDs, int timeOut)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryOriginalDataByLaterTime(startTime, recNum, quality, 
			scan_type, curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
			dbid.getAppName(), dbid.getServerName(), timeOut);
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Reads original records between startTime and endTime, filtered by quality, with the same
	 * reply handling.
	 */
	public static Map<Long, List<VqtDataBean>> queryOriginalDataByTime(String dbidString, long startTime,
			long endTime, int quality, ByteString curveType, List<Long> tagIDs)
			throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryOriginalDataByTime(startTime, endTime, quality,
			curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
			dbid.getAppName(), dbid.getServerName());
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Same time-range query with a trailing timeOut.
	 */
	public static Map<Long, List<VqtDataBean>> queryOriginalDataByTime(String dbidString, long startTime,
			long endTime, int quality, ByteString curveType, List<Long> tagIDs, int timeOut)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryOriginalDataByTime(startTime, endTime, quality, 
			curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
			dbid.getAppName(), dbid.getServerName(), timeOut);
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Reads the model tree information through the model agent using the raw dbid string.
	 */
	public static TreeInfoBean queryTreeInfo(String dbid)
			throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException
			 {
		return GDIModelServAgent.queryTreeInfo(dbid);
	}

	/**
	 * Same read with a trailing timeOut.
	 */
	public static TreeInfoBean queryTreeInfo(String dbid, int timeOut)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException
			 {
		return GDIModelServAgent.queryTreeInfo(dbid, timeOut);
	}

	/**
	 * Takes only a time range, a curve type and tag ids, with no period, quality or count, and
	 * unpacks the reply like the other history queries.
	 */
	public static Map<Long, List<VqtDataBean>> queryTrendDataByTime(String dbidString, long startTime,
			long endTime, ByteString curveType, List<Long> tagIDs)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryTrendDataByTime(startTime, endTime, 
			curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
			dbid.getAppName(), dbid.getServerName());
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * Same trend query with a trailing timeOut.
	 */
	public static Map<Long, List<VqtDataBean>> queryTrendDataByTime(String dbidString, long startTime,
			long endTime, ByteString curveType, List<Long> tagIDs, int timeOut)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException
			 {
		DBID dbid = new DBID(dbidString);
		Object object = HisDataServAgent.queryTrendDataByTime(startTime, endTime, 
			curveType, tagIDs, dbid.getDomain(), dbid.getCtxName(),
			dbid.getAppName(), dbid.getServerName(), timeOut);
		if (object != null && object instanceof List<?>){
			throw new DataFaultException(((List<String>) object).get(1), ((List<String>) object).get(0));
		} else if (object != null && object instanceof Map<?, ?>){
			return (Map<Long, List<VqtDataBean>>)object;
		}
		return null;
	}

	/**
	 * The DBID parts are passed to this agent in the order domain, application, context, server,
	 * with application before context. That differs from the history and SQL agents, so keep this
	 * order when editing.
	 */
	public static Vector<Object> rcmdServ(String DBid, RCmdRequestBean requestBean)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(DBid);
		// The null start value is replaced by the agent's reply on the next statement.
		Vector<Object> vector = null;
		vector = RCmdServAgent.rCmdRequest(dbid.getDomain(), dbid.getAppName(), 
			dbid.getCtxName(), dbid.getServerName(), requestBean);
		return vector;
	}

	/**
	 * Runs the SQL in the relational store named by sidString. The method returns the constant 0
	 * and does not read the agent's own return, so problems reach the caller only as exceptions
	 * from the agent.
	 */
	public static int RDBCommand(String dbidString, String sidString, String sqlString)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		HisSqlServAgent.executeSql(sidString, sqlString, dbid.getDomain(), 
			dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		return 0;
	}

	/**
	 * Same execution with a trailing timeOut, and it also returns 0.
	 */
	public static int RDBCommand(String dbidString, String sidString, String sqlString,
			int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		HisSqlServAgent.executeSql(sidString, sqlString, dbid.getDomain(), 
			dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		return 0;
	}

	/**
	 * Hands attrList and valueList to executeSqlWithAttribute unchanged; nothing here checks that
	 * their sizes agree. It returns 0 like the other RDBCommand forms.
	 */
	public static int RDBCommand(String dbidString, String sidString, String sqlString,
			List<HisSqlProtos.Attribute> attrList, List<List<Object>> valueList)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		DBID dbid = new DBID(dbidString);
		HisSqlServAgent.executeSqlWithAttribute(sidString, sqlString, attrList, valueList,
			dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		return 0;
	}

	/**
	 * Same attributed execution with a trailing timeOut.
	 */
	public static int RDBCommand(String dbidString, String sidString, String sqlString,
			List<HisSqlProtos.Attribute> attrList, List<List<Object>> valueList, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		DBID dbid = new DBID(dbidString);
		HisSqlServAgent.executeSqlWithAttribute(sidString, sqlString, attrList, valueList,
			dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		return 0;
	}

	/**
	 * The column-attribute reply is a list. This method takes element 1 as protobuf Attribute
	 * objects, while RDBQueryRDBAttributeBySql takes element 0 of the same kind of reply as
	 * RDBAttributeBean objects. The casts are unchecked, so a wrong element type only shows up
	 * later as a ClassCastException when items are used.
	 */
	public static List<HisSqlProtos.Attribute> RDBQueryAttributeBySql(String dbidString, String sidString, String sqlString)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryColumnAttribute(sidString, 
			HisSqlProtos.ColQryType.TYPE_SQL, sqlString, dbid.getDomain(), 
			dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		List<Object> resultList = (List<Object>) object;
		return (List<HisSqlProtos.Attribute>) resultList.get(1);
	}

	/**
	 * Same SQL attribute query with a trailing timeOut, again reading element 1.
	 */
	public static List<HisSqlProtos.Attribute> RDBQueryAttributeBySql(String dbidString, String sidString, String sqlString, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryColumnAttribute(sidString, 
			HisSqlProtos.ColQryType.TYPE_SQL, sqlString, dbid.getDomain(), 
			dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		List<Object> resultList = (List<Object>) object;
		return (List<HisSqlProtos.Attribute>) resultList.get(1);
	}

	/**
	 * Uses TYPE_NAME with a table name instead of TYPE_SQL with a statement, and returns element 0
	 * of the reply as RDBAttributeBean objects.
	 */
	public static List<RDBAttributeBean> RDBQueryAttributeByTable(String dbidString, String sidString, String tableName)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryColumnAttribute(sidString, HisSqlProtos.ColQryType.TYPE_NAME, 
			tableName, dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		List<Object> resultList = (List<Object>) object;
		return (List<RDBAttributeBean>) resultList.get(0);
	}

	/**
	 * Same table attribute query with a trailing timeOut.
	 */
	public static List<RDBAttributeBean> RDBQueryAttributeByTable(String dbidString, String sidString, String tableName,
			int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryColumnAttribute(sidString, HisSqlProtos.ColQryType.TYPE_NAME, 
			tableName, dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		List<Object> resultList = (List<Object>) object;
		return (List<RDBAttributeBean>) resultList.get(0);
	}

	/**
	 * The reply list carries rows at element 2. A reply of size 3 or more returns that element as
	 * is, while a reply of size 2 or less gives a new empty ArrayList. The earlier elements are
	 * ignored here.
	 */
	public static List<Object> RDBQueryDataBySql(String dbidString, String sidString, String sqlString)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryDataBySql(sidString, sqlString, dbid.getDomain(), 
			dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		List<Object> resultList = (List<Object>) object;
		if (Integer.valueOf(resultList.size()) > 2){
			return (List<Object>) resultList.get(2);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Same SQL data query and size guard, with a trailing timeOut.
	 */
	public static List<Object> RDBQueryDataBySql(String dbidString, String sidString, String sqlString, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryDataBySql(sidString, sqlString, dbid.getDomain(), 
			dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		List<Object> resultList = (List<Object>) object;
		if (Integer.valueOf(resultList.size()) > 2){
			return (List<Object>) resultList.get(2);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Returns element 2 of the reply like RDBQueryDataBySql, but without the size guard. It relies
	 * on the reply holding at least three entries; with fewer, get(2) throws
	 * IndexOutOfBoundsException.
	 */
	public static List<Object> RDBQueryDataByTable(String dbidString, String sidString, String tableName)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryDataByTableName(sidString, tableName, dbid.getDomain(), 
			dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		List<Object> resultList = (List<Object>) object;
		return (List<Object>) resultList.get(2);
	}

	/**
	 * Same table query with a trailing timeOut, and the same reliance on element 2.
	 */
	public static List<Object> RDBQueryDataByTable(String dbidString, String sidString, String tableName,
			int timeOut)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryDataByTableName(sidString, tableName, dbid.getDomain(), 
			dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		List<Object> resultList = (List<Object>) object;
		return (List<Object>) resultList.get(2);
	}

	/**
	 * Passes topNum to the agent unchanged and returns element 2 of the reply, with the same
	 * three-entry requirement as RDBQueryDataByTable.
	 */
	public static List<Object> RDBQueryDataByTopNum(String dbidString, String sidString, String tableName,
			int topNum)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryDataByTopNum(sidString, tableName, topNum, 
			dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		List<Object> resultList = (List<Object>) object;
		return (List<Object>) resultList.get(2);
	}

	/**
	 * Same top-N query with a trailing timeOut.
	 */
	public static List<Object> RDBQueryDataByTopNum(String dbidString, String sidString, String tableName,
			int topNum, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryDataByTopNum(sidString, tableName, topNum, dbid.getDomain(), 
				dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		List<Object> resultList = (List<Object>) object;
		return (List<Object>) resultList.get(2);
	}

	/**
	 * Runs the same TYPE_SQL attribute query as RDBQueryAttributeBySql but returns element 0, the
	 * RDBAttributeBean form, instead of element 1.
	 */
	public static List<RDBAttributeBean> RDBQueryRDBAttributeBySql(String dbidString, String sidString, String sqlString)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryColumnAttribute(sidString, HisSqlProtos.ColQryType.TYPE_SQL, 
			sqlString, dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName());
		List<Object> resultList = (List<Object>) object;
		return (List<RDBAttributeBean>) resultList.get(0);
	}

	/**
	 * Same query with a trailing timeOut, again reading element 0.
	 */
	public static List<RDBAttributeBean> RDBQueryRDBAttributeBySql(String dbidString, String sidString,
			String sqlString, int timeOut)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		Object object = HisSqlServAgent.queryColumnAttribute(sidString, HisSqlProtos.ColQryType.TYPE_SQL, 
			sqlString, dbid.getDomain(), dbid.getCtxName(), dbid.getAppName(), dbid.getServerName(), timeOut);
		List<Object> resultList = (List<Object>) object;
		return (List<RDBAttributeBean>) resultList.get(0);
	}

	/**
	 * Forwards all recovery parameters to the history manager unchanged with the raw dbid string.
	 * The int returned is the agent's code.
	 */
	public static int recoveryFileRequest(String dbid, String tableName,
			String targetSchema, String tableAction, String directory, String fileName,
			String srcDirectory, int devType, String dbSid)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return HisMgrServAgent.recoveryFileRequest(dbid, tableName, targetSchema,
			tableAction, directory, fileName, srcDirectory, devType, dbSid);
	}

	/**
	 * Same recovery request with a trailing timeOut.
	 */
	public static int recoveryFileRequest(String dbid, String tableName,
			String targetSchema, String tableAction, String directory, String fileName,
			String srcDirectory, int devType, String dbSid, int timeOut)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return HisMgrServAgent.recoveryFileRequest(dbid, tableName, targetSchema,
			tableAction, directory, fileName, srcDirectory, devType, dbSid, timeOut);
	}

	/**
	 * Clears the named mask on the record at physical number phyNo. RTDBclearMaskBLK does the same
	 * by long key instead, and both return the agent's raw reply.
	 */
	public static Object RTDBclearMask(String DBid, String tableName, String attrName,
			int phyNo, String maskName) throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException {
		return OodbServAgent.RTDBclearMask(DBid, tableName, attrName, phyNo, maskName);
	}

	/**
	 * Long-key form of RTDBclearMask: the record is addressed by longKey rather than by physical
	 * number.
	 */
	public static Object RTDBclearMaskBLK(String dbid, String tableName, String attrName,
			long longKey, String maskName) throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		return OodbServAgent.RTDBclearMaskBLK(dbid, tableName, attrName, longKey, maskName);
	}

	/**
	 * Looks up a record's physical id by key. The agent's long is narrowed to int, so a value
	 * above Integer.MAX_VALUE keeps only its low 32 bits; for example, 4294967297L becomes 1.
	 */
	public static int RTDBGet_ph(String DBid, String tableName, String key)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		final int result = (int)OodbServAgent.RTDBGetPhyIDByKey(DBid, tableName, key).getLongData();
		return result;
	}

	/**
	 * Returns every attribute descriptor of the table as the agent's raw Vector, with types left
	 * as OodbType values.
	 */
	public static Vector RTDBGetAttrDesc(String DBid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return OodbServAgent.RTDBGetAttrDesc(DBid, tableName);
	}
	/**
	 * Keeps only the descriptors named in properties, in the order of properties. A requested name
	 * with no matching descriptor adds nothing, so the result can be shorter than properties.
	 */
	public static Vector RTDBGetAttrDesc(String DBid, String tableName,Vector<String> properties) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		Vector result = new Vector();
		Vector<Vector<Object>> attrDesces = OodbServAgent.RTDBGetAttrDesc(DBid, tableName);
		for(String property: properties){
			for (Vector<Object> attrDesc: attrDesces){
				// Element 0 of a descriptor is its name and element 1 is its type. equals is used,
				// so names must match exactly, including case.
				if(attrDesc.get(0).equals(property)){
					OodbProtos.OodbType type = (OodbProtos.OodbType)attrDesc.get(1);
					// Replaces the OodbType in place with the result of OodbUtil.parseType. The
					// returned rows are the agent's own descriptor Vectors, changed, not copies.
					attrDesc.set(1, OodbUtil.parseType(type));
					result.add(attrDesc);
				}
			}
		}
		return result;
	}

	/**
	 * Reads the attribute length as the agent's long narrowed to int.
	 */
	public static int RTDBGetAttrLen(String DBid, String tableName, String attrName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		final int attrLen = (int)OodbServAgent.RTDBGetAttrLen(DBid, tableName, attrName).getLongData();
		return attrLen;
	}

	/**
	 * Reads the attribute number as the agent's long narrowed to int.
	 */
	public static int RTDBGetAttrNo(String DBid, String tableName, String attrName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		final int attrId = (int)OodbServAgent.RTDBGetAttrNo(DBid, tableName, attrName).getLongData();
		return attrId;
	}

	/**
	 * Counts the table's attributes; the long reply is cast to int.
	 */
	public static int RTDBGetAttrNum(String DBid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int attrNum = (int) OodbServAgent.RTDBGetAttrNum(DBid, tableName).getLongData();
		return attrNum;
	}

	/**
	 * Reads the attribute offset, narrowed to int like the other size lookups.
	 */
	public static int RTDBGetAttrOff(String DBid, String tableName, String attrName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int attrOff = (int) OodbServAgent.RTDBGetAttrOff(DBid, tableName, attrName).getLongData();
		return attrOff;
	}

	/**
	 * Returns the attribute type as an int code. RTDBGetAttrDesc(DBid, tableName, properties)
	 * returns a parsed type instead.
	 */
	public static int RTDBGetAttrType(String DBid, String tableName, String attrName)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int type = (int) OodbServAgent.RTDBGetAttrType(DBid, tableName, attrName).getLongData();
		return type;
	}

	/**
	 * Returns the database names the agent reports for this id, without changes.
	 */
	public static List<String> RTDBGetDBName(String DBid)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return OodbServAgent.RTDBGetDBName(DBid);
	}

	/**
	 * Reads the key length, with the long reply narrowed to int.
	 */
	public static int RTDBGetKeyLen(String DBid, String tableName)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int keyLen = (int) OodbServAgent.RTDBGetKeyLen(DBid, tableName).getLongData();
		return keyLen;
	}

	/**
	 * Reads the key attribute's name from the reply's string data rather than its long data.
	 */
	public static String RTDBGetKeyName(String DBid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		return OodbServAgent.RTDBGetKeyName(DBid, tableName).getStringData();
	}

	/**
	 * Reads the key offset, narrowed to int.
	 */
	public static int RTDBGetKeyOff(String DBid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int keyOff = (int) OodbServAgent.RTDBGetKeyOff(DBid, tableName).getLongData();
		return keyOff;
	}

	/**
	 * Keeps the full long key with no narrowing, unlike RTDBGet_ph, which goes from key to
	 * physical id and casts to int.
	 */
	public static long RTDBGetLongKeyByPhyId(String DBid, String tableName, int phyId) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final long data = OodbServAgent.RTDBGetLongKeyByPhyId(DBid, tableName, phyId).getLongData();
		return data;
	}

	/**
	 * Returns the mask name at the given position as the agent's raw Object.
	 */
	public static Object RTDBGetMaskName(String dbid, String tableName, String attrName,
			int position) throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException{
		return OodbServAgent.RTDBGetMaskName(dbid, tableName, attrName, position);
	}

	/**
	 * Reverse of RTDBGetMaskName: it returns the position of maskName, as a raw Object.
	 */
	public static Object RTDBGetMaskPos(String DBid, String tableName, String attrName,
			String maskName) throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException {
		return OodbServAgent.RTDBGetMaskPos(DBid, tableName, attrName, maskName);
	}

	/**
	 * Reads a mask value on the record at physical number phyNo; the BLK form below addresses the
	 * record by long key.
	 */
	public static Object RTDBGetMaskValue(String dbid, String tableName, String attrName,
			String maskName, int phyNo) throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException{
		return OodbServAgent.RTDBGetMaskValue(dbid, tableName, attrName, maskName, phyNo);
	}

	/**
	 * Long-key form of RTDBGetMaskValue.
	 */
	public static Object RTDBGetMaskValueBLK(String dbid, String tableName, String attrName,
			String maskName, long longKey) throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException{
		return OodbServAgent.RTDBGetMaskValueBLK(dbid, tableName, attrName, maskName, longKey);
	}

	/**
	 * Reads the table's maximum record count, narrowed to int.
	 */
	public static int RTDBGetMaxNum(String DBid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int maxNum = (int) OodbServAgent.RTDBGetMaxNum(DBid, tableName).getLongData();
		return maxNum;
	}

	/**
	 * Reads the record length, narrowed to int.
	 */
	public static int RTDBGetRecLen(String DBid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int recLen = (int) OodbServAgent.RTDBGetRecLen(DBid, tableName).getLongData();
		return recLen;
	}

	/**
	 * Reads the current record count through RTDBGetRecNum, narrowed to int.
	 */
	public static int RTDBGetRecordNum(String DBid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int result = (int) OodbServAgent.RTDBGetRecNum(DBid, tableName).getLongData();
		return result;
	}

	/**
	 * Counts the tables of the database, narrowed to int.
	 */
	public static int RTDBGetTabNum(String DBid)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int tabNum = (int) OodbServAgent.RTDBGetTabNum(DBid).getLongData();
		return tabNum;
	}

	/**
	 * Returns the agent's raw ArrayList of table names.
	 */
	public static ArrayList RTDBGetTbName(String DBid) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		return OodbServAgent.RTDBGetTbName(DBid);
	}

	/**
	 * Reads the table number, narrowed to int.
	 */
	public static int RTDBGetTbNo(String DBid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final int tabId = (int) OodbServAgent.RTDBGetTbNo(DBid, tableName).getLongData();
		return tabId;
	}

	/**
	 * Returns the table timestamp as the agent's full long, with no narrowing.
	 */
	public static long RTDBGetTimeStamp(String dbid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		final long time = OodbServAgent.RTDBGetTimeStamp(dbid, tableName).getLongData();
		return time;
	}

	/**
	 * Converts each row Vector into an ArrayList and sends all rows in one agent call. An empty
	 * data Vector still sends an empty list.
	 */
	public static void RTDBInsert(String DBid, String tableName, Vector<Vector> data) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		ArrayList arrayList = new ArrayList();
		for (Vector rowData : data) {
			arrayList.add(new ArrayList(rowData));
		}
		OodbServAgent.RTDBInsert(DBid, tableName, arrayList);
	}

	/**
	 * Passes the already-built ArrayList rows straight to the long-key insert, with no conversion.
	 */
	public static void RTDBInsertByLongKey(String DBid, String tableName, ArrayList<ArrayList<Object>> recordLists) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException{
		OodbServAgent.RTDBInsertByLongKey(DBid, tableName, recordLists);
	}

	/**
	 * Wraps a single row as a one-row list so it can reuse the same agent insert call as
	 * RTDBInsert.
	 */
	public static void RTDBInsertRow(String DBid, String tableName, Vector rowData)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		ArrayList arrayList = new ArrayList();
		arrayList.add(new ArrayList(rowData));
		OodbServAgent.RTDBInsert(DBid, tableName, arrayList);
	}

	/**
	 * Delegates to the Vector-property overload with an empty Vector, so this read goes through
	 * RTDBReadFullTable.
	 */
	public static Vector RTDBRead(String DBid, String tableName) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return RTDBRead(DBid, tableName, new Vector());
	}

	/**
	 * Reads lineCounts rows starting at logical number logicNumber, passing null for the property
	 * list.
	 */
	public static Vector RTDBRead(String DBid, String tableName, int logicNumber, int lineCounts) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		Vector<Vector<String>> list = OodbServAgent.RTDBReadByLogicId(DBid, tableName, null, logicNumber, lineCounts);
		return list;
	}

	/**
	 * Reads by key with a null property list. The rows are copied and only the first is returned
	 * via getFirstRow, so a key with no match gives an empty Vector.
	 */
	public static Vector RTDBRead(String DBid, String tableName, String key)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		Vector<Vector<String>> object = OodbServAgent.RTDBReadByKey(DBid, tableName, null, key);
		Vector rows = new Vector(object);
		return getFirstRow(rows);
	}

	/**
	 * Converts attribValue to text with toString before the call, so it must be non-null.
	 */
	public static Vector RTDBRead(String DBid, String tableName, String attribName, Object attribValue) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		Vector<Vector<String>> lists = OodbServAgent.RTDBReadByAttr(DBid, tableName, null, 
				attribName, attribValue.toString());
		return lists;
	}

	/**
	 * Chosen over the Object overload when the value's static type is String. toString on a String
	 * returns the same text, so both forms send the same query.
	 */
	public static Vector RTDBRead(String DBid, String tableName, String attribName,
			String attribValue) throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException {
		Vector<Vector<String>> lists = OodbServAgent.RTDBReadByAttr(DBid, tableName, null,
			attribName, attribValue.toString());
		return lists;
	}
	/**
	 * Same as the key read above but limited to the listed properties, and it also returns only
	 * the first row as a copy.
	 */
	public static Vector RTDBRead(String DBid, String tableName, String key, Vector property) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		Vector<Vector<String>> list = OodbServAgent.RTDBReadByKey(DBid, tableName, property, key);
		Vector rows = new Vector(list);
		return getFirstRow(rows);
	}

	/**
	 * Reads every record of the table, limited to the given properties, and returns the agent's
	 * rows as is.
	 */
	public static Vector RTDBRead(String DBid, String tableName, Vector property) 
		throws DataFaultException, ServiceConnectionException, LocatorException,
		ProxyException {
		Vector<Vector<String>> lists = OodbServAgent.RTDBReadFullTable(DBid, tableName, property);
		return lists;
	}

	/**
	 * Paged read of lineCounts rows from logicNumber, restricted to the given properties.
	 */
	public static Vector RTDBRead(String DBid, String tableName, Vector property, int logicNumber, int lineCounts)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		Vector<Vector<String>> list = OodbServAgent.RTDBReadByLogicId(DBid, tableName, property, logicNumber, lineCounts);
		return list;
	}

	/**
	 * Unlike the four-argument Object form, this passes attribValue itself to the agent, not its
	 * text.
	 */
	public static Vector RTDBRead(String DBid, String tableName, Vector property,
			String attribName, Object attribValue)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		Vector<Vector<String>> lists = OodbServAgent.RTDBReadByAttr(DBid, tableName, property,
				attribName, attribValue);
		return lists;
	}

	/**
	 * String form of the property-filtered attribute read; the value is passed unchanged.
	 */
	public static Vector RTDBRead(String DBid, String tableName, Vector property,
			String attribName, String attribValue)
		throws DataFaultException, ServiceConnectionException, LocatorException,
		ProxyException {
		Vector<Vector<String>> lists = OodbServAgent.RTDBReadByAttr(DBid, tableName, property,
				attribName, attribValue);
		return lists;
	}

	/**
	 * Matches one attribute against several values in a single agent call, restricted to the given
	 * properties.
	 */
	public static Vector RTDBReadByAttrValues(String DBid, String tableName, Vector property,
			String attribName, Vector<Object> attribValues)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		Vector<Vector<String>> lists = OodbServAgent.RTDBReadByAttrValues(DBid, tableName, property,
			attribName, attribValues);
		return lists;
	}

	/**
	 * Reads the records for each long key in longKeys, restricted to properties, and returns the
	 * agent's rows directly.
	 */
	public static Vector<Vector<String>> RTDBReadByLongKey(String DBid, String tableName,
			Vector<String> properties, ArrayList<Long> longKeys)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		Vector<Vector<String>> list = OodbServAgent.RTDBReadByLongKey(DBid, tableName, properties, longKeys);
		return list;
	}

	/**
	 * Reads the record at physical id phyId, restricted to properties.
	 */
	public static Vector<Vector<String>> RTDBReadByPhyId(String DBid, String tableName,
			Vector<String> properties, int phyId)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		return OodbServAgent.RTDBReadByPhyId(DBid, tableName, properties, phyId);
	}

	/**
	 * Reads records of relTableName related to the record keyID in tableName, with the key given
	 * as a string.
	 */
	public static Vector RTDBReadRel(String dbid, String keyID, String tableName,
			String relTableName)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		return OodbServAgent.RTDBReadRel(dbid, keyID, tableName, relTableName);
	}

	/**
	 * Long-key form of RTDBReadRel.
	 */
	public static Vector RTDBReadRelByLongKey(String dbid, long keyID, String tableName,
			String relTableName)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		return OodbServAgent.RTDBReadRelByLongKey(dbid, keyID, tableName, relTableName);
	}

	/**
	 * Removes the record with this string key and returns the agent's raw reply.
	 */
	public static Object RTDBRemove(String DBid, String tableName, String key)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return OodbServAgent.RTDBRemoveByKey(DBid, tableName, key);
	}

	/**
	 * Removes the record with this long key.
	 */
	public static Object RTDBRemoveByLongKey(String DBid, String tableName, long longKey)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return OodbServAgent.RTDBRemoveByLongKey(DBid, tableName, longKey);
	}

	/**
	 * Removes the record at physical id phyId.
	 */
	public static Object RTDBRemoveByPhy(String DBid, String tableName, int phyId) 
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return OodbServAgent.RTDBRemoveByPhy(DBid, tableName, phyId);
	}

	/**
	 * Sets the named mask on the record at physical number phyNo; RTDBSetMaskBLK does the same by
	 * long key.
	 */
	public static Object RTDBSetMask(String dbid, String tableName, String attrName,
			String maskName, int phyNo) 
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		return OodbServAgent.RTDBSetMask(dbid, tableName, attrName, maskName, phyNo);
	}

	/**
	 * Long-key form of RTDBSetMask.
	 */
	public static Object RTDBSetMaskBLK(String dbid, String tableName, String attrName,
			String maskName, long longKey)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		return OodbServAgent.RTDBSetMaskBLK(dbid, tableName, attrName, maskName, longKey);
	}

	/**
	 * Builds the property list itself: it reads the table's descriptors and keeps every attribute
	 * name except "key", in descriptor order. For attributes [key, name, value], properties become
	 * [name, value], so data must hold values in that order, such as ["A", 3].
	 */
	public static Object RTDBUpdate(String DBid, String tableName, String key, Vector data)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		Vector<Vector<Object>> attrDesc = OodbServAgent.RTDBGetAttrDesc(DBid, tableName);
		Vector<String> properties = new Vector<>();
		for (Vector<Object> vector : attrDesc) {
			// The "key" attribute is left out because the record is addressed by the key argument.
			// The match is exact, with equals.
			if (!vector.get(0).equals("key")) {
				properties.add(String.valueOf(vector.get(0)));
			}
		}
		return OodbServAgent.RTDBUpdateByKey(DBid, tableName, key, properties, data);
	}

	/**
	 * Caller supplies the property list, so data must line up with property position by position.
	 */
	public static Object RTDBUpdate(String DBid, String tableName, String key,
			Vector property, Vector data)
		throws DataFaultException, ServiceConnectionException, LocatorException, 
		ProxyException {
		return OodbServAgent.RTDBUpdateByKey(DBid, tableName, key, property, data);
	}

	/**
	 * Returns a boolean, unlike the key and physical-id updates, which return the agent's raw
	 * Object.
	 */
	public static boolean RTDBUpdateByLongKey(String DBid, String tableName, long longKey,
			Vector<String> properties, Vector<Object> valueVector)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		return OodbServAgent.RTDBUpdateByLongKey(DBid, tableName, longKey, properties, valueVector);
	}

	/**
	 * Updates the record at physical id phyId; properties and valueVector are paired by position.
	 */
	public static Object RTDBUpdateByPhyId(String DBid, String tableName, int phyId,
			Vector<String> properties, Vector<Object> valueVector)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		return OodbServAgent.RTDBUpdateByPhyId(DBid, tableName, phyId, properties, valueVector);
	}

	/**
	 * Takes the remote location as a plain pathName string rather than a FileInfo. version and
	 * option are forwarded unchanged.
	 */
	public static int saveFile(String dbidString, String pathName, File file, int version, int option)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.saveFile(dbid, pathName, file, version, option);
	}

	/**
	 * The three SCADA control requests take identical arguments and differ only in which
	 * ScadaCtrlAgent method they call. keys, status, second and value are forwarded as given.
	 */
	public static ScadaCtlBean SCADAremoteControlReqScaCtrlMes(String dbid, long keys, int status,
			long second, float value)
			throws DataFaultException, ServiceConnectionException, LocatorException,
			ProxyException {
		return ScadaCtrlAgent.remoteControlReqScaCtrlMes(dbid, keys, status, second, value);
	}

	/**
	 * Setpoint form of the SCADA control request, with the same argument list.
	 */
	public static ScadaCtlBean SCADAsetpointControlReqScaCtrlMes(String dbid, long keys, int status,
			long second, float value)
		throws DataFaultException, ServiceConnectionException, 
		LocatorException, ProxyException {
		return ScadaCtrlAgent.setpointControlReqScaCtrlMes(dbid, keys, status, second, value);
	}

	/**
	 * Tele-control form of the SCADA control request, with the same argument list.
	 */
	public static ScadaCtlBean SCADAteleControlReqScaCtrlMes(String dbid, long keys, int status,
			long second, float value)
			throws DataFaultException, ServiceConnectionException, LocatorException,
			ProxyException {
		return ScadaCtrlAgent.teleControlReqScaCtrlMes(dbid, keys, status, second, value);
	}

	/**
	 * Takes the domain and context names directly rather than parsing a database id, and passes
	 * the protobuf message to the event sender as is.
	 */
	public static void sendEvent(String domain, String contextName, int channelId, int eventId,
			GeneratedMessage message)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		EvtSenderServAgent.sendEvent(domain, contextName, channelId, eventId, message);
	}

	/**
	 * Same send with a nodeName placed between eventId and the message.
	 */
	public static void sendEvent(String domain, String contextName, int channelId, int eventId,
			String nodeName, GeneratedMessage message)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		EvtSenderServAgent.sendEvent(domain, contextName, channelId, eventId, nodeName, message);
	}

	/**
	 * Releases the lock taken by lockFile for userName and returns the agent's FileSrvBean reply.
	 */
	public static FileSrvBean unLockFile(String dbidString, FileInfo fileInfo, String userName)
			throws DataFaultException, ServiceConnectionException, LocatorException, 
			ProxyException {
		DBID dbid = new DBID(dbidString);
		return FileServAgent.unLockFile(dbid, fileInfo, userName);
	}
}
