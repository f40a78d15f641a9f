/*
 * Builds the fixed temporary-directory paths used across the service layer, each one a subfolder
 * of a "temp" folder under the system working directory. Every path ends with the platform
 * separator, so a file name can be appended directly. All values are computed once, when the class
 * is loaded.
 */
package com.selbelix.hmi.service.common.conf;

import java.io.File;

public class TempDir {
	/**
	 * "temp" is appended to the working-directory string with no separator added in between, so
	 * the result depends on how getSystemWorkingDir ends its value.
	 */
	public final static String TEMP_ROOT = SystemConfig.getSystemWorkingDir() + "temp" + File.separator;
	public final static String MODEL_MANAGE_ROOT = TEMP_ROOT + "modelmanage" + File.separator;
	public final static String PICTURE_EDITOR_ROOT = TEMP_ROOT + "pictureeditor" + File.separator;
	public final static String PRIM_EDITOR_ROOT = TEMP_ROOT + "primeditor" + File.separator;
	public final static String PICBROWSER_ROOT = TEMP_ROOT + "picturebrowser" + File.separator;
	public final static String MENU_EDITOR_ROOT = TEMP_ROOT + "menueditor" + File.separator;
	public final static String TABLE_EDITOR_ROOT = TEMP_ROOT + "tableeditor" + File.separator;
	public final static String TABLE_VIEWER_ROOT = TEMP_ROOT + "tableviewer" + File.separator;
	/**
	 * The folder name here is "files", not a name derived from the constant.
	 */
	public final static String CURVE_ROOT = TEMP_ROOT + "files" + File.separator;
	public final static String IMAGE_ROOT = TEMP_ROOT + "image" + File.separator;
	public final static String MMICONSOLE_ROOT = TEMP_ROOT + "mmiconsole" + File.separator;
    public final static String LAYOUT_ROOT = TEMP_ROOT + "layout" + File.separator;
    public final static String XML_ROOT = TEMP_ROOT + "XML" + File.separator;
    public final static String REC_ROOT = TEMP_ROOT + "REC" + File.separator;
}
