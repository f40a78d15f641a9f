/*
 * Loads every .properties file in a fixed folder under the user's home directory once, when the
 * single instance is built, and caches each under its name cut at the first dot. getProperty
 * compares the file's current modification time with the recorded one and reloads the cached
 * Properties in place when the file is newer. Because it reloads in place, objects already
 * returned by getProperties see the new values. The two store methods write entries back to disk.
 */
package com.selbelix.hmi.service.common.conf;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

public class ConfigManager {
	/**
	 * Cached Properties by file key; a key is added only when its file loaded without an
	 * exception.
	 */
	protected static HashMap<String, Properties> bundles = new HashMap<String, Properties>();
	/**
	 * The constructor records a time for every listed file, even one whose load fails, so every
	 * key in bundles also has a time here.
	 */
	protected static HashMap<String, Long> m_lastModifiedTimes = new HashMap<String, Long>();
	protected static HashMap<String, File> m_files = new HashMap<String, File>();
	private static final String PFILE = System.getProperty("user.home")
			+ File.separator + "conf" + File.separator + "hmi"
			+ File.separator + "mmifiles" + File.separator + "properties"
			+ File.separator;
	private static ConfigManager m_instance = new ConfigManager();

	/**
	 * this object can only be a singleton, because the lastModifiedTime of
	 * each file shouldn't be tracked more than once either
	 */
	private ConfigManager() {
		/* load every properties file in the directory */
		File m_file = new File(PFILE);
		if (m_file.isDirectory()) {
			/* filter the files in this directory */
			File[] file = m_file.listFiles(new FileFilter() {
				public boolean accept(File pathname) {
					if (pathname.getName().endsWith(".properties")) {
						return true;
					} else {
						return false;
					}
				}
			});
			for(File f : file) {
				long m_lastModifiedTime = f.lastModified();
				String filename = f.getName();
				// Cuts at the first dot, so "t1.properties" becomes "t1" and "a.b.properties"
				// becomes "a"; two files sharing that prefix end up under one key.
				filename = filename.indexOf(".") != -1 ? filename.substring(0,
						filename.indexOf(".")) : filename;
				if (m_lastModifiedTime == 0) {
					// is there exist the property file and can read it?
					System.err.println(PFILE + " file does not exist!");
				}
				// here tell the filename as a key to identity pairs
				m_lastModifiedTimes.put(filename, m_lastModifiedTime);
				Properties m_props = new Properties();
				try {
					m_props.load(new FileInputStream(PFILE + f.getName()));
					bundles.put(filename, m_props);
					m_files.put(filename, f);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static synchronized ConfigManager getInstance() {
		return m_instance;
	}

	public final synchronized String getProperty(String name,
			Object defaultVal, String filename) {
		// Accepts "t1" or "t1.properties"; only the second form is cut at its first dot.
		if (filename.endsWith(".properties")) {
			filename = filename.substring(0, filename.indexOf("."));
		}
		// the properties should be existed otherwise it is a nullpointexception
		if (!bundles.containsKey(filename)) {
			// An unknown key gives null, not the default value.
			return null;
		}
		Properties m_props = bundles.get(filename);
		// Retrieve from cache
		File m_file = m_files.get(filename);
		long newTime = m_file.lastModified();
		long m_lastModifiedTime = m_lastModifiedTimes.get(filename);
		// A zero time means the file is now missing or unreadable; the default comes back as text
		// (a null default gives "null") and the recorded time is left as it was.
		if (newTime == 0) {
			if (m_lastModifiedTime == 0) {
				System.err.println(PFILE + " file does not exist!");
			} else {
				System.err.println(PFILE + " file was deleted!!");
			}
			return String.valueOf(defaultVal);
		} else if (newTime > m_lastModifiedTime) {// Retrieve the file again
			// Clears and refills the same object instead of replacing it, so references handed out
			// earlier stay current.
			m_props.clear();
			try {
				m_props.load(new FileInputStream(m_file));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Return value
		m_lastModifiedTime = newTime;
		// Recording the new time means each change on disk is reread only once.
		m_lastModifiedTimes.put(filename, m_lastModifiedTime);
		String val = m_props.getProperty(name);
		if (val == null) {
			return String.valueOf(defaultVal);
		}
		return val;
	}

	public synchronized Properties getProperties(String filename) {
		Properties p = null;
		// Expects the bare key such as "t1"; unlike getProperty it does not strip ".properties",
		// so "t1.properties" gives null.
		if (bundles.containsKey(filename)) {
			p = bundles.get(filename);
		}
		return p;
	}

	public synchronized boolean store(Properties p, String filename) {
		boolean flag = false;
		if (p != null) {
			try {
				// Writes under the name as given, extension included, and leaves the cache alone;
				// if that file is already loaded, its newer time makes the next getProperty reload
				// it.
				p.store(new FileOutputStream(PFILE + filename), "Modified since "
						+ new Date().toLocaleString());
				flag = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	public synchronized boolean store(String filename, String key, String value) {
		boolean flag = false;
		// Takes the bare cache key and writes to the file that was loaded under that key.
		if(!bundles.containsKey(filename)) {
			return false;
		}
		Properties p = bundles.get(filename);
		if (p != null) {
			try {
				// The cached object changes first, so the new value stays in memory even if the
				// write below fails.
				p.put(key, value);
				p.store(new FileOutputStream(m_files.get(filename)), "Modified since "
						+ new Date().toLocaleString());
				flag = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	public void test() {
		ConfigManager config = ConfigManager.getInstance();
		String value = config.getProperty("context", "张三", "t1");
	}
	
	public static void main(String[] args) {
		ConfigManager config = ConfigManager.getInstance();
		// Prints name1 from the t2 file, the default if the key is absent, or null if no t2 file
		// was loaded.
		String value = config.getProperty("name1", "张三", "t2");
		System.out.println(value);
	}
}
