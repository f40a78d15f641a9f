/*
 * Holds the metadata of one file or directory entry: names, size, version, creation time, lock
 * flag and lock holder, plus a list of child entries. The constructor and init reset everything to
 * empty values, setters fill it in, and toString renders the entry and one level of children as
 * name=value lines.
 */
package com.selbelix.hmi.service.file.tool;

import java.util.Vector;

public class InfoFile{
	
    private String fileName;
    private String pathName;
    private boolean isDir;    
    /**
     * Holds child InfoFile entries; toString casts each element to InfoFile, so an element of any
     * other type makes it throw ClassCastException.
     */
    private Vector fileInfoList = new Vector();
    private long createDate;
    private long version;
    private long size;
    private boolean isLocked;
    /**
     * Created once per instance so init can reset it in place instead of it starting out null.
     */
    private LockInfo lockInfo = new LockInfo();
    
    public InfoFile(){
       init();
    }
    
    /**
     * Clears the current child list and resets the current LockInfo in place, so a list or
     * LockInfo passed earlier to a setter is emptied as well.
     */
    public void init(){
      fileName = "";
      pathName = "";
      isDir = false;
      fileInfoList.clear();
      createDate = 0;
      version = 0;
      size = 0;
      isLocked = false;
      lockInfo.init();
    }
    
    
    public LockInfo getLockInfo() {
		return lockInfo;
	}

	public void setLockInfo(LockInfo lockInfo) {
		this.lockInfo = lockInfo;
	}

	public boolean isLocked(){
    	return isLocked;
    }
    
    
    public void setLocked(boolean isLocked){
    	this.isLocked = isLocked;
    }
    
    public String getFileName() {
        return fileName;
    }
    
    public void setFileName(String fileName){
        this.fileName = fileName;
    }

    public long getCreateDate() {
        return createDate;
    }
    public void setCreateDate(long createDate){
        this.createDate = createDate;
    }
    public Vector getFileInfoList() {
        return fileInfoList;
    }
    /**
     * Replaces the list reference; this new list is the one a later init clears.
     */
    public void setFileInfoList(Vector fileInfoList){
        this.fileInfoList = fileInfoList;
    }
    
    public boolean getIsDir() {
		return isDir;
	}
    public void setIsDir(boolean isDir) {
		this.isDir = isDir;
	}
    public String getPathName() {
		return pathName;
	}
    public void setPathName(String pathName) {
		this.pathName = pathName;
	}
    public long getSize() {
        return size;
    }
    public void setSize(long size){
        this.size = size;
    }
    public long getVersion() {
        return version;
    }
    
    public void setVersion(long version) {
        this.version = version;
    }
    /**
     * The children's own child lists are not printed, so the output covers only this entry and its
     * direct children.
     */
    public String toString(){
        String result = "filename=" + fileName+ "\n";
        result += "dirname=" + pathName + "\n";
        result += "createDate=" + createDate + "\n";
        result += "version=" + version + "\n";
        result += "size=" + size + "\n";
        result += "isLocked=" + isLocked + "\n";
        // Lock holder details are printed whether or not isLocked is true.
        result += "host_name=" + lockInfo.getLockHost()+ "\n";
        result += "user_name=" + lockInfo.getLockUser() + "\n";
        result += "lock_time=" +lockInfo.getLockTime()+"\n";
        result += "child info{\n";
        String separ_str = "     ";
        
        for(int i = 0; i < fileInfoList.size(); i++){
            InfoFile fileinfo = (InfoFile)fileInfoList.elementAt(i);
            result += separ_str + "------------------------\n";
            result += separ_str + "filename=" + fileinfo.getFileName() + "\n";
            result += separ_str + "dirname=" + fileinfo.getPathName() + "\n";
            result += separ_str + "create_date=" + fileinfo.getCreateDate() + "\n";
            result += separ_str + "version=" + fileinfo.getVersion() + "\n";
            result += separ_str + "size=" + fileinfo.getSize()+ "\n";
            result += separ_str + "is_dir=" + fileinfo.getIsDir()+ "\n";
            result += separ_str + "locked=" + fileinfo.isLocked()  + "\n";
            result += separ_str + "host_name=" + fileinfo.getLockInfo().getLockHost()+ "\n";
            result += separ_str + "user_name=" + fileinfo.getLockInfo().getLockUser() + "\n";
            result += separ_str + "lock_time=" + fileinfo.getLockInfo().getLockTime()+ "\n";
        }
        result += "}";
        
      return result;
    }
    
      
}
