/*
 * Reads line-oriented text files into objects or token vectors and writes token tables back out.
 * Port and locator lists come from files in the hmi folder through ConfigUtil, one record per line
 * with fields separated by "---". The two readFile methods split each line on spaces and tabs into
 * a Vector of tokens. printWriter writes such a table in a form that readFile(File) splits back
 * into the same tokens, as long as no token holds a space or tab.
 */
package com.selbelix.hmi.service.common.conf;

import com.selbelix.hmi.service.locator.LocatorInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

public class PrintW {
	
	/**
	 * Looked up by file name in readPortFile before the file is read.
	 */
	private static Map<String, Vector<? extends Object>> fileCache = new HashMap<String, Vector<? extends Object>>();
	
	private static final Logger log = Logger.getLogger(PrintW.class);

	public static Vector<PortInfo> readPortFile() {
		String fileName = "port.properties";
		Vector<? extends Object> cached = fileCache.get(fileName);
		if (cached != null) {
			return (Vector<PortInfo>) cached;
		}
		Vector<PortInfo> portInfos = new Vector<PortInfo>();
		InputStream inputStream = ConfigUtil
				.getHmiFileInputStream(fileName);
		InputStreamReader inputStreamReader = new InputStreamReader(
				inputStream);
		BufferedReader reader = new BufferedReader(inputStreamReader);
		String sLine = null;
		try {
			sLine = reader.readLine();
			while (sLine != null) {
				PortInfo portInfo = new PortInfo();
				// Fields are service name, port, IP, timeout and an optional socket info class
				// name; a line needs at least four fields, and the class name is set only when
				// there are exactly five.
				String[] portInfoString = sLine.split("---");
				portInfo.setServiceName(portInfoString[0]);
				portInfo.setPort(Integer.parseInt(portInfoString[1]));
				portInfo.setIP(portInfoString[2]);
				portInfo.setTimeOut(Integer.parseInt(portInfoString[3]));
				if (portInfoString.length == 5) {
					portInfo.setSocketInfoClassName(portInfoString[4]);
				}
				portInfos.add(portInfo);
				sLine = reader.readLine();
			}
			reader.close();
			inputStreamReader.close();
			inputStream.close();
			return portInfos;
		} catch (IOException ex) {
			log.error("读取port.properties文件遇到问题！");
		}
		return portInfos;
	}
	

	public static Vector readFile(File file) {
		Vector rows = new Vector();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = reader.readLine()) != null) {
				Vector tokens = new Vector();
				// Blank or whitespace-only lines are skipped here, unlike readFile(String), which
				// keeps them as empty rows.
				if (line.trim().equals("")) {
					continue;
				}
				StringTokenizer tokenizer = new StringTokenizer(line
						.trim(), " \t");
				while (tokenizer.hasMoreTokens()) {
					tokens.addElement(tokenizer.nextToken());
				}
				rows.add(tokens);
			}
			reader.close();
			return rows;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return rows;
	}
	
	/**
	 * Reads a file found anywhere under the hmi folder; each line, blank ones included, becomes
	 * one row of tokens.
	 */
	public static Vector readFile(String txt) {
		Vector tempVector = new Vector();
		InputStream inputStream = ConfigUtil
				.getHmiFileInputStream(txt);
		InputStreamReader inputStreamReader = new InputStreamReader(
				inputStream);
		BufferedReader reader = new BufferedReader(inputStreamReader);
			String sLine = null;
			try {
				sLine = reader.readLine();
				while (sLine != null) {
					Vector aa = new Vector();
					StringTokenizer temp = new StringTokenizer(sLine.trim(),
							" \t");
					while (temp.hasMoreTokens()) {
						aa.addElement(temp.nextToken());
					}
					tempVector.add(aa);
					sLine = reader.readLine();
				}
				reader.close();
				inputStreamReader.close();
				inputStream.close();
				return tempVector;
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		return tempVector;
	}
	
	public static List<LocatorInfo> readLocatorInfosFromFile() {
		List<LocatorInfo> locatorInfos = new ArrayList<LocatorInfo>();
		InputStream inputStream = ConfigUtil
				.getHmiFileInputStream("locator.properties");
		InputStreamReader inputStreamReader = new InputStreamReader(
				inputStream);
		BufferedReader reader = new BufferedReader(inputStreamReader);
		String sLine = null;
		try {
			sLine = reader.readLine();
			while (sLine != null) {
				// Only lines starting with '#' or exactly empty are skipped; a line of spaces is
				// parsed and needs all five fields: service name, system ID, app ID, server IP and
				// port.
				if(sLine.startsWith("#") || sLine.equals("")) {
					sLine = reader.readLine();
					continue;
				}
				LocatorInfo locatorInfo = new LocatorInfo();
				String[] locatorInfoString = sLine.split("---");
				locatorInfo.setServiceName(locatorInfoString[0]);
				locatorInfo.setSysID(Integer.parseInt(locatorInfoString[1]));
				locatorInfo.setAppID(Integer.parseInt(locatorInfoString[2]));
				locatorInfo.setServerIP(locatorInfoString[3]);
				locatorInfo.setPort(Integer.parseInt(locatorInfoString[4]));
				locatorInfos.add(locatorInfo);
				sLine = reader.readLine();
			}
			reader.close();
			inputStreamReader.close();
			inputStream.close();
			return locatorInfos;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return locatorInfos;
	}

	public static void printWriter(Vector data, File file) {
		try {
			// The file is overwritten, not appended to.
			PrintWriter out = new PrintWriter(new FileOutputStream(file));
			for (int i = 0; i < data.size(); i++) {
				for (int column = 0; column < ((Vector) data.get(i)).size(); column++) {
					// Each cell is trimmed and followed by five spaces, the last one included, so
					// the row "a","b" is written as "a     b     ".
					out.print(((Vector) data.get(i)).get(column).toString()
							.trim());
					out.print("     ");
				}
				out.println();
			}
			out.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
	}
}
