/*
 * Packs a human-machine request into one protobuf Msg and passes it, with optional domain and
 * security tags, to the MessageBuilder superclass. The blueprint given to the constructor supplies
 * the info bean (system, MMI name, callback id, index, period, version, bob name) and the list of
 * data beans. Both buildMessage and buildMessageBody read the blueprint. buildMsg nests the data
 * as Msg, Bob, Database, Table, Rec and Attr, and encodes every text field as GB2312 bytes.
 */
package com.selbelix.hmi.service.common.builder;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;
import com.selbelix.hmi.service.common.protos.OodbMmiProtos;
import com.selbelix.hmi.service.oodbmmi.OodbMmiInfoBean;
import com.selbelix.hmi.service.oodbmmi.OodbMmiSendDataBean;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 传输人机信息的消息封装的类。
 * 
 */
public class OodbMmiMessageBuilder extends MessageBuilder {
    /**
     * Source of both the info bean and the data list. It is set once in the constructor and read
     * again on every build.
     */
    private OodbMmiMessageBlueprint midmmiMessageBlueprint = null; 
    
    public OodbMmiMessageBuilder(OodbMmiMessageBlueprint midmmiMessageBlueprint) {
        this.midmmiMessageBlueprint = midmmiMessageBlueprint; 
    }
    
    public byte[] buildMessage() {
        OodbMmiInfoBean mmiInformation = midmmiMessageBlueprint.getInfo();
        DomainTagMessage domainTag = null;
        SecurityTagMessage securityTag = null;
        // Domain and security tags are built only when the index is 0. For any other index both
        // stay null and are handed to the superclass as null. The domain tag takes the bob name as
        // its application argument, not the MMI name.
        if(mmiInformation.getIndex() == 0) {
            String domain = mmiInformation.getDomain();
            String sys = mmiInformation.getSystem();
            String app = mmiInformation.getBobName();
            domainTag = super.buildDomainTagMessage(domain, sys, app, "oodbmmi_srv");
            securityTag = super.buildSecurityTagMessage(domain);
        }
        
        // Passes LINK_TYPE_KEEP, where the other builders in this package pass LINK_TYPE_BREAK.
        return super.buildMessage(ServiceBusHead.LINK_TYPE_KEEP, securityTag, domainTag);
    }
    
	protected List<DataUnit> buildMessageHead() {
		// Returns null, so this builder supplies no separate head units.
		return null;
	}
	
	protected List<DataUnit> buildMessageBody() {
		return buildMsg(midmmiMessageBlueprint.getData(), midmmiMessageBlueprint.getInfo());
	}
	
	//生成要发送的消息
	private List<DataUnit> buildMsg(ArrayList<OodbMmiSendDataBean> data, OodbMmiInfoBean info) {
        OodbMmiProtos.Msg.Builder builder = OodbMmiProtos.Msg.newBuilder();
        try {
            // If GB2312 is not available, the exception is printed and the field stays unset.
            // Building then goes on with the remaining fields.
            builder = builder.setSystem(ByteString.copyFrom(info.getSystem(), "GB2312"));
            builder = builder.setMminame(ByteString.copyFrom(info.getMmiName(), "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        builder = builder.setCallbackid(info.getCallbackid());
        builder = builder.setIndex(info.getIndex());                   
        builder = builder.setPeriod(info.getPeriod());                 
        builder = builder.setVersion(info.getVersion());               
        // The whole data list goes into a single Bob named after the info bean's bob name.
        builder = builder.setVbob(buildBob(info.getBobName(), data));
        
        //测试发送人机请求的时间
        if(Debug.DEBUG_SEND_MMI){
        	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");  
    		Date curDate = new Date(System.currentTimeMillis());    // 系统当前时间  
    		String curtime = formatter.format(curDate);  
    		String output = "人机发送消息的时间是：" + curtime;
    		output += "\n人机接口发送的信息是:\n"+builder.build();
    		System.out.println(output);
        }
        
        List<DataUnit> result = new ArrayList<DataUnit>();
        // The result always holds exactly one DataUnit, which carries the serialized Msg.
        result.add(new DataUnit(builder.build().toByteArray()));
        
        return result;
	}

    private OodbMmiProtos.Bob buildBob(String bobName, ArrayList<OodbMmiSendDataBean> data) {
        OodbMmiProtos.Bob.Builder bobBuilder = OodbMmiProtos.Bob.newBuilder();
        try {
            bobBuilder = bobBuilder.setBobname(ByteString.copyFrom(bobName, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Adds one Database per data bean, in list order. For example, two beans give a Bob with
        // two Database entries, and each entry holds a single Table, Rec and Attr chain. An empty
        // list gives a Bob that carries only its name.
        for(OodbMmiSendDataBean vdata : data) {
            bobBuilder.addVdatabase(buildDataBase(vdata));
        }
        return bobBuilder.build();
    }

    private OodbMmiProtos.Database buildDataBase(OodbMmiSendDataBean data) {
        OodbMmiProtos.Database.Builder builder = OodbMmiProtos.Database.newBuilder();
        try {
            builder = builder.setDbname(ByteString.copyFrom(data.getDBName(), "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.addVtable(buildTable(data));
        return builder.build();
    }

    private OodbMmiProtos.Table buildTable(OodbMmiSendDataBean data) {
        OodbMmiProtos.Table.Builder builder = OodbMmiProtos.Table.newBuilder();
        builder = builder.setTbid(data.getTableID());
        builder = builder.addVrec(buildRec(data));
        return builder.build();
    }

    private OodbMmiProtos.Rec buildRec(OodbMmiSendDataBean data) {
        OodbMmiProtos.Rec.Builder builder = OodbMmiProtos.Rec.newBuilder();
        builder = builder.setRecid(data.getRecordID());
        builder = builder.addVattr(buildAttr(data));
        return builder.build();
    }

    private OodbMmiProtos.Attr buildAttr(OodbMmiSendDataBean data) {
        OodbMmiProtos.Attr.Builder builder = OodbMmiProtos.Attr.newBuilder();
        String mask = data.getOoMask();
        // The mask is optional. A null mask leaves maskname unset, while the attribute id is
        // always set.
        if(mask != null) {
            builder = builder.setMaskname(buildMaskName(mask));
        }
        
        builder = builder.setAttrid(data.getAttrID());
        return builder.build();
    }
    
    private OodbMmiProtos.MaskName buildMaskName(String maskName) {
        OodbMmiProtos.MaskName.Builder builder = OodbMmiProtos.MaskName.newBuilder();
        try {
            // Puts the single GB2312-encoded mask name into the repeated maskname field.
            builder = builder.addMaskname(ByteString.copyFrom(maskName, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.build();
    }
}
