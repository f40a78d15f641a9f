/*
 * Holds string constants for building and reading a tag-based XML message: each pair gives the
 * full opening tag and, with the _E suffix, its closing tag, while the _STR constants give bare
 * element names. Concatenating FILE_NAME, a value and FILE_NAME_E yields a complete file_name
 * element.
 */
package com.selbelix.hmi.service.file.tool;

public class XML_NAME {
	public static final String OPERATE_TYPE = "<operate_type>";
	public static final String OPERATE_TYPE_E = "</operate_type>";
	
	public static final String FILE_NAME = "<file_name>";
	public static final String FILE_NAME_E = "</file_name>";
	
	public static final String DIR_NAME = "<dir_name>";
	public static final String DIR_NAME_E = "</dir_name>";
	
	public static final String NEW_FILE_NAME = "<new_file_name>";
	public static final String NEW_FILE_NAME_E = "</new_file_name>";
	
	public static final String CREATE_DATE = "<create_date>";
	public static final String CREATE_DATE_E = "</create_date>";
	
	public static final String XML = "<XML>";
	public static final String XML_E = "</XML>";
	
	public static final String RESULT = "<result>";
	public static final String RESULT_E = "</result>";
	
	public static final String REASON_CODE = "<reason_code>";
	public static final String REASON_CODE_E = "</reason_code>";
	
	public static final String REASON_STRING = "<reason_string>";
	public static final String REASON_STRING_E = "</reason_string>";
	
	public static final String CHILD_LIST = "<Child_list>";
	public static final String CHILD_LIST_E = "</Child_list>";
	
	/**
	 * XML tag names are case-sensitive, so File_Info and Child_list must keep their capitals to
	 * match.
	 */
	public static final String FILE_INFO = "<File_Info>";
	public static final String FILE_INFO_E = "</File_Info>";
	
	public static final String  IS_DIR = "<is_dir>";
	public static final String  IS_DIR_E = "</is_dir>";
	
	public static final String  VERSION = "<version>";
	public static final String  VERSION_E = "</version>";
	
	public static final String  SIZE = "<size>";
	public static final String  SIZE_E = "</size>";
	
	public static final String  IS_LOCKED = "<is_locked>";
	public static final String  IS_LOCKED_E = "</is_locked>";
	
	public static final String  USER_NAME = "<user_name>";
	public static final String  USER_NAME_E = "</user_name>";
	
	public static final String  HOST_NAME = "<host_name>";
	public static final String  HOST_NAME_E = "</host_name>";
	
	public static final String  LOCK_TIME = "<lock_time>";
	public static final String  LOCK_TIME_E = "</lock_time>";
	
	/**
	 * RELEASE and RELEASE_E hold the option tag pair, so the constant name differs from the tag
	 * text.
	 */
	public static final String RELEASE = "<option>";
	public static final String RELEASE_E = "</option>";
	
	//对应字符串
	public static final String FILE_INFO_STR = "File_Info";
	/**
	 * Each bare name equals the text inside the matching tag, for example FILE_NAME_STR is
	 * FILE_NAME without the angle brackets, for use where an element is looked up by name rather
	 * than written out as text.
	 */
	public static final String FILE_NAME_STR = "file_name";
	public static final String IS_LOCKED_STR = "is_locked";
	public static final String USER_NAME_STR = "user_name";
	public static final String HOST_NAME_STR = "host_name";
	public static final String LOCK_TIME_STR = "lock_time";
}
