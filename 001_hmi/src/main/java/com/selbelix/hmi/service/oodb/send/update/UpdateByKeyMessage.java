/*
 * Builds an update request that finds an entry by a typed key and writes new attribute values. The
 * setters fill the key, its type and three parallel vectors of values, value types and attribute
 * names. buildRequestMsg then puts the body from buildUpdateTableMsg into the base class's request
 * builder.
 */
package com.selbelix.hmi.service.oodb.send.update;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.OodbUtil;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class UpdateByKeyMessage extends OodbSendMessage {
	private Object key;
	private OodbProtos.OodbType keyType;
	private Vector<Object> valueVector;
	private Vector<String> properties;
	
	private Vector<OodbProtos.OodbType> types;


	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.UpdateRequestMsg.Builder builder = OodbProtos.UpdateRequestMsg.newBuilder();
		builder = builder.setType(OodbProtos.UpdateRequestType.valueOf(type));

		builder = builder.setUpdateByKey(buildUpdateTableMsg());

		OodbProtos.UpdateRequestMsg msg = builder.build();
		return super.getBuilder().setUpdateRequest(msg).build();
	}
	
	private OodbProtos.UpdateAttrsByKeyMsg.Builder buildUpdateTableMsg() {
		OodbProtos.UpdateAttrsByKeyMsg.Builder builder = OodbProtos.UpdateAttrsByKeyMsg.newBuilder();
		
		builder.setKeyValue(OodbUtil.buildValue(key, keyType));
		

		// If the names or the values are null or empty, only the key is sent and no attribute
		// changes.
		if (properties == null || properties.size() <= 0
				|| valueVector == null || valueVector.size() <= 0) {
			return builder;
		}
		
		// Values and types pair by index, so types needs at least as many entries as valueVector:
		// values v0, v1 with types t0, t1 add v0 as t0, then v1 as t1.
		for (int i = 0; i < valueVector.size(); i++) {
			builder.addNewValue(OodbUtil.buildValue(valueVector.get(i),
					types.get(i)));
		}

		for (String property : properties) {
			try {
				// Names go in as GB2312 bytes after all the values and match them only by
				// position. A name that fails to encode is printed and left out.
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

	public void setProperties(Vector<String> properties) {
		this.properties = properties;
	}

	public void setValueVector(Vector<Object> valueVector) {
		this.valueVector = valueVector;
	}
	

	public void setKeyType(OodbProtos.OodbType keyType) {
		this.keyType = keyType;
	}

	public void setKey(String key) {
			this.key =key;
	}

}
