/*
 * Finds and loads configuration files from the system conf folder (top level only), the hmi folder
 * (searched recursively) and the temp folder, and keeps static caches of parsed results. Plain
 * properties from conf and hmi share one table keyed by bare file name and pass through
 * SystemConfig.convertEncoding before caching. INI files are parsed by IniProperties into a second
 * table, either read from the conf folder or fetched through FileService for a domain. The stream
 * helpers return null when no file is found, and the caller must close any stream they return.
 */
package com.selbelix.hmi.service.common.conf;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.file.FileService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * 
 * 该类被设计用于获取Properties文件，进行性能的优化，避免资源的浪费
 * 
 */
public class ConfigUtil {
    /**
     * Class-path folder put before every name passed to createImageIcon.
     */
    public final static String IMAGE_PATH = "/StandardButtonGraphics/";

    private static final Logger log = Logger.getLogger(ConfigUtil.class);

    /**
     * Shared by getConfProperties, getHmiFileProperties and saveHmiProperties under the bare file
     * name, so a conf file and an hmi file with the same name share one entry and whichever is
     * cached first is what both return.
     */
    private static Hashtable<String, Properties> propertiesFiles = new Hashtable<String, Properties>();

    /**
     * INI cache: getWebInIConfig stores entries as domain/file, getInIConfig under the bare file
     * name.
     */
    private static Hashtable<String, IniProperties> loadedIniPropertiesFiles = new Hashtable<String, IniProperties>();

