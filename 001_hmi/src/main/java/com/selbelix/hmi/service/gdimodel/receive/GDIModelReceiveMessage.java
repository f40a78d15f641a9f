/*
 * Decodes one length-limited protobuf TMsg from a stream and turns it into a result object chosen
 * by the message's operation code. readData caps the stream at the given length, parses the
 * message, optionally prints it with a timestamp, then dispatches on the oper field to one of four
 * private converters for database structure, tree info, global configuration and table model
 * lists. Each branch first checks its sub-message's error code, and a nonzero code yields a
 * DataFaultException that is returned as the result, not thrown. The converters decode byte fields
 * into Strings, mostly as GB2312, and copy repeated fields into ArrayLists in wire order.
 */
package com.selbelix.hmi.service.gdimodel.receive;

import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.GDIModelProtos;
import com.selbelix.hmi.service.gdimodel.beans.DBInfoBean;
import com.selbelix.hmi.service.gdimodel.beans.GlobalConfBean;
import com.selbelix.hmi.service.gdimodel.beans.GlobalItemBean;
import com.selbelix.hmi.service.gdimodel.beans.ModelItemBean;
import com.selbelix.hmi.service.gdimodel.beans.ModelListBean;
import com.selbelix.hmi.service.gdimodel.beans.ModelMaskBean;
import com.selbelix.hmi.service.gdimodel.beans.ReferenceBean;
import com.selbelix.hmi.service.gdimodel.beans.TableInfoBean;
import com.selbelix.hmi.service.gdimodel.beans.TreeInfoBean;
import com.selbelix.hmi.service.gdimodel.beans.TreeInfoItemBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 数据接收，接收消息类，包括数据库结构、树型结构和全局表，表结构获取方法
 * 
 * @ClassName: GDIModelReceiveMessage
 * @Description: 数据接收，接收消息类，包括数据库结构、树型结构和全局表，表结构获取方法
 */
public class GDIModelReceiveMessage implements IMessageToReceive {

    /**
     * Callers must check the runtime type of the result: it is a bean on success, a
     * DataFaultException object when the sub-message reports an error, or null when the operation
     * code matches none of the four cases. Malformed bytes surface as an IOException from the
     * protobuf parser, and a GB2312 decode problem as UnsupportedEncodingException.
     */
    @Override
    public Object readData(InputStream inputStream, int lenth) throws DataFaultException, IOException {
        Object obj = null;
        // InputStream代表一个输入数据源
        CodedInputStream protocData = CodedInputStream.newInstance(inputStream);

        // The limit keeps the parser from reading past lenth bytes, so the message ends at the
        // caller's boundary instead of at the end of the stream.
        protocData.pushLimit(lenth);

        // Partial parsing accepts messages with unset required fields, so any absent field reads
        // back as its protobuf default, such as empty bytes or zero, and is copied into the beans
        // as such.
        GDIModelProtos.TMsg remsg = GDIModelProtos.TMsg.parser().parsePartialFrom(protocData);
        // 数据解析完成
        if (Debug.DEBUG_MOD_MGR_RECEIVE_DATA) {
            // Only runs when the debug flag is on; the two trailing spaces in the pattern separate
            // the timestamp from the printed text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
            String date = sdf.format(new Date(System.currentTimeMillis()));
            System.out.println(date + "GdiModel接收到的消息是：\n" + remsg);
        }
        // Each case reads only the sub-message that matches the operation code; any other
        // sub-message in the same TMsg is ignored.
        switch (remsg.getOper()) {
        case MOD_DBINFO:
        {
            // 获取数据库结构
            GDIModelProtos.DBInfo dbinfo = remsg.getDbinfo();
            // For example, an errocode of 3 turns the error text bytes into the exception's
            // message, while an errocode of 0 skips the error text and converts the database info
            // into a bean.
            if (dbinfo.getErroinfo().getErrocode() != 0) {
                obj = new DataFaultException(new String(dbinfo.getErroinfo().getErroinfo().toByteArray(), "GB2312"));
            } else {
                DBInfoBean dbinfoBean = dbInfoReceiveMessage(dbinfo);
                obj = dbinfoBean;
            }
        }
            break;
        case MOD_TREEINFO:
        {
            // 获取机构关系
            GDIModelProtos.TreeInfo treeinfo = remsg.getTreeinfo();

            if (treeinfo.getErroinfo().getErrocode() != 0) {
                obj = new DataFaultException(new String(treeinfo.getErroinfo().getErroinfo().toByteArray(), "GB2312"));
            } else {
                TreeInfoBean treeInfoBeans = treeInfoReceiveMessage(treeinfo);
                obj = treeInfoBeans;
            }
        }
            break;
        case MOD_GLOBALCONF:
        {
            // 获取系统变量
            GDIModelProtos.GlobalConf globalconf = remsg.getGlobalconf();

            if (globalconf.getErroinfo().getErrocode() != 0) {
                obj = new DataFaultException(new String(globalconf.getErroinfo().getErroinfo().toByteArray(), "GB2312"));
            } else {
                GlobalConfBean globalBeans = globalConfReceiveMessage(globalconf);
                obj = globalBeans;
            }
        }
            break;
        case MOD_MODELLIST:
        {
            // 获取表结构
            GDIModelProtos.ModelList modellist = remsg.getModellist();

            if (modellist.getErroinfo().getErrocode() != 0) {
                obj = new DataFaultException(new String(modellist.getErroinfo().getErroinfo().toByteArray(), "GB2312"));
            } else {
                // The whole TMsg is passed as well as the sub-message, because the converter reads
                // the item list through remsg.
                ModelListBean modellistBeans = modelListReceiveMessage(remsg, modellist);
                obj = modellistBeans;
            }
        }
            break;
        default:
            break;
        }
        return obj;

    }

