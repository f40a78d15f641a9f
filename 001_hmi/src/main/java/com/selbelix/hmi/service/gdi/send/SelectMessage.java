/*
 * Builds the protobuf TMsg for a select request. Each table bean becomes a TableMsg with
 * GB2312-encoded database and table names. Each record in it becomes a TableRecord marked
 * MODEL_SELECT, holding its optional key and its items; each item carries a name, value, operator,
 * type, index flag and optional masks. Finished tables are added to the builder from
 * super.getBuilder(), and the app and context names are set last, just before build(). The setters
 * must be called before buildTMsg, because tableMsgBeans and every record and item list are
 * iterated without null checks.
 */
package com.selbelix.hmi.service.gdi.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GdiProtos;
import com.selbelix.hmi.service.gdi.ItemBean;
import com.selbelix.hmi.service.gdi.MaskBean;
import com.selbelix.hmi.service.gdi.TableMsgBean;
import com.selbelix.hmi.service.gdi.TableRecordBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 查询消息
 * 
 */

public class SelectMessage extends GdiSendMessage {
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 版本名
     */
    private String contextName;
    /**
     * 表相关信息
     */
    private List<TableMsgBean> tableMsgBeans;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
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

    /**
     * New builders are created at each loop level, so each bean maps to exactly one proto message,
     * and the repeated fields keep the order of the input lists.
     */
    @Override
    protected GdiProtos.TMsg buildTMsg() {
        // 构造表消息
        for (TableMsgBean tableMsgBean : tableMsgBeans) {
            GdiProtos.TableMsg.Builder tableMsg = GdiProtos.TableMsg.newBuilder();
            try {
                // ByteString.copyFrom(String, charset) stores the GB2312 bytes of the text, so the
                // receiving side must decode names with the same charset.
                tableMsg.setDbname(ByteString.copyFrom(tableMsgBean.getDbname(), "GB2312"));
                tableMsg.setTablename(ByteString.copyFrom(tableMsgBean.getTablename(), "GB2312"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 结构相关信息
            List<TableRecordBean> tableRecordBeans = tableMsgBean.getTableRecordBean();
            for (TableRecordBean tableRecordBean : tableRecordBeans) {
                GdiProtos.TableRecord.Builder tableRecord = GdiProtos.TableRecord.newBuilder();
                // Every record in this message gets MODEL_SELECT, whatever the bean contains.
                tableRecord.setOper(GdiProtos.Operation.MODEL_SELECT);
                // When the bean has no key, the record's key field is left unset rather than being
                // set to a default.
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
                    // getType() must match a defined DataType constant, because the enum lookup
                    // runs separately for each item.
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
            // Each table is added to the parent's builder only after all of its records are
            // complete.
            super.getBuilder().addTablemsg(tableMsg);
        }
        // 构造GdiSend消息
        GdiProtos.TMsg tmsg = null;
        try {
            // The app and context names go onto the same builder that holds the tables, and
            // build() produces the final message. If the charset lookup fails, tmsg stays null and
            // null is returned.
            tmsg = super.getBuilder().setAppname(ByteString.copyFrom(getAppName(), "GB2312"))
                    .setContextname(ByteString.copyFrom(getContextName(), "GB2312")).build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tmsg;
    }
}
