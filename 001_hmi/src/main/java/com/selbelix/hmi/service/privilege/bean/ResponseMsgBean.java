package com.selbelix.hmi.service.privilege.bean;

/**
 * This is the common result for all three privilege requests. The success, funNo and retCode
 * values are copied unchanged from the response.
 */
public class ResponseMsgBean {
	int success;
	int funNo;
	int retCode;
	String info;
	ResponseGivenUserInfoBean userInfoBean;
	/**
	 * @return the success
	 */
	public int getSuccess() {
		return success;
	}
	/**
	 * @param success the success to set
	 */
	public void setSuccess(int success) {
		this.success = success;
	}
	/**
	 * @return the funNo
	 */
	public int getFunNo() {
		return funNo;
	}
	/**
	 * @param funNo the funNo to set
	 */
	public void setFunNo(int funNo) {
		this.funNo = funNo;
	}
	/**
	 * @return the retCode
	 */
	public int getRetCode() {
		return retCode;
	}
	/**
	 * @param retCode the retCode to set
	 */
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * @return the userInfoBean
	 */
	public ResponseGivenUserInfoBean getUserInfoBean() {
		return userInfoBean;
	}
	/**
	 * @param userInfoBean the userInfoBean to set
	 */
	public void setUserInfoBean(ResponseGivenUserInfoBean userInfoBean) {
		this.userInfoBean = userInfoBean;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("success: ").append(success).append("\n");
		buffer.append("fun_no: ").append(funNo).append("\n");
		buffer.append("ret_code: ").append(retCode).append("\n");
		buffer.append("info: ").append(info).append("\n");
		// This line throws a NullPointerException when userInfoBean has never been set, so
		// toString needs a user info block to be present.
		buffer.append("responsegivenuserinfo \n").append(userInfoBean.toString()).append("\n");
		return buffer.toString();
	}
	
}
