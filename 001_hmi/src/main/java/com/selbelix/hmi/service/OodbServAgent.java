/*
 * Turns OODB requests addressed by a dbid string into calls on OodbService, offering two overloads
 * per operation. Each asynchronous form parses the dbid with DBID.oodbAnalysisId and forwards its
 * domain, context, application, server and database parts, followed by the request arguments and a
 * caller-supplied SyncProxy that receives the reply. Each blocking form builds its own SyncProxy
 * and calls the asynchronous form on the current thread. While the proxy's flag stays true, it
 * parks that thread in waitCurrentThread; it then reads getData and casts the result to its
 * declared return type. The agent holds no fields, so all coordination lives in the per-call proxy
 * and in the monitor of the calling Thread object. The two related-record reads chain two round
 * trips, fetching the table number through RTDBGetTbNo first.
 */
package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.oodb.OodbService;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Agent for OODB requests. Each request has an asynchronous form taking a SyncProxy
 * and a blocking form that waits for the proxy's result.
 */

public class OodbServAgent implements IAgent {


    ////////////////////////////////////////////////////////////
    //get Mask Position
    ////////////////////////////////////////////////////////////
    public static void RTDBGetMaskPos(SyncProxy proxy, String dbid, String tableName, String attrName, String maskName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The mask requests pass the database name right after the application name and the server
        // name last. The attribute, key and record requests further down put the server name ahead
        // of the database name, so the two groups of OodbService calls must not be aligned with
        // each other. This asynchronous form does not wait on the proxy itself.
        OodbService.getMaskPos(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getDbName(), tableName, attrName, maskName,
                oodbID.getServerName());

    }
    /**
     * The blocking form returns the reply object with no cast, so callers receive whatever object
     * the proxy holds after the wait, null included.
     */
    public static Object RTDBGetMaskPos(String dbid, String tableName, String attrName, String maskName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The same Thread object is handed to the proxy and later used as the monitor that
        // waitCurrentThread waits on.
        Thread curThread = Thread.currentThread();
        // A fresh proxy per call keeps each reply and its flag separate, so blocking calls from
        // different threads share no state in this class.
        SyncProxy proxy = new SyncProxy(curThread);
        // Delegating to the asynchronous overload keeps dbid parsing and the OodbService argument
        // order in one place per operation.
        RTDBGetMaskPos(proxy, dbid, tableName, attrName, maskName);

        // The flag is read only after the request has been issued. If it is already false by then,
        // the wait is skipped and the data is read at once.
        if(proxy.getFlag()) {
            // waitCurrentThread re-tests the flag while holding the thread's monitor, so this
            // unlocked check only saves taking the lock when nothing is pending.
            waitCurrentThread(curThread, proxy);
        }

        // The data is read after the wait returns. If the wait ended through an interrupt, the
        // flag may still be set, and this is whatever the proxy holds at that moment.
        Object result = proxy.getData();
        return result;
    }

    ////////////////////////////////////////////////////////////
    //clear Mask
    ////////////////////////////////////////////////////////////
    public static void RTDBclearMask(SyncProxy proxy, String dbid, String tableName, String attrName, int phyNO, String maskName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The arguments are swapped here. This overload takes phyNO before maskName, but
        // OodbService.clearMask receives maskName before phyNO. Because the two types differ (int
        // and String), the compiler rejects an accidental swap.
        OodbService.clearMask(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getDbName(), tableName, attrName,
                maskName, phyNO, oodbID.getServerName());

    }
    /**
     * This overload keeps the phyNo-before-maskName order of its asynchronous counterpart and
     * returns the reply uncast.
     */
    public static Object RTDBclearMask(String dbid, String tableName, String attrName, int phyNo, String maskName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        // The parameter is spelled phyNo here and phyNO in the asynchronous overload. It is the
        // same int value, passed by position.
        RTDBclearMask(proxy, dbid, tableName, attrName, phyNo, maskName);

        // As in every blocking form, the flag is tested once before entering the locked wait loop.
        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }

