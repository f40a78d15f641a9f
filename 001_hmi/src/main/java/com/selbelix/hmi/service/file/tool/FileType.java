package com.selbelix.hmi.service.file.tool;

import java.io.Serializable;

public class FileType implements Serializable {
	private static final long serialVersionUID = -3260680881946686492L;
	// bay file type
	public static final FileType BAY_FILE_TYPE = new FileType(null,".bay" , null);
	// pic file type
	public static final FileType PIC_FILE_TYPE = new FileType(null,".pic" , null);
	// electronic file type
	public static final FileType ELE_FILE_TYPE = new FileType(null,".icn" , null);
	// meta file type
	public static final FileType META_FILE_TYPE = new FileType(null,".meta" , null);
	// curve G file type
	public static final FileType CURVE_G_FILE_TYPE = new FileType(null,".curve" , null);
	// curve Pic file type
	public static final FileType CURVE_PIC_TYPE = new FileType(".curve", ".pic" , ".g");
	
	// special property pic
	public static final FileType LN_PIC_TYPE    = new FileType(".ln" , ".pic", ".g");
	public static final FileType SYS_PIC_TYPE   = new FileType(".sys" , ".pic", ".g");
	public static final FileType FAC_PIC_TYPE   = new FileType(".fac" , ".pic", ".g");
	public static final FileType SCADA_PIC_TYPE = new FileType(".scada" , ".pic", ".g");
	public static final FileType AGC_PIC_TYPE   = new FileType(".agc" , ".pic", ".g");
	public static final FileType PAS_PIC_TYPE   = new FileType(".pas" , ".pic", ".g");
	public static final FileType FES_PIC_TYPE   = new FileType(".fes" , ".pic", ".g");
	public static final FileType PARA_PIC_TYPE   = new FileType(".para" , ".pic", ".g");
	public static final FileType FIGSWINGG   = new FileType(".figswingg" , ".pic", ".g");
	public static final FileType GEO_PIC_TYPE   = new FileType(".geo" , ".pic", ".g");
	public static final FileType INTERVAL_PIC_TYPE   = new FileType(".interval" , ".pic", ".g");
	
	// comprised figure type
	public static final FileType CCUI_TYPE      = new FileType(".fs" , ".ccui", ".obj");
	public static final FileType STICK_META_TYPE = new FileType(".stick" , ".meta", ".obj");
	
	public static final String STORE_TYPE_ZIP = ".zip";
	public static final String STORE_TYPE_G   = ".g";
	public static final String STORE_TYPE_XML = ".xml";
	public static final String STORE_TYPE_BIN = ".obj"; 
	public static final String STORE_TYPE_CIME = ".CIME"; 
	
	// default file type
	private String subType = null;
	private String type = null;
	private String storeType = null;
	private String addtional = null;
	
	// Geo file type
	public static final String GEO_FILETYPE = "geo";
	// bay file type
	public static final String BAY_FILETYPE = "bay";
	// ln file type
	public static final String LN_FILETYPE = "ln";
	// sys file type
	public static final String SYS_FILETYPE = "sys";
	
	private String region = null;
	private final int regionalNameLocation = 0;
	private final int fileNameLength = 5;
	private final int titleNameLocation = 1;
	private final int setNameLocation = 3;
	private final int subSetNameLocation = 2;
	private final int gLocation = 4;
	
	//default file type
	public static String[] DEFAULTFILETYPE = {"epp","lwc","map","report", "directory", "system", "bay", "geo"};
	
	/**
	 * @param filename
	 * @return the part of the file name after the first dot
	 */
	public static String getFiletypeFor3D(String filename){
		// With no dot, indexOf gives -1, so index is 0 and the whole name comes back; for "a.b.c"
		// it returns "b.c".
		int index = filename.indexOf(".")+1;
		return filename.substring(index);
	}
	
