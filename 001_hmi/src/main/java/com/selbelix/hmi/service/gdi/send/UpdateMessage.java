/*
 * Builds the protobuf TMsg for an update request. It follows the same table, record, item and mask
 * walk as the select message, but every record is marked MODEL_UPDATE. Finished tables are added
 * to the builder from super.getBuilder(). The application name is held as a list and joined into
 * one comma-separated GB2312 string, for example ["a","b"] becomes "a,b" and an empty list becomes
 * "". The context name is set with it just before build(). The app name list and the table lists
 * must all be set before buildTMsg is called, since none are null-checked.
 */
package com.selbelix.hmi.service.gdi.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GdiProtos;
import com.selbelix.hmi.service.gdi.ItemBean;
import com.selbelix.hmi.service.gdi.MaskBean;
import com.selbelix.hmi.service.gdi.TableMsgBean;
import com.selbelix.hmi.service.gdi.TableRecordBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class UpdateMessage extends GdiSendMessage {
    /**
     * 应用名称
     */
    private ArrayList<String> appName;
    /**
     * 版本名
     */
    private String contextName;
    /**
     * 表相关信息
     */
    private List<TableMsgBean> tableMsgBeans;

    /**
     * Returns the list itself, so changes made by the caller affect the app name that is sent
     * next.
     */
    public ArrayList<String> getAppName() {
        return appName;
    }

    public void setAppName(ArrayList<String> appName) {
        this.appName = appName;
    }

    public String getContextName() {
        return contextName;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public void setTableMsgBeans(List<TableMsgBean> tableMsgBeans) {
        this.tableMsgBeans = tableMsgBeans;
    }

    public List<TableMsgBean> getTableMsgBeans() {
        return tableMsgBeans;
    }

    @Override
    protected GdiProtos.TMsg buildTMsg() {
        // 构造表消息
        for (TableMsgBean tableMsgBean : tableMsgBeans) {
            GdiProtos.TableMsg.Builder tableMsg = GdiProtos.TableMsg.newBuilder();
            try {
                tableMsg.setDbname(ByteString.copyFrom(tableMsgBean.getDbname(), "GB2312"));
                tableMsg.setTablename(ByteString.copyFrom(tableMsgBean.getTablename(), "GB2312"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 结构相关信息
            List<TableRecordBean> tableRecordBeans = tableMsgBean.getTableRecordBean();
            for (TableRecordBean tableRecordBean : tableRecordBeans) {
                GdiProtos.TableRecord.Builder tableRecord = GdiProtos.TableRecord.newBuilder();
                // Marks the record as an update; apart from this and the app name join, the record
                // structure matches the select message.
                tableRecord.setOper(GdiProtos.Operation.MODEL_UPDATE);
                // When the bean has no key, the record's key field is left unset.
                if (tableRecordBean.getKey() != null) {
                    tableRecord.setKey(tableRecordBean.getKey());
                }
                List<ItemBean> items = tableRecordBean.getItem();
                for (ItemBean itemBean : items) {
                    GdiProtos.Item.Builder item = GdiProtos.Item.newBuilder();
                    try {
                        item.setName(ByteString.copyFrom(itemBean.getName(), "GB2312"));
                        item.setValue(ByteString.copyFrom(itemBean.getValue(), "GB2312"));
                        item.setOperater(ByteString.copyFrom(itemBean.getOperator(), "GB2312"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // getType() must match a defined DataType constant for every item.
                    item.setType(GdiProtos.DataType.valueOf(itemBean.getType()));
                    item.setIndex(itemBean.isIndex());
                  //掩码
                    if(itemBean.getMask() != null){
                        List<MaskBean> maskBeans = itemBean.getMask();
                        for(MaskBean maskBean : maskBeans){
                            GdiProtos.Mask.Builder mask = GdiProtos.Mask.newBuilder();
                            mask.setPos(maskBean.getPos());
                            mask.setValue(maskBean.getValue());
                            item.addMask(mask);
                        }
                    }
                    tableRecord.addItem(item);
                }
                tableMsg.addTablerecord(tableRecord);
            }
            // Each finished table is added to the parent's builder before the next bean is
            // processed.
            super.getBuilder().addTablemsg(tableMsg);
        }
        // 构造GdiSend消息
        GdiProtos.TMsg tmsg = null;
        try {
            // Appends a comma after every name and then removes the last one. With names "a" and
            // "b", the buffer holds "a,b," (length 4) and substring(0, 3) gives "a,b".
            StringBuffer buffer = new StringBuffer();
            for(String s : getAppName()){
                buffer.append(s).append(",");
            }
            String temp = null;
            // The size check guards the empty case: with no names the buffer length is 0, and
            // substring(0, -1) would throw, so "" is used instead.
            if(getAppName().size() > 0){
                temp = buffer.toString().substring(0, buffer.length() - 1);
            }else{
                temp = "";
            }
            // The joined names go in the appname field that the select message fills with a single
            // name.
            tmsg = super.getBuilder().setAppname(ByteString.copyFrom(temp, "GB2312"))
                    .setContextname(ByteString.copyFrom(getContextName(), "GB2312")).build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tmsg;
    }
}
