package com.selbelix.hmi.service.common;

import com.selbelix.hmi.contextmanager.DomainManager;

import java.io.Serializable;

/**
 * Key ID(keyID) describes the attributes of a function field such as 
 * table name(tbn), domain, field name(fld), region, and record ID(recid) etc.<br>
 * KeyID composition:<br>
 * 48-63(bit):the ID of the table<br> 
 * 32-47(bit):the type/atttributes ID of field<br>
 * 24-31(bit):the region ID<br> 
 * 0-23(bit)  the record ID of table<br>
 */

public class KeyID implements Serializable {

	private String domain = null;

	public static byte FIDTYPE_DEVNAME = 8;// Name the device uses
	public static byte FIDTYPE_DEVNAME_SHOW = 14;// Name is shown in the human computer interface (HMI)
	public static byte FIDTYPE_OP_MODE = 7;
	public static byte FIDTYPE_RESP = 12;// Respond 
	public static byte FIDTYPE_RESP_DEFERRED_KEY = 13;      
	public static byte FIDTYPE_STAT_OBJ = 6;    
	public static byte FIDTYPE_WEB = 9; 
	public static byte FIDTYPE_YCSAMPLE = 10; 
	public static byte FIDTYPE_YXSAMPLE = 11;
	public static byte FLDTYPE_ANALOG = 2;
	public static byte FLDTYPE_CALCULATED = 3;
	public static byte FLDTYPE_PARA = 4;
	public static byte FLDTYPE_PULSE_ACC = 5;
	public static byte FLDTYPE_STATUS = 1;

	private static final long serialVersionUID = 4119372453766778021L;

	public static void main(String[] args) {
		KeyID keyid = new KeyID("122441614869148028");
		// Packs to 435<<48 | 0<<32 | 1<<24 | 12668, so the low 32 bits hold 16789884 and toString
		// gives "435 1 12668 0".
		keyid = new KeyID("local", (short) 435, (short) 1, (short) 0, 12668);
		System.err.println(keyid);
	}

	/**
	 * A value of -1 in these cached parts means the part is not decoded yet. A part whose real
	 * value is -1 is decoded again on every call.
	 */
	private short fieldID = -1;

	private String fieldName = null;

	private long keyID = -1;

	private int recordID = -1;

	private int recordIDWithoutRegionID = -1;

	private byte regionID = -1;

	/**
	 * Constructs a KeyID object in the local domain, by
	 * default.
	 * 
	 * @param keyID
	 *            The keyID value.
	 */
	public KeyID(long keyID) {
		this.keyID = keyID;
		domain = DomainManager.getLocalDomain();
	}

	/**
	 * Constructs a KeyID object in local domain, by
	 * default.
	 * 
	 * @param tableID
	 *            The ID of table.
	 * @param fieldID
	 *            The ID of field within the table.
	 * @param recordID
	 *            The record ID of the field.
	 */

	public KeyID(short tableID, short fieldID, int recordID) {
		long tableLong = tableID;
		tableLong <<= 48;
		long fieldLong = fieldID;
		fieldLong <<= 32;
		// The shorts and the int are widened with sign extension, so fieldID and recordID must be
		// non-negative or their extended high bits overwrite the table and field. recordID fills
		// all 32 low bits, so its top byte becomes the region.
		this.keyID = tableLong | fieldLong | recordID;

		domain = DomainManager.getLocalDomain();
	}

	public KeyID(String keyID) {
		try {
			this.keyID = Long.parseLong(keyID);
		} catch (Exception e) {
			// Unparseable or null text gives keyID -1 instead of an exception.
			this.keyID = -1;
		}
		domain = DomainManager.getLocalDomain();
	}

	public KeyID(String keyIDStr, boolean open) {
		domain = DomainManager.getLocalDomain();

	}

	public KeyID(String domain, long keyID) {
		this.keyID = keyID;
		this.domain = domain;
	}

	public KeyID(String domain, short tableID, short fieldID, int recordID) {
		long tableLong = tableID;
		tableLong <<= 48;
		long fieldLong = fieldID;
		fieldLong <<= 32;
		this.keyID = tableLong | fieldLong | recordID;
		this.domain = domain;
	}

	public KeyID(String domain, short tableID, short region, short fieldID,
			int recordID) {
		this.domain = domain;
		long tableLong = tableID;
		tableLong <<= 48;
		long fieldLong = fieldID;
		fieldLong <<= 32;
		long regionLong = region;
		regionLong <<= 24;
		// The region lands in bits 24-31, so recordID must stay below 16777216 (2^24) to leave the
		// region intact.
		this.keyID = tableLong | fieldLong | regionLong | recordID;
	}