    /**
     * 接收表结构消息
     */
    private ModelListBean modelListReceiveMessage(GDIModelProtos.TMsg remsg, GDIModelProtos.ModelList modellist) throws UnsupportedEncodingException {
        // Only the database name, the table name and the item list are filled here, so the appName
        // of the returned bean stays null.
        ModelListBean modellistBeans = new ModelListBean();
        modellistBeans.setDbName(new String(modellist.getDbname().toByteArray(), "GB2312")); // 设置数据库名称
        modellistBeans.setTableName(new String(modellist.getTablename().toByteArray(), "GB2312")); // 设置表名称
        ModelItemBean modelItemBeans;
        ArrayList<ModelItemBean> modelitemlist = new ArrayList<ModelItemBean>();
        // In this case remsg.getModellist() is the same sub-message as the modellist parameter, so
        // the items come from the list whose names were just read.
        List<GDIModelProtos.ModelItem> itemlist = remsg.getModellist().getModelitemList();
        Iterator<GDIModelProtos.ModelItem> kt = itemlist.iterator();
        while (kt.hasNext()) {// 循环modelitem
            GDIModelProtos.ModelItem kmi = kt.next();
            modelItemBeans = new ModelItemBean();

            modelItemBeans.setColumName(new String(kmi.getColumname().toByteArray(), "GB2312"));
            modelItemBeans.setDescr(new String(kmi.getDescr().toByteArray(), "GB2312"));
            modelItemBeans.setDataType(kmi.getDatatype());
            modelItemBeans.setRealData(kmi.getRealdata());
            modelItemBeans.setLength(kmi.getLength());
            modelItemBeans.setReferenceFlag(kmi.getReferenceflag());
            modelItemBeans.setReferencedescr(new String(kmi.getReferencedescr().toByteArray(), "GB2312"));
            // mask集合begin *********************************
            ArrayList<ModelMaskBean> ms = new ArrayList<ModelMaskBean>();

            ModelMaskBean modelmaskBeans = null;

            // Masks are copied in wire order, keeping each one's pos next to its decoded value and
            // description.
            List<GDIModelProtos.Mask> maskList = kmi.getMaskList();
            Iterator<GDIModelProtos.Mask> it = maskList.iterator();
            while (it.hasNext()) {
                GDIModelProtos.Mask mask = it.next();
                modelmaskBeans = new ModelMaskBean();
                modelmaskBeans.setPos(mask.getPos());
                modelmaskBeans.setValue(new String(mask.getValue().toByteArray(), "GB2312"));
                modelmaskBeans.setDescr(new String(mask.getDescr().toByteArray(), "GB2312"));
                ms.add(modelmaskBeans);
            }
            modelItemBeans.setMask(ms);
            // mask集合end.*****************************************
            ArrayList<ReferenceBean> referenceBeans = new ArrayList<ReferenceBean>();

            // References follow the same pattern as masks: one fresh list per item, copied in wire
            // order, empty when there are none.
            ReferenceBean referenceBean = null;
            List<GDIModelProtos.Reference> referenceList = kmi.getReferenceList();
            Iterator<GDIModelProtos.Reference> itt = referenceList.iterator();
            while (itt.hasNext()) {
                GDIModelProtos.Reference reference = itt.next();
                referenceBean = new ReferenceBean();
                referenceBean.setValue(new String(reference.getValue().toByteArray(), "GB2312"));
                referenceBean.setDescr(new String(reference.getDescr().toByteArray(), "GB2312"));
                referenceBeans.add(referenceBean);
            }

            modelItemBeans.setReference(referenceBeans);

            modelItemBeans.setDisplayFlag(kmi.getDisplayflag());
            modelItemBeans.setNullFlag(kmi.getNullflag());
            modelItemBeans.setDefaultValue(new String(kmi.getDefaultvalue().toByteArray(), "GB2312"));
            modelItemBeans.setExpend(new String(kmi.getExpend().toByteArray(), "GB2312"));
            // The item's pos is copied unchanged from the wire; the list keeps wire order and is
            // not sorted by pos.
            modelItemBeans.setPos(kmi.getPos());
            // 添加到集合中
            modelitemlist.add(modelItemBeans);
        }
        modellistBeans.setModelItemList(modelitemlist);
        return modellistBeans;

    }