    public static Properties getConfProperties(String fileName) {
        // A cached object is returned as is; later changes on disk are not reread through this
        // method.
        Properties properties = propertiesFiles.get(fileName);
        if (properties != null) {
            return properties;
        }
        properties = new Properties();
        InputStream inputStream = getConfFileInputStream(fileName);
        try {
            properties.load(inputStream);
            SystemConfig.convertEncoding(properties);
            propertiesFiles.put(fileName, properties);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure caches nothing, so the next call tries the file again.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                }
            }
        }
        return properties;
    }

    public static Properties getHmiFileProperties(String fileName) {
        Properties p = (Properties) propertiesFiles.get(fileName);
        if (p != null) {
            return p;
        }
        p = new Properties();
        InputStream is = ConfigUtil.getHmiFileInputStream(fileName);
        // A missing hmi file gives null and leaves nothing cached.
        if (is == null) {
            return null;
        }
        try {
            p.load(is);
            SystemConfig.convertEncoding(p);
            propertiesFiles.put(fileName, p);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
        return p;
    }

    public static Properties getHmiFilePropertiesWithoutConvert(String filename) {
        // Neither cached nor passed through convertEncoding; each call rereads the file into a
        // fresh object.
        Properties p = new Properties();
        InputStream is = ConfigUtil.getHmiFileInputStream(filename);
        if (is == null) {
            return null;
        }
        try {
            p.load(is);
            is.close();
        } catch (Exception e) {
            log.error(e + "读取文件 " + filename + "出错");
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
        return p;
    }

    public static InputStream getHmiFileInputStream(String fileName) {
        InputStream is = null;
        // A null from findHmiFile means the file is missing, and null is returned.
        File file = findHmiFile(fileName);
        if (file == null) {
            return null;
        }
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            log.info("加载" + fileName + "失败");
            e.printStackTrace();
        }
        return is;
    }

    public static InputStream getConfFileInputStream(String fileName) {
        InputStream is = null;
        File file = findConfFile(fileName);
        if (file == null) {
            return null;
        }
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            log.info("加载" + fileName + "失败");
            e.printStackTrace();
        }
        return is;
    }

    public static File findConfFile(String fileName) {
        // Only the top level of the conf folder is listed and the name must match exactly, case
        // included; subfolders are not searched, unlike findHmiFile.
        File dir = new File(SystemConfig.getSystemConfDir());
        File[] fileArray = dir.listFiles();
        File file = null;
        for (File f : fileArray) {
            if (f.isFile() && f.getName().equals(fileName)) {
                file = f;
                break;
            }
        }
        // The exception is thrown and caught at once only to print a stack trace naming the
        // missing file; the caller still gets null.
        if (null == file) {
            try {
                throw new Exception(fileName + "文件不存在");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static Properties getTempProperties(String fileName) {
        InputStream is = getTempInputStream(fileName);
        Properties properties = new Properties();
        try {
            // When the temp file is missing, is is null, so load throws, the catch logs it and
            // null is returned.
            properties.load(is);
            is.close();
        } catch (Exception e) {
            log.error(e + "读取文件 " + fileName + "出错");
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
        return properties;
    }

    public static InputStream getTempInputStream(String fileName) {
        InputStream is = null;
        // The temp folder and all its subfolders are searched.
        File tempFolder = new File(SystemConfig.getTempDir());
        File file = find(tempFolder, fileName);
        if (file == null) {
            return null;
        }
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            log.info("加载" + fileName + "失败");
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Depth-first search returning the first non-directory named fileName, in the order listFiles
     * gives; a directory is never returned even when its name matches, and a plain file yields
     * itself or null.
     */
    public static File find(File folder, String fileName) {
        File file = null;
        if (folder != null) {
            if (folder.isDirectory()) {
                File[] fileArray = folder.listFiles();
                // listFiles gives null for a directory it cannot read, which is then treated as
                // empty.
                if (fileArray != null) {
                    for (int i = 0; i < fileArray.length; i++) {
                        file = find(fileArray[i], fileName);
                        if (file != null) {
                            break;
                        }
                    }
                }
            } else {
                if (folder.getName().equals(fileName)) {
                    file = folder;
                }
            }
        }
        return file;
    }

    public static File findHmiFile(String fileName) {
        File folder = new File(SystemConfig.getSystemHmiDir());
        File file = find(folder, fileName);
        if (null == file) {
            try {
                throw new Exception(fileName + "文件不存在");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Overwrites the file that findHmiFile locates, or creates it in the hmi folder, and refreshes
     * the cache only after a successful store.
     */
    public static void saveHmiProperties(Properties properties, String fileName) {
        OutputStream os = null;
        // A file found in a subfolder of the hmi folder is overwritten there; only an absent file
        // is created at the top level.
        File file = findHmiFile(fileName);
        if (file == null) {
            file = new File(SystemConfig.getSystemHmiDir(), fileName);
        }
        try {
            os = new FileOutputStream(file);
            try {
                // With a null comment, store writes just the date comment line before the entries.
                properties.store(os, null);
                // The cache then holds the caller's own object, so later changes to it show up in
                // getHmiFileProperties without a reload.
                propertiesFiles.put(fileName, properties);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static IniProperties getWebInIConfig(String domainName, String fileName, boolean isReload) throws DataFaultException, ServiceConnectionException,
            LocatorException, ProxyException {
        // Domain "d1" and file "a.ini" give the key "d1/a.ini".
        String cacheKey = domainName + "/" + fileName;
        IniProperties properties = loadedIniPropertiesFiles.get(cacheKey);
        // The cache is keyed by domain and file name, so each domain keeps its own entry.
        if (properties == null || isReload) {
            properties = new IniProperties();
            byte[] data = null;
            DBID dbid = new DBID(domainName, "", "realtime", "data_srv", "", "");
            Vector<Vector<DataUnit>> result = (Vector<Vector<DataUnit>>) FileService.getFile(dbid, fileName, -1, 0);
            // The file contents are taken from the first cell of the first row of the result.
            data = result.get(0).get(0).getByteData();
            InputStream inputStream = new ByteArrayInputStream(data);
            properties.load(inputStream);
            // On reload a new object replaces the entry, so objects returned earlier keep their
            // old contents.
            loadedIniPropertiesFiles.put(cacheKey, properties);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    public static IniProperties getInIConfig(String domainName, String fileName, boolean isReload) throws DataFaultException, ServiceConnectionException,
            LocatorException, ProxyException {
        // Keyed by the bare file name, so these entries stay apart from the domain/file keys
        // unless a name itself contains a slash.
        IniProperties properties = loadedIniPropertiesFiles.get(fileName);
        if (properties == null || isReload) {
            // A reload opens the file found in the conf directory.
            File file = findConfFile(fileName);
            properties = new IniProperties();
            InputStream inputStream = null;
            // Both branches read the file found at the top of the conf folder; the other branch
            // locates it again through getConfFileInputStream.
            if (isReload) {
                try {
                    inputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                inputStream = getConfFileInputStream(fileName);
            }
            properties.load(inputStream);
            loadedIniPropertiesFiles.put(fileName, properties);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    public static ImageIcon createImageIcon(String path) {
        // The path is joined after the prefix, so "ok.png" is looked up as
        // "/StandardButtonGraphics/ok.png" from the class-path root.
        URL imgURL = ConfigUtil.class.getResource(IMAGE_PATH + path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("no image: " + path);
            return null;
        }
    }

    public static void main(String[] args) {
        // Starts ten threads that search for the same hmi file at once.
        for (int i = 0; i < 10; i++) {
            new Thread() {
                public void run() {
                    System.out.println(findHmiFile("pro_FesConfig.properties"));
                }
            }.start();
        }

    }
}
