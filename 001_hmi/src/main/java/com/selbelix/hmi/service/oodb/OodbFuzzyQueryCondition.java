/*
 * Holds one query condition as three protobuf values: the attribute's identification, the
 * comparison type and the value to compare against. The fields are package-private, so code in
 * this package can also read them directly.
 */
package com.selbelix.hmi.service.oodb;

import com.selbelix.hmi.service.common.protos.OodbProtos;

public class OodbFuzzyQueryCondition {
	OodbProtos.Identification attr;
	OodbProtos.CondType condType;
	OodbProtos.Value value;

	// 定义模糊查询条件
	public class OodbFuzzyQueryConditionType{
		public static final String GREATER="1";
		public static final String GREATER_OR_EQUAL="2";
		public static final String EQUAL="3";
		public static final String SMALLER_OR_EQUAL="4";
		public static final String SMALLER="5";
	}


	public OodbProtos.Identification getAttr() {
		return attr;
	}
	public void setAttr(OodbProtos.Identification attr) {
		this.attr = attr;
	}
	public OodbProtos.CondType getCondType() {
		return condType;
	}
	public void setCondType(OodbProtos.CondType condType) {
		this.condType = condType;
	}
	public OodbProtos.Value getValue() {
		return value;
	}
	public void setValue(OodbProtos.Value value) {
		this.value = value;
	}

}