    ////////////////////////////////////////////////////////////
    //clear Mask BLK
    ////////////////////////////////////////////////////////////
    public static void RTDBclearMaskBLK(SyncProxy proxy, String dbid, String tableName, String attrName, long longKey, String maskName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // This call matches clearMask, except that the record is identified by a long key
        // forwarded after maskName instead of by a physical number. The server name still goes
        // last.
        OodbService.clearMaskBLK(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getDbName(), tableName, attrName,
                maskName, longKey, oodbID.getServerName());

    }
    /**
     * This overload returns the uncast reply, and the long key passes through both overloads
     * unchanged.
     */
    public static Object RTDBclearMaskBLK(String dbid, String tableName, String attrName, long longKey, String maskName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        // This overload issues the request and does not wait; the wait below is what makes the
        // call blocking.
        RTDBclearMaskBLK(proxy, dbid, tableName, attrName, longKey, maskName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        // An Object return means callers have to check the reply's type themselves.
        Object result = proxy.getData();
        return result;
    }

    ////////////////////////////////////////////////////////////
    //get Mask Name
    ////////////////////////////////////////////////////////////
    public static void RTDBGetMaskName(SyncProxy proxy, String dbid, String tableName, String attrName, int position) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The mask is addressed by its position rather than by its name, so position takes
        // maskName's slot in the forwarded arguments.
        OodbService.getMaskName(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getDbName(), tableName, attrName,
                position, oodbID.getServerName());

    }
    /**
     * The blocking lookup by position returns the reply as a plain Object.
     */
    public static Object RTDBGetMaskName(String dbid, String tableName, String attrName, int position)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetMaskName(proxy, dbid, tableName, attrName, position);

        if(proxy.getFlag()) {
            // The thread blocks here until the flag is false or the wait is interrupted.
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }

