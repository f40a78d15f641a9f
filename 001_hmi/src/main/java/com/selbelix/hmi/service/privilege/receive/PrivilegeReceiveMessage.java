/*
 * Turns one privilege-service response, read as protobuf from a socket stream, into a result
 * object that the caller receives. readData parses a ResponseMsg, optionally prints it for
 * debugging, and hands it to a single translation path that serves every function number. That
 * path returns either a DataFaultException carrying the server's error text, or a ResponseMsgBean
 * with nested user info and per-region function lists. All text fields arrive as GB2312 bytes and
 * are decoded with that charset. The four short fields at the top are only set and read through
 * their accessors.
 */
package com.selbelix.hmi.service.privilege.receive;

import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos;
import com.selbelix.hmi.service.privilege.bean.RegionFuncBean;
import com.selbelix.hmi.service.privilege.bean.ResponseGivenUserInfoBean;
import com.selbelix.hmi.service.privilege.bean.ResponseMsgBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 
 * 功能说明: 提取接收的priv服务protobuf格式数据
 *
 */
public class PrivilegeReceiveMessage implements IMessageToReceive {
	/**
	 * Each starts at -1 and changes only through the setters at the end of the class.
	 */
	private short headCode = -1; // 这里只是占个格子，但是实际没用
	private int recordCount = -1; // 无用属性
	private short recordLength = -1; // 无用属性
	private short attrCount = -1; // 无用属性

	/**
	 * 概述： 解析接收的消息并组装结果
	 * @param inputStream
	 * @param length
	 * @return
	 * @throws IOException
	 */
	@Override
	public Object readData(InputStream inputStream,int length) throws DataFaultException, IOException {
		CodedInputStream codedInputStream = CodedInputStream.newInstance(inputStream);
		// The limit stops parsing after length bytes, so bytes past this message on the same
		// stream are left unread.
		codedInputStream.pushLimit(length);

		Object result = null; // 最后要返回的结果
		// parsePartialFrom builds the message even if required fields are missing.
		PrivilegeProtos.ResponseMsg remsg =  (PrivilegeProtos.ResponseMsg) PrivilegeProtos.ResponseMsg.parser().parsePartialFrom(codedInputStream);
		

		// Runs only when the debug flag is on, and prints the raw message plus the info field
		// decoded as GB2312.
		if(Debug.DEBUG_PRIV_RECEIVE_DATA){
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String timeNow = format.format(new Date(System.currentTimeMillis()));
			System.out.println(timeNow+"priv接收的消息是：\n"+remsg);
			System.err.println("info的中文内容是： "+new String(remsg.getInfo().toByteArray(),"GB2312"));
		}
		
		// The function number comes from the response, not from the request that was sent.
		int funNo = remsg.getFunNo();
		result = remsgToResult(funNo, remsg);

		return result;
	}

	/**
	 * 概述：这里根据给定的请求协议的不同，进行结果的转化
	 * 
	 * @param funcno
	 *            ：请求的功能的标志
	 * @param remsg
	 *            要转化的消息的
	 * @return
	 */
	private Object remsgToResult(int funcno, PrivilegeProtos.ResponseMsg remsg) {
		//因为三个请求生成的返回消息都一样，所以这里都用一个一样的
		Object result = translateToUserIsValidBean(remsg);
		// Every function number gets the same translation, so funcno has no effect on the result.
		return result;
	}