	/**
	 * Parses the type parts out of a dot-separated file name.
	 * @param fileName
	 */
	public FileType(String fileName){
		// Split on literal dots. Only names with four or five parts set the type fields; any other
		// count leaves them null, which accept treats as a wildcard.
		String[] fileType = fileName.split("\\.");		
		// Five parts read as region.title.subset.set.store, e.g. "r.t.sub.pic.g" gives region "r",
		// subType ".sub", type ".pic", storeType ".g".
		if(fileType.length == fileNameLength){
			this.region = fileType[regionalNameLocation];
			this.subType = "."+fileType[subSetNameLocation];
			this.type = "."+fileType[setNameLocation];
			this.storeType = "."+fileType[gLocation];
		}else if(fileType.length == fileNameLength - 1){
			// no region part: subset, set and store type start one position earlier
			this.subType = "."+fileType[titleNameLocation];
			// Four parts read as title.subset.set.store, e.g. "t.ln.pic.g" gives subType ".ln",
			// type ".pic", storeType ".g"; region stays null.
			this.type = "."+fileType[2];
			this.storeType =  "."+fileType[3];
		}
		// A sixth part becomes the additional suffix, but with six parts neither branch above
		// runs, so subType, type and storeType stay null.
		if(fileType.length == 6){
			this.addtional = "."+fileType[5];
		}
	}

	/**
	 * 
	 * @param subType
	 * @param type
	 * @param appendix
	 */
	public FileType(String subType, String type, String appendix) {
		// Each argument keeps its leading dot; null stands for "any" in accept and prints as "*"
		// in toString.
		this.subType = subType;
		this.type = type;
		this.storeType = appendix;
	}
	
	/**
	 * 
	 * @param filename
	 * @return the parsed file type
	 */
	public static FileType getFiletype(String filename){
		FileType result = new FileType(filename);
		return result;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the subType
	 */
	public String getSubType() {
		return subType;
	}

	/**
	 * @param subType the subType to set
	 */
	public void setSubType(String subType) {
		this.subType = subType;
	}

	/**
	 * @return the storeType
	 */
	public String getStoreType() {
		return storeType;
	}

	/**
	 * @param appendix the appendix to set
	 */
	public void setStoreType(String appendix) {
		this.storeType = appendix;
	}

	/**
	 * @return the addtional
	 */
	public String getAddtional() {
		return addtional;
	}

	/**
	 * @param addtional the addtional to set
	 */
	public void setAddtional(String addtional) {
		this.addtional = addtional;
	}
	
	@Override
	public String toString() {
		// Null parts print as "*", so the type made from (null, ".pic", null) prints as "*.pic*".
		String subtypeString = "*";
		String typeString = "*";
		String appendixString = "*";
		
		if(this.storeType != null)appendixString = this.storeType;
		if(this.subType != null)subtypeString = this.subType;
		if(this.type != null)typeString = this.type;
		
		return subtypeString+typeString+appendixString;
	}
	
	/**
	 * Each of subtype, type and store type matches when either side is null or the two are equal.
	 */
	public boolean accept(FileType fileType){
		boolean subtypeAccept = false;
		boolean typeAccept = false;
		boolean storeTypeAccept = false;
		// Only this object's additional suffix is checked: if it is set, accept always returns
		// false, whatever the argument holds.
		boolean addtionalAccept = getAddtional() == null ? true : false;
		
		if(this.subType == null || fileType.subType ==null){
			subtypeAccept = true;
		}else{
			subtypeAccept = this.subType.equals(fileType.subType);
		}
		if(this.type == null || fileType.type ==null){
			typeAccept = true;
		}else{
			typeAccept = this.type.equals(fileType.type);
		}
		if(this.storeType == null || fileType.storeType ==null){
			storeTypeAccept = true;
		}else{
			storeTypeAccept = this.storeType.equals(fileType.storeType);
		}
		
		return subtypeAccept && typeAccept && storeTypeAccept && addtionalAccept;
	}

	/**
	 * @return the region
	 */
	public String getRegion() {
		return region;
	}

	/**
	 * @param region the region to set
	 */
	public void setRegion(String region) {
		this.region = region;
	}
}