    /**
     * 获取系统变量
     */
    private GlobalConfBean globalConfReceiveMessage(GDIModelProtos.GlobalConf globalconf) throws UnsupportedEncodingException {
        // Copies the database name, then one GlobalItemBean for each global item in wire order; an
        // empty item list gives an empty, non-null list.
        GlobalConfBean globalBeans = new GlobalConfBean();
        globalBeans.setDbName(new String(globalconf.getDbname().toByteArray(), "GB2312"));
        ArrayList<GlobalItemBean> globalItemBeans = new ArrayList<GlobalItemBean>();
        GlobalItemBean globalItemBean = null;

        List<GDIModelProtos.GlobalItem> globalItemList = globalconf.getGlobalitemList();
        Iterator<GDIModelProtos.GlobalItem> itGlobalItem = globalItemList.iterator();
        while (itGlobalItem.hasNext()) {
            GDIModelProtos.GlobalItem globalItem = itGlobalItem.next();
            globalItemBean = new GlobalItemBean();
            globalItemBean.setTableName(new String(globalItem.getTablename().toByteArray(), "GB2312"));
            globalItemBean.setTableDesc(new String(globalItem.getTabledesc().toByteArray(), "GB2312"));
            globalItemBeans.add(globalItemBean);

        }
        globalBeans.setGlobalItemList(globalItemBeans);
        return globalBeans;

    }

