/*
 * Builds an update request that finds an entry by a long key and carries new attribute values. The
 * caller sets the key and parallel vectors of values, value types and attribute names.
 * buildRequestMsg wraps the body from buildUpdateTableMsg in the base class's request builder.
 */
package com.selbelix.hmi.service.oodb.send.update;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.OodbUtil;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class UpdateByLongKeyMessage extends OodbSendMessage {
	private Vector<Object> valueVector;
	private Vector<String> properties;
	private Vector<OodbProtos.OodbType> types;
	private long longkey;

	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.UpdateRequestMsg.Builder builder = OodbProtos.UpdateRequestMsg.newBuilder();
		builder = builder.setType(OodbProtos.UpdateRequestType.valueOf(type));

		builder = builder.setUpdateByLongKey(buildUpdateTableMsg());

		OodbProtos.UpdateRequestMsg msg = builder.build();
		return super.getBuilder().setUpdateRequest(msg).build();
	}
	
	private OodbProtos.UpdateAttrsByLongKeyMsg.Builder buildUpdateTableMsg() {
		OodbProtos.UpdateAttrsByLongKeyMsg.Builder builder = OodbProtos.UpdateAttrsByLongKeyMsg.newBuilder();
		
		builder.setLongKey(longkey);
		

		// If the names or the values are null or empty, the body holds just the key and no
		// changes.
		if (properties == null || properties.size() <= 0
				|| valueVector == null || valueVector.size() <= 0) {
			return builder;
		}
		
		// The i-th value is converted with the i-th type, so types must be at least as long as
		// valueVector; a shorter types vector makes get(i) throw.
		for (int i = 0; i < valueVector.size(); i++) {
			builder.addNewValue(OodbUtil.buildValue(valueVector.get(i),
					types.get(i)));
		}

		for (String property : properties) {
			try {
				// Names follow the values in the same order and are not checked against the value
				// count. A name that cannot be encoded as GB2312 is printed and skipped.
				builder.addAttrList(OodbProtos.Identification.newBuilder().setName(
						ByteString.copyFrom(property, "GB2312")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return builder;
	}

	public void setLongKey(long longKey) {
		this.longkey = longKey;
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
}