	/**
	 * 概述：用于封装UserIsValid，HasGivenFunc，GivenUserInfo 的请求的消息格式，因为三个接口的消息都是一样的，所以现在采用同一款
	 * 
	 * @param remsg
	 * @return
	 */
	private Object translateToUserIsValidBean(PrivilegeProtos.ResponseMsg remsg) {
		ResponseMsgBean msgBean = new ResponseMsgBean();
		//如果处理错误了，就把错误封装到DataFaultException中返回
		if(remsg.getSuccess() == -1){
			// A success value of -1 returns the decoded info wrapped in a DataFaultException as
			// the result object rather than throwing it. If GB2312 decoding fails here, execution
			// falls through and an ordinary bean is built instead.
			try {
				return new DataFaultException(new String(remsg.getInfo().toByteArray(),"GB2312"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Success, function number and return code are copied as received, with no range checks.
		msgBean.setSuccess(remsg.getSuccess());
		msgBean.setFunNo(remsg.getFunNo());
		msgBean.setRetCode(remsg.getRetCode());
		try {
			msgBean.setInfo(new String(remsg.getInfo().toByteArray(),"GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		PrivilegeProtos.ResponseGivenUserInfo userInfo = remsg.getResponsegivenuserinfo();
		if(userInfo != null){
			ResponseGivenUserInfoBean userInfoBean = new ResponseGivenUserInfoBean();
			try {
				userInfoBean.setUserName(new String(userInfo.getUserName().toByteArray(),"GB2312"));
				userInfoBean.setUserAlias(new String(userInfo.getUserAlias().toByteArray(),"GB2312"));
				userInfoBean.setUserDesp(new String(userInfo.getUserDesp().toByteArray(),"GB2312"));
				userInfoBean.setUserPass(new String(userInfo.getUserPass().toByteArray(),"GB2312"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// These are copied unchanged; ResponseGivenUserInfoBean.toString multiplies the two
			// dates by 1000, treating them as epoch seconds.
			userInfoBean.setCreateDate(userInfo.getCreateDate());
			userInfoBean.setExpireDate(userInfo.getExpireDate());
			userInfoBean.setRemindDays(userInfo.getRemindDays());
			userInfoBean.setUserGroup(userInfo.getUserGroup());
			userInfoBean.setIsLeader(userInfo.getIsLeader());
			userInfoBean.setUserRole(userInfo.getUserRole());
			userInfoBean.setIsroot(userInfo.getIsRoot());
			
			// Each region's function string is converted into a list of function numbers.
			List<PrivilegeProtos.RegionFunc> regionFuncList = userInfo.getRegionFuncList();
			List<RegionFuncBean> regionFuncBeans = translateToRegionFuncBean(regionFuncList);
			userInfoBean.setRegionFunc(regionFuncBeans);
			msgBean.setUserInfoBean(userInfoBean);
		}
		return msgBean;
	}

	/**
	 * 概述：将消息接收到的regionfunc消息封装
	 * @param regionFuncList 接收到的消息
	 * @return
	 */
	private List<RegionFuncBean> translateToRegionFuncBean(List<PrivilegeProtos.RegionFunc> regionFuncList) {
		// An empty input list gives an empty result list. A region whose decoding fails is still
		// added, with its fields left unset.
		List< RegionFuncBean> regionFuncBeans = new Vector<>();
		for(PrivilegeProtos.RegionFunc regionFunc:regionFuncList){
			RegionFuncBean regionFuncBean = new RegionFuncBean();
			try {
				regionFuncBean.setRegion(new String(regionFunc.getRegion().toByteArray(),"GB2312"));
				List<Integer> funcInfo = getFuncInfo(new String(regionFunc.getFuncInfo().toByteArray(),"GB2312"));
				regionFuncBean.setFuncInfo(funcInfo);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			regionFuncBeans.add(regionFuncBean);
		}
				return regionFuncBeans;
	}

	/**
	 * 概述：拿到功能的编码，通过二进制标识1的位数，知道功能的编号
	 * @param funcInfo 功能二进制编码
	 * @return
	 */
	private List<Integer> getFuncInfo(String funcInfo) {
		List<Integer> list = new Vector<Integer>();
		int length = funcInfo.length();
		// Positions are 1-based and every character other than '1' is skipped, so "0110" gives [2,
		// 3] and an empty string gives an empty list.
		for(int i =0;i<length;i++){
			String temp = funcInfo.substring(i, i+1);
			if("1".equals(temp)){
				list.add(i+1);
			}
		}
		return list;
	}

	
	//本类不支持的该方法
	@Override
	public Object readData(byte[] original) throws DataFaultException, IOException {
		return null;
	}
	
	//下面是无用的，仅仅为了占位置，下面都是get和set
	public short getHeadCode() {
		return headCode;
	}

	public void setHeadCode(short headCode) {
		this.headCode = headCode;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public short getRecordLength() {
		return recordLength;
	}

	public void setRecordLength(short recordLength) {
		this.recordLength = recordLength;
	}

	public short getAttrCount() {
		return attrCount;
	}

	public void setAttrCount(short attrCount) {
		this.attrCount = attrCount;
	}
}