    /**
     * 获取关系树消息
     */
    private TreeInfoBean treeInfoReceiveMessage(GDIModelProtos.TreeInfo treeinfo) throws UnsupportedEncodingException {
        // Builds a TreeInfoBean from the tree message, with one TreeInfoItemBean for each tree
        // item in wire order.
        TreeInfoBean treeInfoBeans = new TreeInfoBean();
        treeInfoBeans.setDbName(new String(treeinfo.getDbname().toByteArray(), "GB2312"));
        TreeInfoItemBean treeInfoItemBeans = null;
        ArrayList<TreeInfoItemBean> treeInfoBeansitemlistlist = new ArrayList<TreeInfoItemBean>();

        List<GDIModelProtos.TreeItem> treeItemList = treeinfo.getTreeitemList();
        Iterator<GDIModelProtos.TreeItem> tit = treeItemList.iterator();
        while (tit.hasNext()) {
            GDIModelProtos.TreeItem kit = tit.next();
            treeInfoItemBeans = new TreeInfoItemBean();

            // The lower-case setTablename, setTabledesc, setNodetype and setNodelevel write the
            // same fields as setTableName, setTableDesc, setNodeType and setNodeLevel, so either
            // getter form reads these values back.
            treeInfoItemBeans.setTablename(new String(kit.getTablename().toByteArray(), "GB2312"));
            treeInfoItemBeans.setTabledesc(new String(kit.getTabledesc().toByteArray(), "GB2312"));
            treeInfoItemBeans.setNodetype(kit.getNodetype());
            treeInfoItemBeans.setNodelevel(kit.getNodelevel());
            treeInfoItemBeans.setNodePos(kit.getNodepos());
            treeInfoItemBeans.setLeafFlag(kit.getLeafflag());
            treeInfoItemBeans.setTrunkAttr(new String(kit.getTrunkattr().toByteArray(), "GB2312"));
            treeInfoItemBeans.setLeafAttr(new String(kit.getLeafattr().toByteArray(), "GB2312"));
            // 添加到list集合中
            treeInfoBeansitemlistlist.add(treeInfoItemBeans);
        }
        treeInfoBeans.setTreeInfoItemList(treeInfoBeansitemlistlist);

        return treeInfoBeans;
    }

    /**
     * 获取数据库消息
     */
    private DBInfoBean dbInfoReceiveMessage(GDIModelProtos.DBInfo dbinfo) throws UnsupportedEncodingException {
        // Fills the database and application names and then one TableInfoBean for each table
        // entry, keeping wire order.
        DBInfoBean dbinfoBeans = new DBInfoBean();// 新建一个bean实例
        dbinfoBeans.setDbName(new String(dbinfo.getDbname().toByteArray(), "GB2312"));
        dbinfoBeans.setAppName(new String(dbinfo.getAppname().toByteArray(), "GB2312"));
        // The description is decoded as UTF-8, while every other string field in this class is
        // decoded as GB2312.
        dbinfoBeans.setDbDesc(new String(dbinfo.getDbdesc().toByteArray(), "UTF-8"));
        List<GDIModelProtos.TableInfo> tableinfoList = dbinfo.getTableinfoList();
        // 表信息bean
        TableInfoBean tableInfoBean = null;
        // bean集合
        ArrayList<TableInfoBean> tableInfoBeans = new ArrayList<TableInfoBean>();
        Iterator<GDIModelProtos.TableInfo> ti = tableinfoList.iterator();
        while (ti.hasNext()) {// 循环元素
            GDIModelProtos.TableInfo kt = ti.next();
            tableInfoBean = new TableInfoBean();
            tableInfoBean.setTableName(new String(kt.getTablename().toByteArray(), "GB2312"));
            tableInfoBean.setTableDesc(new String(kt.getTabledesc().toByteArray(), "GB2312"));
            // 添加到数组中
            tableInfoBeans.add(tableInfoBean);
        }
        dbinfoBeans.setTableInfoList(tableInfoBeans);
        return dbinfoBeans;
    }

    /**
     * The byte-array overload returns null for any input; only the stream overload decodes
     * messages.
     */
    @Override
    public Object readData(byte[] original) throws DataFaultException, IOException {
        return null;
    }
}