	public KeyID(String domain, String keyID) {
		// Unlike KeyID(String), bad text here throws NumberFormatException.
		this.keyID = Long.parseLong(keyID);
		this.domain = domain;
	}

	/**
	 * Get the ID of the field.
	 * 
	 * @return short the ID of the field.
	 */

	public short getFieldID() {
		if (fieldID == -1) {
			fieldID = getFieldIDFromKeyID(keyID);
		}
		return fieldID;
	}

	/**
	 * get the field ID from the keyID's long value.
	 * 
	 * @return short
	 */

	protected static short getFieldIDFromKeyID(long keyID) {
		// The cast keeps only bits 32-47 and drops the table ID above them.
		short fieldID = (short) (keyID >>> 32);
		return fieldID;

	}

	public String getKeyID() {
		return new StringBuilder(String.valueOf(keyID)).toString();
	}

	public long getKeyIDLong() {
		return keyID;
	}

	/**
	 * Returns a KeyID object with the next field of the field in the current
	 * object on the table.
	 * 
	 * @return The next field's KeyID object.
	 */

	public KeyID getNextFieldKeyID() {
		// getRecordID includes the region byte, so the region carries over and only the field
		// changes.
		KeyID newKeyID = new KeyID(domain, getTableID(),
				(short) (getFieldID() + 1), getRecordID());
		return newKeyID;
	}

	/**
	 * Get the record ID of the field.
	 * 
	 * @return int The ID of the record.
	 */
	public int getRecordID() {
		if (recordID == -1) {
			recordID = getRecordIDFromKeyID(keyID);
		}
		return recordID;
	}

	/**
	 * get the record ID value from the keyID' long value.
	 * 
	 * @return int
	 */
	protected static int getRecordIDFromKeyID(long keyID) {
		// This keeps all 32 low bits, region byte included. For region 1 and record 12668 it gives
		// 16789884.
		int recordID = (int) (keyID & 0xFFFFFFFFL);
		return recordID;
	}

	public int getRecordIDWithoutRegionID() {
		if (recordIDWithoutRegionID == -1) {
			recordIDWithoutRegionID = getRecordIDWithoutRegionIDFromKeyID(keyID);
		}
		return recordIDWithoutRegionID;
	}

	/**
	 * get the record ID without region ID value from the keyID' long value.
	 * 
	 * @return int
	 */
	protected static int getRecordIDWithoutRegionIDFromKeyID(long keyid) {
		// Only bits 0-23 are kept. The same key gives 12668.
		return (int) (keyid & 0xFFFFFF);
	}

	/**
	 * get the recordID from the recordIDWithoutRegionID and the regionID.
	 * 
	 * @return int
	 */

	public static int getRecordID(byte regionID, int recordIDWithoutRegionID) {
		// region is widened before the shift, so its 8 bits land in 24-31: region 1 and 12668 give
		// 16789884. recordIDWithoutRegionID must fit in 24 bits or it mixes into the region.
		int region = regionID;
		region <<= 24;
		return region | recordIDWithoutRegionID;

	}

	public KeyID getRecordKeyID() {
		// Field 0 addresses the record itself. Table, region and record are kept.
		KeyID newKeyID = new KeyID(domain, getTableID(), (short) 0,
				getRecordID());
		return newKeyID;
	}

	public byte getRegionID() {
		if (regionID == -1) {
			regionID = getRegionIDFromKeyID(keyID);

		}
		return regionID;
	}

	protected static byte getRegionIDFromKeyID(long keyid) {
		// The byte cast returns region values above 127 as negative numbers.
		return (byte) (keyid >>> 24);
	}

	public short getTableID() {
		if (tableID == -1) {
			tableID = getTableIDFromKeyID(keyID);
		}
		return tableID;

	}

	/**
	 * Get the table ID value from the keyID's long value.
	 * 
	 * @return short
	 */

	protected static short getTableIDFromKeyID(long keyID) {
		short tableID = (short) (keyID >>> 48);
		return tableID;
	}

	private short tableID = -1;

	private String tableName = null;

	public String toHumanRead() {

		short table = getTableIDFromKeyID(keyID);

		byte region = getRegionIDFromKeyID(keyID);

		int record = getRecordIDWithoutRegionIDFromKeyID(keyID);

		short field = getFieldIDFromKeyID(keyID);
		String name = null;
		// Region 0 is left out of the text, and the record is printed before the field, unlike the
		// bit order.
		if (region == 0) {
			name = new StringBuilder(String.valueOf(table)).append(" ")
					.append(record).append(" ").append(field).toString();

		} else {
			name = new StringBuilder(String.valueOf(table)).append(" ")
					.append(region).append(" ").append(record).append(" ")
					.append(field).toString();

		}

		return name;

	}

	public String toString() {
		return toHumanRead();
	}

}