    ////////////////////////////////////////////////////////////
    //get Mask Value
    ////////////////////////////////////////////////////////////
    public static void RTDBGetMaskValue(SyncProxy proxy, String dbid, String tableName, String attrName,String maskName, int phyNO) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Here maskName precedes phyNO both in this overload's parameters and in the OodbService
        // call, unlike clearMask, where the overload reverses them.
        OodbService.getMaskValue(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getDbName(), tableName, attrName,
                maskName, phyNO, oodbID.getServerName());

    }
    /**
     * Blocking read of a mask value for one physical record, returned uncast.
     */
    public static Object RTDBGetMaskValue(String dbid, String tableName, String attrName, String maskName, int phyNO)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        // The argument order matches the asynchronous overload exactly: maskName, then phyNO.
        RTDBGetMaskValue(proxy, dbid, tableName, attrName, maskName, phyNO);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }

    ////////////////////////////////////////////////////////////
    //get Mask Value BLK
    ////////////////////////////////////////////////////////////
    public static void RTDBGetMaskValueBLK(SyncProxy proxy, String dbid, String tableName, String attrName, String maskName, long longKey) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // This is the long-key variant of getMaskValue. The long key replaces phyNO after
        // maskName.
        OodbService.getMaskValueBLK(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getDbName(), tableName, attrName,
                maskName, longKey, oodbID.getServerName());

    }
    /**
     * This overload returns the uncast reply for the record with the given long key.
     */
    public static Object RTDBGetMaskValueBLK(String dbid, String tableName, String attrName, String maskName, long longKey)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetMaskValueBLK(proxy, dbid, tableName, attrName, maskName, longKey);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        // No cast is applied, so a null reply is returned as null.
        Object result = proxy.getData();
        return result;
    }

    ////////////////////////////////////////////////////////////
    //set Mask
    ////////////////////////////////////////////////////////////
    public static void RTDBSetMask(SyncProxy proxy, String dbid, String tableName, String attrName, String maskName, int phyNO) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Sets a mask on the record with the given physical number. The arguments follow the same
        // order as getMaskValue, with the server name last.
        OodbService.setMask(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getDbName(), tableName, attrName,
                maskName, phyNO, oodbID.getServerName());

    }
    /**
     * The blocking set returns the reply object unchanged. Its meaning is defined by whatever
     * OodbService stores in the proxy.
     */
    public static Object RTDBSetMask(String dbid, String tableName, String attrName, String maskName, int phyNO)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBSetMask(proxy, dbid, tableName, attrName, maskName, phyNO);

        // If the request completed before the flag was read, this branch is skipped.
        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }

    ////////////////////////////////////////////////////////////
    //set Mask BLK
    ////////////////////////////////////////////////////////////
    public static void RTDBSetMaskBLK(SyncProxy proxy, String dbid, String tableName, String attrName, String maskName, long longKey) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The long-key variant of setMask; the long key is forwarded after maskName.
        OodbService.setMaskBLK(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getDbName(), tableName, attrName,
                maskName, longKey, oodbID.getServerName());

    }
    /**
     * This overload returns the uncast reply from the long-key mask set.
     */
    public static Object RTDBSetMaskBLK(String dbid, String tableName, String attrName, String maskName, long longKey)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBSetMaskBLK(proxy, dbid, tableName, attrName, maskName, longKey);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        // The reply is read once; the proxy is discarded when this method returns.
        Object result = proxy.getData();
        return result;
    }


    ////////////////////////////////////////////////////////////
    //fuzzy query
    ////////////////////////////////////////////////////////////
    public static void RTDBFuzzyQuery(SyncProxy proxy, String dbid, String type, Vector<String> values, ArrayList<ArrayList<String>> conditions){
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // From here on, the server name is forwarded before the database name. The type, the
        // values vector and the nested conditions list are passed on without being inspected by
        // this agent.
        OodbService.fuzzyQuery(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), type, values, conditions);
    }

    /**
     * The blocking fuzzy query returns rows as a vector of string vectors.
     */
    public static Vector<Vector<String>> RTDBFuzzyQuery(String dbid, String type, Vector<String> values, ArrayList<ArrayList<String>> conditions)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        // The caller's values and conditions objects are passed on as they are.
        RTDBFuzzyQuery(proxy, dbid, type, values, conditions);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // The generic cast is unchecked. A non-Vector reply throws ClassCastException at this
        // return. A Vector with other element types passes here and fails only when its elements
        // are read as strings.
        return (Vector<Vector<String>>)result;
    }

    ////////////////////////////////////////////////////////////
    //get Attribute description
    ////////////////////////////////////////////////////////////
    public static Vector<Vector<Object>> RTDBGetAttrDesc(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // This blocking form sits above its asynchronous overload, and both declare the four
        // checked exceptions.
        final Thread curThread = Thread.currentThread();
        // This form, like the key-type and table-number blocking forms, uses the no-argument
        // SyncProxy constructor. The wait below still synchronizes on curThread.
        SyncProxy proxy = new SyncProxy();
        RTDBGetAttrDesc(proxy, dbid, tabName);

        // The wait works the same way as in the other blocking forms.
        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // The reply is cast unchecked to rows of Object values, so element types are only
        // discovered when they are read.
        return (Vector<Vector<Object>>) result;
    }

    public static void RTDBGetAttrDesc(SyncProxy proxy, String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Attribute descriptions cover a whole table, so only tabName follows the dbid parts.
        OodbService.getAttrDesc(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(),  oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    ////////////////////////////////////////////////////////////
    //get Attribute Length
    ////////////////////////////////////////////////////////////
    public static void RTDBGetAttrLen(SyncProxy proxy, String dbid, String tabName, String attrName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Requests the length of one attribute of a table. attrName follows tabName.
        OodbService.getAttrLen(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName, attrName);

    }

    /**
     * Blocking forms declared to return DataUnit cast the reply to that type.
     */
    public static DataUnit RTDBGetAttrLen(String dbid, String tabName, String attrName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        // The proxy built above is the only channel for the reply.
        RTDBGetAttrLen(proxy, dbid, tabName, attrName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // A reply that is not a DataUnit throws ClassCastException here, and a null reply is
        // returned as null.
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Attribute Number
    ////////////////////////////////////////////////////////////
    public static void RTDBGetAttrNo(SyncProxy proxy, String dbid, String tabName, String attrName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Same shape as getAttrLen, with the attribute number requested instead of the length.
        OodbService.getAttrNo(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName, attrName);

    }

    /**
     * This overload returns the attribute number wrapped in a DataUnit.
     */
    public static DataUnit RTDBGetAttrNo(String dbid, String tabName, String attrName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetAttrNo(proxy, dbid, tabName, attrName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // The same DataUnit cast rule applies: a wrong type throws, and null passes through.
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Attribute Number in a Table
    ////////////////////////////////////////////////////////////
    public static void RTDBGetAttrNum(SyncProxy proxy, String dbid, String tabName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // A table-wide count, so no attribute name is forwarded.
        OodbService.getAttrNum(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    /**
     * Blocking count of attributes in the named table.
     */
    public static DataUnit RTDBGetAttrNum(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetAttrNum(proxy, dbid, tabName);

        // If the count arrives before this check, the wait is skipped.
        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Attribute Offset
    ////////////////////////////////////////////////////////////
    public static void RTDBGetAttrOff(SyncProxy proxy, String dbid, String tabName, String attrName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Requests one attribute's offset, with the same argument order as getAttrLen.
        OodbService.getAttrOff(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName, attrName);

    }

    /**
     * Returns the offset as a DataUnit; the caller must convert it to a number.
     */
    public static DataUnit RTDBGetAttrOff(String dbid, String tabName, String attrName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetAttrOff(proxy, dbid, tabName, attrName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Attribute Type
    ////////////////////////////////////////////////////////////
    public static void RTDBGetAttrType(SyncProxy proxy, String dbid, String tabName, String attrName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Requests the type of one attribute, forwarded in the same order as the other attribute
        // lookups.
        OodbService.getAttrType(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName, attrName);

    }

    /**
     * The blocking type lookup, returned as a DataUnit.
     */
    public static DataUnit RTDBGetAttrType(String dbid, String tabName, String attrName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetAttrType(proxy, dbid, tabName, attrName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // A reply of another class fails here rather than at the caller.
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Key Length
    ////////////////////////////////////////////////////////////
    public static void RTDBGetKeyLen(SyncProxy proxy, String dbid, String tabName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The key length is a per-table value, so only tabName is sent.
        OodbService.getKeyLen(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    /**
     * Blocking key-length lookup.
     */
    public static DataUnit RTDBGetKeyLen(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetKeyLen(proxy, dbid, tabName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Key name
    ////////////////////////////////////////////////////////////
    public static void  RTDBGetKeyName(SyncProxy proxy, String dbid, String tabName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Requests the key name for the table. The result type is decided by the blocking
        // overload's cast, not here.
        OodbService.getKeyName(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    /**
     * The key name is returned as a DataUnit, not as a String.
     */
    public static DataUnit RTDBGetKeyName(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetKeyName(proxy, dbid, tabName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // Callers need toString or DataUnit accessors to get the name text.
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Key offset
    ////////////////////////////////////////////////////////////
    public static void RTDBGetKeyOff(SyncProxy proxy, String dbid, String tabName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Per-table key offset request.
        OodbService.getKeyOff(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    /**
     * The blocking key-offset lookup returns a DataUnit.
     */
    public static DataUnit RTDBGetKeyOff(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetKeyOff(proxy, dbid, tabName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Key Type
    ////////////////////////////////////////////////////////////
    public static void RTDBGetKeyType(SyncProxy proxy, String dbid, String tabName)
            throws DataFaultException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // This asynchronous form declares DataFaultException, so direct callers must handle it.
        OodbService.getKeyType(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(),  oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    /**
     * Unlike the other key lookups, this one returns Object without a cast.
     */
    public static Object RTDBGetKeyType(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        final Thread curThread = Thread.currentThread();
        // The no-argument constructor is used here as well; waiting still goes through curThread's
        // monitor.
        SyncProxy proxy = new SyncProxy();
        RTDBGetKeyType(proxy, dbid, tabName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // A raw Object is returned, so any type the proxy holds reaches the caller unchanged.
        return result;
    }

    ////////////////////////////////////////////////////////////
    //get Long Key by Physical ID
    ////////////////////////////////////////////////////////////
    public static void RTDBGetLongKeyByPhyId(SyncProxy proxy, String dbid, String tableName, int phyId) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Maps a physical record ID to its long key within the named table.
        OodbService.getLongKeyByPhyId(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, phyId);

    }
    /**
     * The blocking lookup returns the long key wrapped in a DataUnit.
     */
    public static DataUnit RTDBGetLongKeyByPhyId(String dbid, String tableName, int phyId)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetLongKeyByPhyId(proxy, dbid, tableName, phyId);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // The cast to DataUnit follows the usual rule: a wrong type throws ClassCastException.
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Maximum number of Record in the Table
    ////////////////////////////////////////////////////////////
    public static void RTDBGetMaxNum(SyncProxy proxy, String dbid, String tabName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Requests the table's maximum record count; only tabName follows the dbid parts.
        OodbService.getMaxNum(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    /**
     * Blocking form of the maximum-count request.
     */
    public static DataUnit RTDBGetMaxNum(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetMaxNum(proxy, dbid, tabName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Physical ID by Key
    ////////////////////////////////////////////////////////////
    public static void RTDBGetPhyIDByKey(SyncProxy proxy, String dbid, String tabName, String strKey)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The reverse of getLongKeyByPhyId: a string key goes in and the physical ID comes back.
        OodbService.getPhyIDByKey(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName, strKey);

    }

    /**
     * The physical ID is returned as a DataUnit.
     */
    public static DataUnit RTDBGetPhyIDByKey(String dbid, String tabName, String strKey)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        // The asynchronous overload declares the checked exceptions, which this method passes on
        // through its own throws clause.
        RTDBGetPhyIDByKey(proxy, dbid, tabName, strKey);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Record Length
    ////////////////////////////////////////////////////////////
    public static void RTDBGetRecLen(SyncProxy proxy, String dbid, String tabName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Per-table record length request.
        OodbService.getRecLen(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    /**
     * Blocking record-length lookup.
     */
    public static DataUnit RTDBGetRecLen(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetRecLen(proxy, dbid, tabName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Number of Record in the Table
    ////////////////////////////////////////////////////////////
    public static void RTDBGetRecNum(SyncProxy proxy, String dbid, String tabName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Requests the current number of records, as opposed to getMaxNum's capacity.
        OodbService.getRecNum(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    /**
     * Blocking record count.
     */
    public static DataUnit RTDBGetRecNum(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetRecNum(proxy, dbid, tabName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Number of Table
    ////////////////////////////////////////////////////////////
    public static void RTDBGetTabNum(SyncProxy proxy, String dbid) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The table count is per database, so nothing follows the dbid parts.
        OodbService.getTabNum(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName());

    }

    /**
     * Only the dbid is needed; the count comes back as a DataUnit.
     */
    public static DataUnit RTDBGetTabNum(String dbid)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetTabNum(proxy, dbid);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }

    ////////////////////////////////////////////////////////////
    //get Table Name
    ////////////////////////////////////////////////////////////
    public static void RTDBGetTbName(SyncProxy proxy, String dbid){
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // This method lists the table names of the database the dbid names.
        OodbService.getTbName(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName());

    }

    /**
     * Returns table names as an ArrayList, unlike the DataUnit lookups.
     */
    public static ArrayList<String> RTDBGetTbName(String dbid)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetTbName(proxy, dbid);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // A reply of another List class, such as a Vector, throws ClassCastException here because
        // the cast names ArrayList exactly.
        return (ArrayList<String>)result;
    }


    ////////////////////////////////////////////////////////////
    //get Table ID
    ////////////////////////////////////////////////////////////
    public static DataUnit RTDBGetTbNo(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Used directly and also inside RTDBReadRel and RTDBReadRelByLongKey, so those calls block
        // twice.
        final Thread curThread = Thread.currentThread();
        // The no-argument proxy constructor is used, as in RTDBGetAttrDesc.
        SyncProxy proxy = new SyncProxy();
        RTDBGetTbNo(proxy, dbid, tabName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        // The reply is cast and returned in one step. The related-record reads parse its toString
        // as an int.
        return (DataUnit)proxy.getData();
    }

    public static void RTDBGetTbNo(SyncProxy proxy, String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // This calls getTbNoRaw rather than a method named getTbNo, so the table number arrives in
        // whatever form that method stores.
        OodbService.getTbNoRaw(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    ////////////////////////////////////////////////////////////
    //get Time Stamp
    ////////////////////////////////////////////////////////////
    public static void RTDBGetTimeStamp(SyncProxy proxy, String dbid, String tabName) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Requests the table's time stamp; only tabName is sent.
        OodbService.getTimeStamp(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tabName);

    }

    /**
     * The time stamp is returned as a DataUnit; its encoding depends on the reply.
     */
    public static DataUnit RTDBGetTimeStamp(String dbid, String tabName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetTimeStamp(proxy, dbid, tabName);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (DataUnit)result;
    }



    ////////////////////////////////////////////////////////////
    //Insert by short key
    ////////////////////////////////////////////////////////////
    public static void RTDBInsert(SyncProxy proxy, String dbid, String tableName, ArrayList<ArrayList<Object>> recordLists)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // recordLists is forwarded without being inspected. The records are keyed by short key, in
        // contrast to insertByLongKey below.
        OodbService.insert(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, recordLists);
    }
    /**
     * This overload returns the insert reply uncast.
     */
    public static Object RTDBInsert(String dbid, String tableName, ArrayList<ArrayList<Object>> recordLists)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        // Both overloads declare the same four checked exceptions.
        RTDBInsert(proxy, dbid, tableName, recordLists);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }

    ////////////////////////////////////////////////////////////
    //Insert by Long key
    ////////////////////////////////////////////////////////////
    public static void RTDBInsertByLongKey(SyncProxy proxy, String dbid, String tableName, ArrayList<ArrayList<Object>> recordLists)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Same arguments as insert, but OodbService.insertByLongKey is called.
        OodbService.insertByLongKey(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, recordLists);
    }
    /**
     * Blocking long-key insert, returning the reply as Object.
     */
    public static Object RTDBInsertByLongKey(String dbid, String tableName, ArrayList<ArrayList<Object>> recordLists)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBInsertByLongKey(proxy, dbid, tableName, recordLists);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }


    ////////////////////////////////////////////////////////////
    //Read by Attribute
    ////////////////////////////////////////////////////////////
    public static void RTDBReadByAttr(SyncProxy proxy, String dbid, String tableName,
                                      Vector<String> fields, String attr, Object value)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // value is typed Object and forwarded as is. The fields vector selects the returned
        // columns, and attr names the attribute that is matched against value.
        OodbService.readByAttr(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, fields, attr, value);
    }
    /**
     * Blocking read by one attribute value, returning rows of strings.
     */
    public static Vector<Vector<String>> RTDBReadByAttr(String dbid, String tableName,
                                                     Vector<String> fields, String attr, Object value)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBReadByAttr(proxy, dbid, tableName, fields, attr, value);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // The unchecked cast has the same effect as in the other row-returning reads.
        return (Vector<Vector<String>>)result;
    }
    ////////////////////////////////////////////////////////////
    //Read by Attribute Values
    ////////////////////////////////////////////////////////////
    public static void RTDBReadByAttrValues(SyncProxy proxy, String dbid, String tableName,
                                      Vector<String> fields, String attr, Vector<Object> values)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Like readByAttr, but it matches any of several values.
        OodbService.readByAttrValues(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, fields, attr, values);
    }
    /**
     * The parameter is named attrValues here and values in the asynchronous overload; it is the
     * same vector, passed by position.
     */
    public static Vector<Vector<String>> RTDBReadByAttrValues(String dbid, String tableName,Vector<String> fields, String attr, Vector<Object> attrValues)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBReadByAttrValues(proxy, dbid, tableName, fields, attr, attrValues);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // Rows are returned as Vector<Vector<String>> through an unchecked cast.
        return (Vector<Vector<String>>)result;
    }
    ////////////////////////////////////////////////////////////
    //Read by short key
    ////////////////////////////////////////////////////////////
    public static void RTDBReadByKey(SyncProxy proxy, String dbid, String tableName,
                                     Vector<String> fields, String key)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Reads by a short string key, with fields selecting the columns.
        OodbService.readByKey(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, fields, key);
    }
    /**
     * Blocking short-key read.
     */
    public static Vector<Vector<String>> RTDBReadByKey(String dbid, String tableName,
                                                 Vector<String> fields, String key)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBReadByKey(proxy, dbid, tableName, fields, key);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (Vector<Vector<String>>)result;
    }
    ////////////////////////////////////////////////////////////
    //Read by Logic ID
    ////////////////////////////////////////////////////////////
    public static void RTDBReadByLogicId(SyncProxy proxy, String dbid, String tableName,
                                         Vector<String> fields, int logicId, int num) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Reads num records identified by logicId; both ints are forwarded unchanged.
        OodbService.readByLogicId(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, fields, logicId, num);
    }
    /**
     * Blocking logic-ID read.
     */
    public static Vector<Vector<String>> RTDBReadByLogicId(String dbid, String tableName,
                                                     Vector<String> fields, int logicId, int num)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBReadByLogicId(proxy, dbid, tableName, fields , logicId, num);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (Vector<Vector<String>>)result;
    }
    ////////////////////////////////////////////////////////////
    //Read by Long Key
    ////////////////////////////////////////////////////////////
    public static void RTDBReadByLongKey(SyncProxy proxy, String dbid, String tableName,
                                         Vector<String> fields, ArrayList<Long> longKeys) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Reads by a list of long keys; the list is forwarded unchanged.
        OodbService.readByLongKey(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, fields, longKeys);
    }
    /**
     * Blocking long-key read, returning one row vector per reply row.
     */
    public static Vector<Vector<String>> RTDBReadByLongKey(String dbid, String tableName,
                                                 Vector<String> fields, ArrayList<Long> longKeys)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBReadByLongKey(proxy, dbid, tableName, fields, longKeys);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (Vector<Vector<String>>)result;
    }
    ////////////////////////////////////////////////////////////
    //Read by Physical ID
    ////////////////////////////////////////////////////////////
    public static Vector<Vector<String>> RTDBReadByPhyId(String dbid, String tableName,
                                                 Vector<String> fields, int phyId)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The blocking method is spelled with "Id" and the asynchronous one with "ID". Because the
        // names differ, they are not overloads, and calls must use the exact spelling.
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        // The blocking method issues the request through RTDBReadByPhyID, with a capital D.
        RTDBReadByPhyID(proxy, dbid, tableName, fields, phyId);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (Vector<Vector<String>>)result;
    }

    /**
     * This is the asynchronous counterpart of RTDBReadByPhyId, declared after it.
     */
    public static void RTDBReadByPhyID(SyncProxy proxy, String dbid, String tableName,
                                    Vector<String> fields, int phyId) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The physical ID follows the fields vector in the forwarded arguments.
        OodbService.readByPhyId(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, fields, phyId);
    }

    ////////////////////////////////////////////////////////////
    //Read Full Table
    ////////////////////////////////////////////////////////////
    public static void RTDBReadFullTable(SyncProxy proxy, String dbid, String tableName, Vector<String> fields) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Reads every record of the table, restricted to the listed fields.
        OodbService.readFullTable(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, fields);
    }

    /**
     * Blocking full-table read. The whole reply is cast and returned at once.
     */
    public static Vector<Vector<String>> RTDBReadFullTable(String dbid, String tableName, Vector<String> fields)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBReadFullTable(proxy, dbid, tableName, fields);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return (Vector<Vector<String>>)result;
    }

    ////////////////////////////////////////////////////////////
    //Read related records by short key
    ////////////////////////////////////////////////////////////

    public static void RTDBReadRel(SyncProxy proxy, String dbid, String shortKey, String tbName, String propertyName, int value) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // value carries a table number. The blocking overload fetches it through RTDBGetTbNo, but
        // callers of this asynchronous form must supply it themselves.
        OodbService.readRel(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), shortKey, tbName, propertyName, value);
    }

    /**
     * Unlike its asynchronous counterpart, this overload takes no value. It derives the table
     * number from tbName before reading related records.
     */
    public static Vector<Vector<String>> RTDBReadRel(String dbid, String shortKey, String tbName, String propertyName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        final Thread curThread = Thread.currentThread();
        // This proxy is created before the nested lookup, but that lookup uses its own proxy, so
        // the two replies do not mix.
        SyncProxy proxy = new SyncProxy(curThread);
        // This is a complete blocking round trip of its own, so the calling thread may wait twice.
        // Any exception from it propagates before the related read is sent.
        DataUnit tableNamePropertyValueDataUnit=RTDBGetTbNo(dbid, tbName);
        // The table number is parsed from the DataUnit's text. For example, text "12" gives 12.
        // Text such as "12.0" or " 12" throws NumberFormatException, and a null reply throws
        // NullPointerException at toString.
        int tableNamePropertyValue=Integer.parseInt(tableNamePropertyValueDataUnit.toString());
        // The parsed table number is passed as value after propertyName.
        RTDBReadRel(proxy,dbid, shortKey, tbName, propertyName, tableNamePropertyValue);

        // The second wait covers only the related-record request.
        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // The related rows are returned through an unchecked cast to string rows.
        return (Vector<Vector<String>>)result;
    }

    ////////////////////////////////////////////////////////////
    //Read related records by long key
    ////////////////////////////////////////////////////////////
    public static void RTDBReadRelByLongKey(SyncProxy proxy, String dbid, long longKey, String tbName, String propertyName, int value) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The long-key variant of readRel. value again carries the table number.
        OodbService.readRelByLongKey(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), longKey, tbName, propertyName, value);
    }

    /**
     * Derives the table number the same way as RTDBReadRel, then reads by long key.
     */
    public static Vector<Vector<String>> RTDBReadRelByLongKey(String dbid, long longKey, String tbName, String propertyName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        final Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        // This nested blocking lookup of the table number happens before the related read is
        // issued.
        DataUnit tableNamePropertyValueDataUnit=RTDBGetTbNo(dbid, tbName);
        // The same parsing rules apply: only plain integer text is accepted, and anything else
        // throws NumberFormatException.
        int tableNamePropertyValue=Integer.parseInt(tableNamePropertyValueDataUnit.toString());
        // longKey is forwarded unchanged, followed by tbName, propertyName and the parsed number.
        RTDBReadRelByLongKey(proxy,dbid, longKey, tbName, propertyName, tableNamePropertyValue);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // The rows are returned through an unchecked cast.
        return (Vector<Vector<String>>)result;
    }
    ////////////////////////////////////////////////////////////
    //Remove by short key
    ////////////////////////////////////////////////////////////
    public static void RTDBRemoveByKey(SyncProxy proxy, String dbid, String tableName, String key)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Removes a record by its short string key.
        OodbService.removeByKey(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, key);
    }
    /**
     * Blocking short-key removal, returning the reply uncast.
     */
    public static Object RTDBRemoveByKey(String dbid, String tableName, String key)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBRemoveByKey(proxy, dbid, tableName, key);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }
    ////////////////////////////////////////////////////////////
    //Remove by long key
    ////////////////////////////////////////////////////////////
    public static void RTDBRemoveByLongKey(SyncProxy proxy, String dbid, String tableName, long key)
    {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Removes a record by its long key; nothing is checked here first.
        OodbService.removeByLongKey(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, key);
    }
    /**
     * Blocking long-key removal.
     */
    public static Object RTDBRemoveByLongKey(String dbid, String tableName, long key)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBRemoveByLongKey(proxy, dbid, tableName, key);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }
    ////////////////////////////////////////////////////////////
    //Remove by Phy ID
    ////////////////////////////////////////////////////////////
    public static void RTDBRemoveByPhy(SyncProxy proxy, String dbid, String tableName, int phyId) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Removes a record by its physical ID.
        OodbService.removeByPhy(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, phyId);
    }

    /**
     * Blocking removal by physical ID, returning the reply uncast.
     */
    public static Object RTDBRemoveByPhy(String dbid,String tableName,int phyId)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBRemoveByPhy(proxy, dbid, tableName, phyId);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }

    ////////////////////////////////////////////////////////////
    //update by short key
    ////////////////////////////////////////////////////////////
    public static void RTDBUpdateByKey(SyncProxy proxy, String dbid, String tableName, String fieldName, Vector<String> fieldNameVector, Vector<Object> valueVector)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Besides the two parallel vectors of field names and values, a single fieldName is
        // forwarded. The vectors are passed without any size check.
        OodbService.updateByKey(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, fieldName, fieldNameVector, valueVector);
    }
    /**
     * Blocking short-key update, returning the reply as Object.
     */
    public static Object RTDBUpdateByKey(String dbid, String tableName, String fieldName, Vector<String> fieldNameVector, Vector<Object> valueVector)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBUpdateByKey(proxy, dbid, tableName, fieldName, fieldNameVector, valueVector);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }
    ////////////////////////////////////////////////////////////
    //update by longKey
    ////////////////////////////////////////////////////////////
    public static void RTDBUpdateByLongKey(SyncProxy proxy, String dbid, String tableName, long longKey, Vector<String> fieldNameVector, Vector<Object> valueVector)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // The long key takes the place of fieldName. The name and value vectors follow it
        // unchanged.
        OodbService.updateByLongKey(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, longKey, fieldNameVector, valueVector);
    }
    /**
     * This is the only update here that returns a boolean instead of the raw reply.
     */
    public static boolean RTDBUpdateByLongKey(String dbid, String tableName, long longKey, Vector<String> fieldNameVector, Vector<Object> valueVector)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBUpdateByLongKey(proxy, dbid, tableName, longKey, fieldNameVector, valueVector);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // The reply's text is parsed, ignoring case. Boolean.TRUE or "TRUE" gives true, while null
        // becomes "null" and gives false, as do "1" and any other text.
        return Boolean.valueOf(String.valueOf(result));
    }
    ////////////////////////////////////////////////////////////
    //update by Phy ID
    ////////////////////////////////////////////////////////////
    public static void RTDBUpdateByPhyId(SyncProxy proxy, String dbid, String tableName, int phyId, Vector<String> fieldNameVector, Vector<Object> valueVector)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Updates the record with the given physical ID, using the same vector pair as the other
        // updates.
        OodbService.updateByPhyId(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName(), oodbID.getDbName(), tableName, phyId, fieldNameVector, valueVector);
    }
    /**
     * Blocking update by physical ID, returning the reply uncast.
     */
    public static Object RTDBUpdateByPhyId(String dbid, String tableName, int phyId, Vector<String> fieldNameVector, Vector<Object> valueVector)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBUpdateByPhyId(proxy, dbid, tableName, phyId, fieldNameVector, valueVector);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        return result;
    }
    ////////////////////////////////////////////////////////////
    //get DB Name
    ////////////////////////////////////////////////////////////
    public static void RTDBGetDBName(SyncProxy proxy, String dbid) {
        //Parse dbid and call OodbService
        DBID oodbID = DBID.oodbAnalysisId(dbid);
        // Only the domain, context, application and server parts are forwarded. The database name
        // part of the dbid is not used.
        OodbService.getDBName(proxy, oodbID.getDomain(), oodbID.getCtxName(),
                oodbID.getAppName(), oodbID.getServerName());

    }

    /**
     * Lists the database names available to the parsed domain, context, application and server.
     */
    public static List<String> RTDBGetDBName(String dbid)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread curThread = Thread.currentThread();
        SyncProxy proxy = new SyncProxy(curThread);
        RTDBGetDBName(proxy, dbid);

        if(proxy.getFlag()) {
            waitCurrentThread(curThread, proxy);
        }

        Object result = proxy.getData();
        // The cast to List is unchecked for its element type, but any List implementation is
        // accepted.
        return (List<String>)result;
    }
    ////////////////////////////////////////////////////////////
    //thread wait while asynchronous
    ////////////////////////////////////////////////////////////
    private static void waitCurrentThread(Thread thread, SyncProxy proxy) {
        // This locks the caller's own Thread object. Whatever clears the flag must notify that
        // same object while holding its monitor for this wait to wake.
        synchronized(thread) {
            // The pending flag is checked while holding the monitor, so a notify sent before the
            // wait begins is not missed.
            try {
                while(proxy.getFlag()) {
                    // wait releases the monitor until notify or notifyAll on this Thread object,
                    // an interrupt, or a spurious wakeup. The enclosing while re-tests the flag,
                    // so only a false flag ends the loop normally.
                    thread.wait();
                }
            } catch (InterruptedException e) {
                // On interrupt, the stack trace is printed and the loop is left, so the caller
                // goes on to read getData with the flag possibly still true. Catching
                // InterruptedException leaves the thread's interrupt status cleared.
                e.printStackTrace();
            }
        }
    }


}
