/*
 * Builds an update request that finds an entry by its physical ID and carries new attribute
 * values. The setters supply the ID and parallel vectors of values, their types and attribute
 * names. buildRequestMsg places the body from buildUpdateTableMsg in the base class's request
 * builder.
 */
package com.selbelix.hmi.service.oodb.send.update;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.OodbUtil;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class UpdateByPhyIdMessage extends OodbSendMessage {
	private int phyId;
	private Vector<Object> valueVector;
	private Vector<String> properties;
	
	private Vector<OodbProtos.OodbType> types;


	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.UpdateRequestMsg.Builder builder = OodbProtos.UpdateRequestMsg.newBuilder();
		builder = builder.setType(OodbProtos.UpdateRequestType.valueOf(type));

		builder = builder.setUpdateByPhyId(buildUpdateTableMsg());

		OodbProtos.UpdateRequestMsg msg = builder.build();
		return super.getBuilder().setUpdateRequest(msg).build();
	}
	
	private OodbProtos.UpdateAttrsByPhyIDMsg.Builder buildUpdateTableMsg() {
		OodbProtos.UpdateAttrsByPhyIDMsg.Builder builder = OodbProtos.UpdateAttrsByPhyIDMsg.newBuilder();
		
		builder.setPhyId(phyId);
		

		// Null or empty names or values leave a body with only the ID, so nothing is changed.
		if (properties == null || properties.size() <= 0
				|| valueVector == null || valueVector.size() <= 0) {
			return builder;
		}
		
		// Index i of valueVector is paired with index i of types: two values need two types, added
		// in that order.
		for (int i = 0; i < valueVector.size(); i++) {
			builder.addNewValue(OodbUtil.buildValue(valueVector.get(i),
					types.get(i)));
		}

		for (String property : properties) {
			try {
				// Each name is stored as GB2312 bytes after the values, tied to them only by
				// position. An encoding failure is printed and drops that name.
				builder.addAttrList(OodbProtos.Identification.newBuilder().setName(
						ByteString.copyFrom(property, "GB2312")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return builder;
	}
	
	
	public void setTypes(Vector<OodbProtos.OodbType> types) {
		this.types = types;
	}

	public void setPhyId(int phyId) {
		this.phyId = phyId;
	}

	public void setProperties(Vector<String> properties) {
		this.properties = properties;
	}

	public void setValueVector(Vector<Object> valueVector) {
		this.valueVector = valueVector;
	}
	
}
