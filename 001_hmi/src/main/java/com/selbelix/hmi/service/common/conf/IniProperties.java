/*
 * Parses INI-style text into a map from section name to a map from key to the list of values seen
 * for that key. load reads line by line: a line beginning with '[' and ending with ']' opens or
 * reopens a section, and any later line containing '=' adds a value to the current section. Lines
 * before the first section are dropped. Lookups return the stored maps and lists themselves.
 */
package com.selbelix.hmi.service.common.conf;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IniProperties {
	/**
	 * Repeated keys in a section append to one list, so "a=1" then "a=2" gives [1, 2].
	 */
	HashMap<String, Map<String, ArrayList<String>>> sectionMap = new HashMap<String, Map<String, ArrayList<String>>>();

	public void load(InputStream inputStream) {
		// Clearing first makes a second load replace earlier contents instead of merging with
		// them.
		sectionMap.clear();
		InputStreamReader inputStreamReader = new InputStreamReader(
				inputStream);
		BufferedReader br = new BufferedReader(inputStreamReader);
		try {
			String readLine = br.readLine();
			int sectionIndex = 1;
			Map<String, ArrayList<String>> keyValue = null;
			while (readLine != null) {
				// The test runs on the untrimmed line, so "  [x]" with leading spaces is not a
				// section and is handled as an ordinary line.
				if (isSection(readLine)) {
					readLine = readLine.trim();
					String name = getSectionName(readLine);
					Section aSection = new Section(name, sectionIndex);
					// A section name seen again reuses its map, so entries from both blocks merge.
					if (sectionMap.containsKey(aSection.toString())) {
						keyValue = sectionMap.get(name);
					} else {
						keyValue = new HashMap<String, ArrayList<String>>();
						sectionMap.put(aSection.toString(), keyValue);
					}
					sectionIndex++;
				}
				if (keyValue != null && isKeyValue(readLine)) {
					// keep trailing empty parts so that "key=" yields an empty value
					String[] strings = readLine.split("=", 2);
					// "a = b = c" gives key "a" and value "b = c"; no comment syntax is
					// recognized, so "#a=b" is stored under key "#a".
					if (keyValue.get(strings[0].trim()) == null) {
						ArrayList<String> values = new ArrayList<String>();
						values.add(strings[1].trim());
						keyValue.put(strings[0].trim(), values);
					} else {
						keyValue.get(strings[0].trim()).add(strings[1].trim());
					}

				}
				readLine = br.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void load(byte[] bytes) {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				bytes);
		load(byteArrayInputStream);
	}

	public ArrayList<String> getValueBySectionName(String sectionName,
			String key) {
		Map<String, ArrayList<String>> keyValue = sectionMap.get(sectionName);
		if (keyValue != null) {
			return keyValue.get(key);
		}
		return null;
	}

	private boolean isKeyValue(String readLine) {
		boolean isKeyValue = readLine.indexOf("=") != -1;
		return isKeyValue;
	}

	private String getSectionName(String readLine) {
		return readLine.substring(1, readLine.length() - 1);
	}

	private boolean isSection(String readLine) {
		if (readLine.startsWith("[") && readLine.endsWith("]")) {
			return true;
		}
		return false;
	}

	/**
	 * Only its name, returned by toString, is used, as the section map key.
	 */
	class Section {
		private int index;

		private String name;

		public Section(String name, int index) {
			this.index = index;
			this.name = name;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int hashCode() {
			return name.hashCode();
		}

		public String toString() {
			return name.toString();
		}
	}

	public Map<String, ArrayList<String>> getSectionMap(String sectionName) {
		return sectionMap.get(sectionName);
	}

	public ArrayList<String> getSectionNames() {
		ArrayList<String> sectionNames = new ArrayList<String>();
		for (String sectionName : sectionMap.keySet()) {
			sectionNames.add(sectionName);
		}
		return sectionNames;
	}
}
