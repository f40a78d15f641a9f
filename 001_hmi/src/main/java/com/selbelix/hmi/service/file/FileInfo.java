/*
 * Holds the area, set, subset and file names of a file and builds its paths under the filetran
 * directory, joined with the platform separator.
 */
package com.selbelix.hmi.service.file;

import java.io.File;

public class FileInfo
{
	private String areaName = null;
	private String setName = null;
	private String subSetName = null;
	private String filename = null;
	private String path = null;
	private String fullFileName = "";
	
	public final static String FILETRAN = File.separator + "filetran";
	
	public FileInfo(String areaName, String setName, String subSetName, String filename)
	{
		this.areaName = areaName;
		this.setName = setName;
		this.subSetName = subSetName;
		this.filename = filename;
	}
	
	public String getAreaName()
	{
		return areaName;
	}

	public String getSetName()
	{
		return setName;
	}

	public String getSubSetName()
	{
		return subSetName;
	}

	public String getFilename()
	{
		return filename;
	}

	/**
	 * Rebuilds the path on each call. The names are appended only when all three are non-null, and
	 * empty ones are skipped, so area "a", set "" and subset "c" give /filetran/a/c on Unix. Any
	 * null name leaves just /filetran.
	 */
	public String getPath()
	{
		path = "";
		path += FILETRAN;
				
		if( areaName!=null && setName!=null  &&  subSetName!=null  ){
			
			if( areaName.equals("")){
				;
			}else{
				path += File.separator + areaName;
			}
			
			if( setName.equals("")){
				;
			}else{
				path += File.separator + setName;
			}
			
			if( subSetName.equals("")){
				;
			}else{
				path += File.separator + subSetName;
			}
		}
			
		return path;
	}

	/**
	 * Follows the same rules as getPath, but also requires a non-null filename and appends it
	 * last, e.g. /filetran/a/c/x.dat; any null leaves just /filetran with no file name.
	 */
	public String getFullFileName()
	{
		fullFileName = "";
		fullFileName  += FILETRAN;
		
		if( areaName!=null && setName!=null  &&  subSetName!=null &&  filename!=null ){
			
			if( areaName.equals("")){
				;
			}else{
				fullFileName += File.separator + areaName;
			}
			
			if( setName.equals("")){
				;
			}else{
				fullFileName += File.separator + setName;
			}
			
			if( subSetName.equals("")){
				;
			}else{
				fullFileName += File.separator + subSetName;
			}
			
			fullFileName += File.separator + filename;
			
		}
		
		return fullFileName;
	}

}
