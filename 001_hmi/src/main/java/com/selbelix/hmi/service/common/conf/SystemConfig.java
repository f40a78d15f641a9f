/*
 * Central static store for HMI configuration. It builds per-user directory paths from user.home,
 * reads properties and text files through ConfigUtil, and caches the values in static fields.
 * Server addresses and ports are loaded lazily in one batch by the first getter that finds its own
 * field still unset (null or -1). The part coding and naming settings are filled only when
 * loadPartCodingConfig is called, so their getters return the initial values until then. It also
 * reads and writes menu text files, builds graph data paths that depend on the localRegion
 * setting, and hands out java.util.prefs nodes.
 */
package com.selbelix.hmi.service.common.conf;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JPasswordField;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class SystemConfig {
	private static final Logger log = Logger.getLogger(SystemConfig.class);
	/**
	 * Assigned on each call to getSystemWorkingDir; getSystemResourceDir builds its path from
	 * whatever value this holds at its first call.
	 */
	private static String workingdir = null;
	private static String hmidir = null;
	private static String confDir = null;
	private static String resourcedir = null;
	/**
	 * Cached from the propertiesEncoding key of PartCodingConfig.properties; while it stays null,
	 * each call to getPropertiesEncoding reads the file again.
	 */
	private static String propertiesEncoding = null;
	private static boolean isWeb = false;
	
	/**
	 * Getters for the server fields below treat null or -1 as not yet loaded and then call
	 * loadMidlayerServerConfig, which assigns the whole batch at once.
	 */
	private static String scadaServerName = null;
	private static String secondScadaServerName = null;
	private static String scadaServerNodeName = null;
	private static String secondScadaServerNodeName = null;
	private static String editServerNodeName = null;
	private static int editServerPort = -1;
	private static int sendEventPort = -1;
	
	private static int defaultFontSize = -1;
	
	private static String bigScreenServerName = null;
	private static int bigScreenServerPort = 5000;
	
	private static String default_user = null;
	private static String default_password = null;
	private static boolean default_login = false;
	
	/**
	 * The part coding and naming fields keep these initial values until loadPartCodingConfig runs;
	 * coding color is a plain int, naming color a Color parsed from an r,g,b triple.
	 */
	private static String partCodingFont = null;
	private static int partCodingSize = -1;
	private static int partCodingPlace = 1;
	private static int partCodingSpace = -1;
	private static int partCodingColor = -1;
	private static int partCodingNumFromBack = -1;
	private static String pdiServerAddr = null;
	private static int pdiServerPort = -1;
	private static int pdiSynServerPort = -1;
	private static String pdiServerName = null;
	
	private static int realtimeRow = -1;
	private static int partCodingStyle = 0;
	private static String tLinePicName = null;
	
	private static String partNamingFont = null;
	private static int partNamingSize = -1;
	private static int partNamingPlace = 1;
	private static int partNamingSpace = -1;
	private static Color partNamingColor = Color.white;
	private static int partNamingNumFromBack = -1;
	private static int partNamingStyle = 0;
	
	static{
		// Only the exact string "1" turns on web mode; a missing key falls back to "0", so the
		// flag stays false.
		String isWebString = ConfigUtil.getConfProperties("system.properties").
			getProperty("isWeb", "0");
		if(isWebString != null && "1".equals(isWebString)){
			isWeb = true;
		}
	}
	
	public static boolean isWeb(){
		return isWeb;
	}
	public static void setIsWeb(boolean isWeb){
		SystemConfig.isWeb = isWeb;
	}
	
	/**
	 * 配置Logger
	 *
	 */
	public static void configLogger(){
		// Gives log4j the configuration that ConfigUtil's HMI file lookup returns for
		// log4j.properties; calling this again reconfigures logging.
		PropertyConfigurator.configure(ConfigUtil.getHmiFileProperties("log4j.properties"));
	}
	/**
	 * Returns each line of dynamicmenu.txt (showtype 1) or browsermenu.txt (showtype 2) in file
	 * order. Any other showtype or a missing file gives an empty Vector; the method never returns
	 * null.
	 */
	public static Vector getdynamicmenu(int showtype){
		Vector<String> vk = new Vector();
		String filename="";
		if(showtype==1){
			filename="dynamicmenu.txt";
		}else if(showtype == 2){
			filename="browsermenu.txt";
		}else{
			return vk;
		}
		File file = ConfigUtil.findHmiFile(filename);
		if(file.exists()){
			BufferedReader reader;
			try {
				reader = new BufferedReader(new FileReader(file));
				String tempString = null;
				while ((tempString = reader.readLine()) != null) {
					vk.add(tempString);
				}
				reader.close();
				return vk;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return vk;
	}
	/**
	 * Overwrites the file picked by showtype (same mapping as getdynamicmenu) with one element per
	 * line, each ending in CRLF; elements are cast to String, and any exception is caught and
	 * printed.
	 */
	public static void writedynamicmenuinfo(ArrayList ls, int showtype){
		String filename = "";
		if(showtype == 1){
			filename = "dynamicmenu.txt";
		}else if(showtype == 2){
			filename = "browsermenu.txt";
		}else{
			return;
		}
		File file = ConfigUtil.findHmiFile(filename);
		BufferedWriter writer;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			for(int i=0;i<ls.size();i++){
				writer.write((String)ls.get(i)+"\r\n");
				
			}
			
			writer.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Groups menu entries by page. Each non-comment line of the form page,item,no appends item to
	 * the Vector for page. Example: "main,Alarm,no" and "main,Trend,NO" give {main=[Alarm,
	 * Trend]}, while "main,Log,yes" or a two-field line is skipped.
	 */
	public static HashMap getallmenubypage(String filename){
		HashMap<String,Vector> result = new HashMap();
		File file = ConfigUtil.findHmiFile(filename);
		if(file.exists()){
			BufferedReader reader;
			try {
				reader = new BufferedReader(new FileReader(file));
				String tempString = null;
				while ((tempString = reader.readLine()) != null) {
					if(tempString.startsWith("#"))
						continue;
					if(!tempString.contains(","))continue;
					String[] items = tempString.split(",");
					if(items.length==3&&items[2].toLowerCase().equals("no")){
						// Creates the page's list the first time the page appears, so later lines
						// append to the same Vector.
						if(!result.keySet().contains(items[0])){
							Vector vk = new Vector();
							result.put(items[0], vk);
						}
						Vector tempvk = result.get(items[0]);
						tempvk.add(items[1]);
					}
				}
				reader.close();
				return result;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 对Properties文件中的中文乱码进行处理
	 */
	public static void convertEncoding(Properties toConvert) {
		// Properties.load decodes as ISO-8859-1, so each value is turned back into its raw bytes
		// and decoded again with the configured encoding, in place. Example: with UTF-8 set, one
		// Chinese character that loaded as three Latin-1 characters becomes one character again.
		// With no encoding set, nothing changes.
		String encoding = getPropertiesEncoding();
		String systemEncoding = "ISO8859-1";
		if (encoding == null || encoding.length() == 0) {
			encoding = systemEncoding;
		}
		if (systemEncoding.equals(encoding)) {
			return;
		}
		for (Enumeration enumeration = toConvert.keys(); 
				enumeration.hasMoreElements();) {
			String propKey = (String) enumeration.nextElement();
			try {
				String sEncodedValue = new String(
						toConvert.getProperty(propKey).getBytes(
										systemEncoding), encoding);
				toConvert.setProperty(propKey, sEncodedValue);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
	}
	/**
	 * Returns the pushpic value from alarmLight.properties, or null when the key is absent.
	 */
	public static String getpushpicpro(){
		String pro = "";
		Properties p = ConfigUtil.getHmiFileProperties("alarmLight.properties");
		pro = p.getProperty("pushpic");
		return pro;
	}
	
	public static Preferences getSystemPreferences() {
		return Preferences.userNodeForPackage(SystemConfig.class);
	}

	/**
	 * Returns the child node "UserPref." plus the user name (for example UserPref.operator) under
	 * the same package node as getSystemPreferences; the node is created if it does not exist yet.
	 */
	public static Preferences getUserPerences(String userName) {
		Preferences pref = Preferences.userNodeForPackage(SystemConfig.class);
		return pref.node("UserPref." + userName);
	}

	/**
	 * Recomputed on every call and ends with a separator; for example, user.home /home/op gives
	 * /home/op/conf/.
	 */
	public static String getSystemConfDir() {
		confDir = System.getProperty("user.home") + File.separator + 
			"conf" + File.separator;
		return confDir;
	}
	public static String getSystemHmiDir(){
		hmidir = System.getProperty("user.home") + File.separator + 
			"conf" + File.separator+"hmi"+File.separator;
		return hmidir;
	}

	/**
	 * Joins user.home with the mmiworkingdir setting (default mmiexec), for example
	 * /home/op/mmiexec/, and reads system.properties again on every call.
	 */
	public static String getSystemWorkingDir() {
		workingdir = System.getProperty("user.home")  + File.separator
			+ ConfigUtil.getConfProperties("system.properties").getProperty("mmiworkingdir", "mmiexec") + File.separator;
		return workingdir;
	}
	public static String getSystemResourceDir() {
		// Built once, at the first call, from workingdir with mmires appended; later changes to
		// workingdir do not affect it.
		if(resourcedir == null){
			resourcedir = (workingdir + File.separator + "mmires" + File.separator);
		}
		return resourcedir;
	}
	
	
	/**
	 * Refreshes the cached workingdir, then creates any missing directories whose paths are
	 * declared as constants in TempDir.
	 */
	public static void checkWorkingDir() {
		String workingdir = getSystemWorkingDir();
		prepareWorkingDir(workingdir);
	}
	private static String tempDir = null;
	private static String TEMP_DIR = "temp";
	/**
	 * Built once from user.dir, the process's current directory, not from user.home; for example
	 * /opt/app gives /opt/app/temp/.
	 */
	public static String getTempDir(){
		if (tempDir == null) {
			tempDir = System.getProperty("user.dir") + File.separator
					+ TEMP_DIR + File.separator;
		}
		return tempDir;
	}
	/**
	 * Finds TempDir by reflection, reads each matching static field as a String path and creates
	 * that directory, with its parents, if it is missing. Matching compares the whole modifier
	 * string, so only fields whose modifiers are exactly public static final qualify.
	 */
	static void prepareWorkingDir(String workingdir) {
		try {
			Class tempDir = Class.forName("com.selbelix.hmi.service.common.conf.TempDir");
			Field[] fields = tempDir.getFields();
			for (int i = 0; i < fields.length; i++) {
				if (Modifier.toString(fields[i].getModifiers()).equals(
						"public static final")) {
					try {
						String dir = (String) fields[i].get(null);
						File file = new File(dir);
						if (!file.exists()) {
							file.mkdirs();
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Every key except FONT, NAMING_FONT, TLinePicName and NAMING_COLOR goes through
	 * Integer.parseInt, so a missing or non-numeric value throws NumberFormatException. The load
	 * then stops midway, and the fields assigned before that point keep their new values.
	 */
	public static void loadPartCodingConfig(){
		Properties p = ConfigUtil.getHmiFileProperties("PartCodingConfig.properties");
		partCodingColor = Integer.parseInt(
				p.getProperty("COLOR"));
		partCodingFont = p.getProperty("FONT");
		partCodingSize = Integer.parseInt(p.getProperty("SIZE"));
		partCodingPlace = Integer.parseInt(p.getProperty("PLACE"));
		partCodingSpace = Integer.parseInt(p.getProperty("SPACE"));
		partCodingNumFromBack = Integer.parseInt(p.getProperty("NumFromBack"));
		partCodingStyle = Integer.parseInt(p.getProperty("STYLE"));
		tLinePicName = p.getProperty("TLinePicName");
		partNamingColor = rgbToColor(p.getProperty("NAMING_COLOR"));
		partNamingFont = p.getProperty("NAMING_FONT");
		partNamingSize = Integer.parseInt(p.getProperty("NAMING_SIZE"));
		partNamingPlace = Integer.parseInt(p.getProperty("NAMING_PLACE"));
		partNamingSpace = Integer.parseInt(p.getProperty("NAMING_SPACE"));
		partNamingNumFromBack = Integer.parseInt(p.getProperty("NAMING_NumFromBack"));
		partNamingStyle = Integer.parseInt(p.getProperty("NAMING_STYLE"));
		realtimeRow = Integer.parseInt(p.getProperty("REALTIMEROW"));
	}
	/**
	 * Parses "r,g,b", for example "255,128,0" into orange. Parts are not trimmed, so "255, 128, 0"
	 * fails to parse; fewer than three parts throws an index error, and values outside 0-255 are
	 * rejected by Color.
	 */
	public static Color rgbToColor(String rgbString){
		String[] rgb = rgbString.split(",");
		return new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
	}
	public static String getPartCodingFont(){
		return partCodingFont;
	}
	public static int getPartCodingSize(){
		return partCodingSize;
	}
	public static int getPartCodingPlace(){
		return partCodingPlace;
	}
	public static int getPartCodingSpace(){
		return partCodingSpace;
	}
	public static int getPartCodingColor(){
		return partCodingColor;
	}
	public static int getPartCodingNumFromBack(){
		return partCodingNumFromBack;
	}
	public static int getPartCodingStyle(){
		return partCodingStyle;
	}
	public static String getPartNamingFont(){
		return partNamingFont;
	}
	public static int getPartNamingSize(){
		return partNamingSize;
	}
	public static int getPartNamingPlace(){
		return partNamingPlace;
	}
	public static int getPartNamingSpace(){
		return partNamingSpace;
	}
	public static Color getPartNamingColor(){
		return partNamingColor;
	}
	public static int getPartNamingNumFromBack(){
		return partNamingNumFromBack;
	}
	public static int getPartNamingStyle(){
		return partNamingStyle;
	}
	public static String getTLinePicName(){
		return tLinePicName;
	}
	public static int getrealtimeRow(){
		return realtimeRow;
	}
	public static String getPdiServerAddr() {
		if(pdiServerAddr == null) {
			loadMidlayerServerConfig();
		}
		return pdiServerAddr;
	}
	public static String getPdiServerName() {
		if(pdiServerName == null) {
			loadMidlayerServerConfig();
		}
		return pdiServerName;
	}
	public static int getPdiServerPort() {
		if(pdiServerPort == -1) {
			loadMidlayerServerConfig();
		}
		return pdiServerPort;
	}
	public static int getPdiSynServerPort() {
		if(pdiServerPort == -1) {
			loadMidlayerServerConfig();
		}
		return pdiSynServerPort;
	}
	/**
	 * Opens a fresh stream and reads only the propertiesEncoding key. A missing stream or a load
	 * error returns null without caching, so the next call tries again.
	 */
	public static String getPropertiesEncoding() {
		if(propertiesEncoding == null) {
			Properties p = new Properties();
			InputStream is = ConfigUtil.getHmiFileInputStream("PartCodingConfig.properties");
			if(is == null) {
				return null;
			}
			try {
				p.load(is);
				propertiesEncoding = p.getProperty("propertiesEncoding");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return propertiesEncoding;
	}
	/**
	 * Reads SocketConnectAddress.properties and assigns all the server fields in one pass.
	 * FontSize defaults to 18, but the other numeric keys have no default, so a missing one throws
	 * after the earlier fields are set. A key that stays unset in the file makes its getter reload
	 * on every call.
	 */
	private static void loadMidlayerServerConfig() {
		Properties p = ConfigUtil
				.getHmiFileProperties("SocketConnectAddress.properties");
		scadaServerName = p.getProperty("SCADASERVER_ADDR");
		secondScadaServerName = p.getProperty("SECOND_SCADASERVER_ADDR");
		scadaServerNodeName = p.getProperty("SCADASERVER_NAME");
		secondScadaServerNodeName = p.getProperty("SECOND_SCADASERVER_NAME");
		editServerNodeName = p.getProperty("EDIT_MIDSERVER_ADDR_FIR");
		editServerPort = Integer.parseInt(p.getProperty("EDIT_MIDSERVER_PORT"));
		defaultFontSize = Integer.parseInt(p.getProperty("FontSize","18"));
		bigScreenServerName = p.getProperty("BIGSCREENSERVER_ADDR");
		bigScreenServerPort = Integer.parseInt(p.getProperty("BIGSCREENSERVER_PORT"));
		default_user = p.getProperty("default_user");
		default_password = p.getProperty("default_password");
		pdiServerAddr = p.getProperty("PDI_SERVER_ADDR");
		pdiServerPort =Integer.parseInt(p.getProperty("PDI_SERVER_PORT"));
		pdiServerName = p.getProperty("PDI_SCADASERVER_NAME");
		pdiSynServerPort = Integer.parseInt(p.getProperty("PDI_SYN_SERVER_PORT"));
	}
	/**
	 * Properties.get returns null for a missing key, and concatenation turns that into the text
	 * "null"; the path methods below test for that text to choose the path without a region.
	 */
	public static String getLocalRegion(){
		return ConfigUtil.getConfProperties("system.properties").get("localRegion") + "";
	}
	/**
	 * Example: localRegion=east gives data/graph/east/display, and no localRegion key gives
	 * data/graph/display.
	 */
	public static String getDisplayDir() {
		if(getLocalRegion().equals("null")){
			return "data/graph/display";
		}
		else {
			return "data/graph/"+getLocalRegion()+"/display";
		}
	}
	/**
	 * The region setting only picks the form of the path; when a region is set, dirStr takes its
	 * place, so dirStr north gives data/graph/north/display.
	 */
	public static String getDisplayDir(String dirStr) {
		if(getLocalRegion().equals("null")){
			return "data/graph/display";
		}
		else {
			return "data/graph/"+dirStr+"/display";
		}
	}
	public static String getLayoutDir() {
		return "data/graph/layout";
	}
	public static String getGraphDir() {
		return "data/graph";
	}
	public static String getElementDir() {
		return "data/graph/element";
	}
	public static String getTableDir() {
		if(getLocalRegion().equals("null")){
			return "data/graph/table";
		}else {
			return "data/graph/"+getLocalRegion()+"/table";
		}
	}
	public static String getCurveDir(){
		if(getLocalRegion().equals("null")){
			return "data/graph/curve";
		}
		else {
			return "data/graph/"+getLocalRegion()+"/curve";
		}
	}
	public static String getImageDir(){
		return "data/graph/image";
	}
	/**
	 * When a region is set, it does not appear in this path; the result switches to
	 * data/graph/element/meta.
	 */
	public static String getMetaDir() {
		if(getLocalRegion().equals("null")){
			return  "data/graph/meta";
		}
		else {
			return "data/graph/element/meta";
		}
	}
	public static String getBayDir() {
		return "data/graph/bay";
	}
	
	/**
	 * Filled once by getMidRelaSIDNames and reused after that; if the file is missing, it stays
	 * empty.
	 */
	private static Vector sids = null; 
	/**
	 * Reads sys_MidRelaServerConfig.properties on every call and looks up sid as a key. A missing
	 * file or key falls back to scada, with the reason printed to standard error.
	 */
	public static String getMidRelaServerName(String sid) {
		String serverName = "scada";
		Properties p = ConfigUtil.getHmiFileProperties("sys_MidRelaServerConfig.properties");
		if(p != null) {
			if(p.getProperty(sid) != null) {
				serverName = p.getProperty(sid);
			} else {
				System.err.println("从"
		                + "sys_MidRelaServerConfig.properties"
		                + "找不到sid="
		                + sid
		                + "的midrela服务名，请补充文件。返回缺省值scada");
			}
		} else {
			System.err.println("cfgfiles.jar中缺少"
		            + "sys_MidRelaServerConfig.properties"
		            + "文件！返回缺省值scada");
		}
		return serverName;
	}
	/**
	 * Returns the cached Vector itself, so a change made by one caller is seen by later callers;
	 * the keys come from propertyNames, whose order is not defined.
	 */
	public static Vector getMidRelaSIDNames() {
		if(sids == null) {
			sids = new Vector();
			Properties p = ConfigUtil.getHmiFileProperties("sys_MidRelaServerConfig.properties");
			if(p != null) {
				for (Enumeration enumeration = p.propertyNames(); 
						enumeration.hasMoreElements();) {
					String propKey = (String) enumeration.nextElement();
					sids.add(propKey);
				}
			} else {
				System.err.println("cfgfiles.jar中缺少"+
						"sys_MidRelaServerConfig.properties"+"文件");
			}
		}
		return sids;
	}
	/**
	 * Reads alarmcolor.properties on every call and returns the raw value for alarmType, or null
	 * when the key is absent.
	 */
	public static String getAlarmColorConfig(String alarmType) {
		Properties p = ConfigUtil.getHmiFileProperties("alarmcolor.properties");
		String alarmColor = p.getProperty(alarmType);
		return alarmColor;
	}
	public static String getDefault_user() {
		if(bigScreenServerName == null) {
			loadMidlayerServerConfig();
		}
		return default_user;
	}
	public static String getDefault_password() {
		if(scadaServerName == null) {
			loadMidlayerServerConfig();
		}
		return default_password;
	}
	public static String getBigScreenServerName() {
		if(scadaServerName == null) {
			loadMidlayerServerConfig();
		}
		return bigScreenServerName;
	}
	public static int getBigScreenServerPort() {
		if(bigScreenServerPort == -1) {
			loadMidlayerServerConfig();
		}
		return bigScreenServerPort;
	}
	public static String getEditServerName() {
		if(editServerNodeName == null) {
			loadMidlayerServerConfig();
		}
		return editServerNodeName;
	}
	public static int getEditServerPort() {
		if(editServerPort == -1) {
			loadMidlayerServerConfig();
		}
		return editServerPort;
	}
	public static String getScadaServerName() {
		if(scadaServerName == null) {
			loadMidlayerServerConfig();
		}
		return scadaServerName;
	}
	public static String getSecondScadaServerName() {
		if(secondScadaServerName == null) {
			loadMidlayerServerConfig();
		}
		return secondScadaServerName;
	}
	public static String getScadaServerNodeName() {
		if(scadaServerNodeName == null) {
			loadMidlayerServerConfig();
		}
		return scadaServerNodeName;
	}
	public static String getSecondScadaServerNodeName() {
		if(secondScadaServerNodeName == null) {
			loadMidlayerServerConfig();
		}
		return secondScadaServerNodeName;
	}
	public static int getSendEventPort() {
		if(sendEventPort == -1) {
			loadMidlayerServerConfig();
		}
		return sendEventPort;
	}
	public static int getDefaultFontSize() {
		if(defaultFontSize == -1) {
			loadMidlayerServerConfig();
		}
		return defaultFontSize;
	}
	/**
	 * Falls back to scada when system.properties cannot be loaded or has no SystemDefaultAppName.
	 */
	public static String getSystemDefaultAppName(){
		Properties p = ConfigUtil.getHmiFileProperties("system.properties");
		return p == null ? "scada":p.getProperty("SystemDefaultAppName", "scada");
	}
	/**
	 * JPasswordField turns input methods off by default; this turns them back on only when os.name
	 * contains linux, in any case.
	 */
	public static void setLinuxJPasswordField(JPasswordField passwordField) {
		String osName = System.getProperty("os.name");
		if(osName.toLowerCase().indexOf("linux") != -1) {
			passwordField.enableInputMethods(true);
		}
	}
	/**
	 * Loads a resource from the /cfgfiles/ classpath folder and re-decodes its values with
	 * convertEncoding; a missing resource or a load failure returns null.
	 */
	public static Properties getConfigFileProperties(String filename){
		Properties p = null;
		p = new Properties();
		InputStream is = getConfigFileInputStream(filename);
		if(is == null){
			return null;
		}
		try {
			p.load(is);
			convertEncoding(p);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return p;
	}
	/**
	 * getResourceAsStream returns null for a missing resource instead of throwing, so that case
	 * gives a null return without the error message printed here.
	 */
	public static InputStream getConfigFileInputStream(String filename){
		InputStream is;
		try{
			is = SystemConfig.class.getResourceAsStream("/cfgfiles/"+filename);
		}catch(Exception ex){
			System.err.println(""
			        + "在cfgfiles.jar中找不到“"
			        + filename
			        + "”！");
			ex.printStackTrace();
			return null;
		}
		return is;
	}
}
