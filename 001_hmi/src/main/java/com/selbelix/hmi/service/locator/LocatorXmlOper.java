/*
 * Keeps the locator configuration XML file and an in-memory model of it in step: systems holding
 * divisions, divisions holding hosts with name, ip and port, plus the name of the current system.
 * One lazily built instance finds the file and parses it once. Parsing fills nested
 * insertion-ordered maps and keeps the DOM document and the child list of the root head element.
 * Each add, delete and modify method changes both the map and the matching DOM element, then
 * rewrites the whole file through writeXML. A Swing dialog lets the user pick the current system,
 * after which two working-directory folders are emptied.
 */
package com.selbelix.hmi.service.locator;

import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.conf.SystemResource;
import com.selbelix.hmi.service.locator.beans.LocatorDivisionBean;
import com.selbelix.hmi.service.locator.beans.LocatorHostBean;
import com.selbelix.hmi.service.locator.beans.LocatorSysBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LocatorXmlOper {

	/**
	 * 文件路径
	 */
	private String locator_file = "locator_conf.xml";

	/**
	 * Parsed DOM of the file; every edit changes this tree and writeXML serialises it back, so it
	 * must stay the document that nodeList was taken from.
	 */
	private Document doc;

	/**
	 * Live child list of the root head element, set by parseXml and scanned by index in every edit
	 * method; since DOM child lists are live, sys elements appended to or removed from head show
	 * up here without re-reading the file.
	 */
	NodeList nodeList;

	/**
	 * 文件
	 */
	private File localFile;

	/**
	 * locator系统名称——当前系统
	 */
	private String currentSysName;

	/**
	 * locator系统名称——所有系统
	 */
	private Map<String, LocatorSysBean> locatorSysMap = new LinkedHashMap<String, LocatorSysBean>();

	private static LocatorXmlOper locatorXmlOper;

	/**
	 * Download errors are only printed, so parse still runs; if parsing then fails, doc and
	 * nodeList stay null and the maps stay empty.
	 */
	private LocatorXmlOper() {
		localFile = ConfigUtil.findConfFile(locator_file);
		// When isWeb is true and the found file is absent, the path is moved under the system conf
		// dir and filled from a URL built from SystemResource.basePath, mmiexecConfigDir and
		// "/conf/".
		if (SystemConfig.isWeb() && !localFile.exists()) {
			localFile = new File(SystemConfig.getSystemConfDir() + locator_file);
			try {
				FileUtils.copyURLToFile(new URL(SystemResource.basePath + SystemResource.mmiexecConfigDir + "/conf/" + locator_file), localFile);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		parse(localFile);
	}

	/**
	 * The first call does the lookup, optional download and parse; later calls return the same
	 * object and never re-read the file.
	 */
	public static LocatorXmlOper getInstance() {
		if (locatorXmlOper == null) {
			locatorXmlOper = new LocatorXmlOper();
		}
		return locatorXmlOper;
	}

	/**
	 * Builds one label per system in insertion order as name followed by the description in
	 * parentheses, e.g. name mcc0 with description d gives "mcc0(d)"; showSelectLocatorSys offers
	 * these as choices and splits the chosen one back at the first "(".
	 */
	public Object[] getLocatorSys() {
		Set<String> sysSet = locatorSysMap.keySet();
		Object[] sysNameArray = sysSet.toArray();
		ArrayList<String> sysArray = new ArrayList<String>();
		LocatorSysBean bean;
		for (int i = 0; i < sysNameArray.length; i++) {
			bean = locatorSysMap.get(sysNameArray[i]);
			sysArray.add(bean.getName() + "(" + bean.getDescribe() + ")");
		}
		return sysArray.toArray();
	}

	/**
	 * Returns the live map itself, so changes made through it alter this instance but are not
	 * written to the file.
	 */
	public Map<String, LocatorSysBean> getLocatorSysMap() {
		return locatorSysMap;
	}

	/**
	 * 获得当前的locator系统名称
	 * 
	 * @return
	 */
	public String getLocatorCurrentSys() {
		// Holds what the current element's sys attribute or the last setLocatorCurrentSys call
		// gave; it is not checked against the map.
		return currentSysName;
	}

	/**
	 * 获得当前的locator系统名称（带有描述）
	 * @return
	 */
	public String getLocatorCurrentSysWithDescr() {
		// The current name must be a key in the map, because the looked-up bean is dereferenced;
		// showSelectLocatorSys checks the bean for null before calling this.
		LocatorSysBean bean = getCurrentLocatorSysBean();
		String sysDescr = bean.getName() + "(" + bean.getDescribe() + ")";
		return sysDescr;
	}

	/**
	 * 设置当前locator系统
	 * 
	 * @param newSysName
	 */
	public void setLocatorCurrentSys(String newSysName) {
		// The field is set first, so it changes even when head has no current element, in which
		// case nothing is written. Only the first current element is updated, and it must carry a
		// sys attribute.
		currentSysName = newSysName;
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (!nodeList.item(i).getNodeName().equals("current")) {
				continue;
			}
			Node currentNode = nodeList.item(i);
			Attr currentSys = (Attr) currentNode.getAttributes().getNamedItem("sys");
			currentSys.setValue(currentSysName);
			writeXML(doc);
			break;

		}
	}

	/**
	 * Serialises the whole document over localFile with indentation. Exceptions are printed and
	 * swallowed, so callers get no sign of a failed write while the in-memory model still holds
	 * the change.
	 */
	private void writeXML(Document doc) {
		OutputStream os = null;
		try {
			// Opening the stream truncates the existing file before the transform runs.
			os = new FileOutputStream(localFile);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
			// 设置XML文件的编码
			transformer.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, "GB2312");
			transformer.transform(new DOMSource(doc), new StreamResult(os));
		} catch (Exception e) {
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

	/**
	 * Any exception, whether from a missing file or from a sys element lacking an attribute, is
	 * printed and ends parsing at that point. Whatever was already put into the maps is kept.
	 */
	public void parse(File input) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止加载外部实体和外部DTD
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(input);
			if (doc != null) {
				parseXml(doc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* xml解析 */
	@SuppressWarnings("unused")
	private void parseXml(Node node) {
		/*
		 * 说明： 主document文件节点 DOCUMENT_NODE=9; 普通元素节点 ELEMENT_NODE=1; 文档类型节点
		 * DOCUMENT_TYPE_NODE=10; EntityReference节点 ENTITY_REFERENCE_NODE=5; Entity节点
		 * ENTITY_NODE=6;ProcessingInstruction节点 PROCESSING_INSTRUCTION_NODE=7;
		 * 普通属性节点 ATTRIBUTE_NODE=2; 普通字符串内容节点 TEXT_NODE=3; CDATA节点
		 * CDATA_SECTION_NODE=4; 注释节点 COMMENT_NODE=8; docuement fragment节点
		 * DOCUMENT_FRAGMENT_NODE=11; notation节点 NOTATION_NODE=12;
		 */
		int type = node.getNodeType();
		// Only two cases act: the document node recurses once into its root element, and an
		// element is processed only when it is named head. The root element itself must therefore
		// be head; a head nested deeper is never reached.
		switch (type) {
		case Node.ELEMENT_NODE:
			if (node.getNodeName().equals("head")) {
				// Stored in the field so the edit methods can find sys and current elements by
				// scanning these same children.
				nodeList = node.getChildNodes();
				if (nodeList != null) {
					int len = nodeList.getLength();
					for (int i = 0; i < len; i++) {
						if (nodeList.item(i).getNodeName().equals("sys")) {
							// 解析locator的子系统节点到locatorSysMap
							parseXmlLocatorSys(i);
						} else if (nodeList.item(i).getNodeName().equals("current")) {
							// 解析locator的当前系统节点
							parseXmlLocatorCurrent(i);
						}
					}
				}
			}
			break;
		case Node.DOCUMENT_NODE:
			parseXml(((Document) node).getDocumentElement());
			break;
		}

	}

	/**
	 * With several current elements the last one read sets the field; one without a sys attribute
	 * throws, and parse catches it.
	 */
	private void parseXmlLocatorCurrent(int index) {
		Node currentSysNode = nodeList.item(index);
		Attr sysAttr = (Attr) currentSysNode.getAttributes().getNamedItem("sys");
		currentSysName = sysAttr.getValue();
	}

	/**
	 * Registers the system bean in locatorSysMap before its divisions are read, with a fresh
	 * insertion-ordered division map. A missing name or describe throws out to parse. A repeated
	 * system name replaces the earlier bean but keeps the earlier key's position.
	 */
	private void parseXmlLocatorSys(int index) {
		// locatorSys子节点
		LocatorSysBean locatorSysBean = new LocatorSysBean();
		Node locatorSysNode = nodeList.item(index);
		Attr nameNode = (Attr) locatorSysNode.getAttributes().getNamedItem("name");
		Attr dscrNode = (Attr) locatorSysNode.getAttributes().getNamedItem("describe");

		locatorSysBean.setName(nameNode.getValue());
		locatorSysBean.setDescribe(dscrNode.getValue());
		Map<String, LocatorDivisionBean> divisionMap = new LinkedHashMap<String, LocatorDivisionBean>();
		locatorSysBean.setDivisionMap(divisionMap);
		locatorSysMap.put(locatorSysBean.getName(), locatorSysBean);

		// These children include whitespace text nodes, which parseXmlLocatorDivision drops
		// through its catch.
		NodeList divisions = locatorSysNode.getChildNodes();
		for (int i = 0; i < divisions.getLength(); i++) {
			parseXmlLocatorDivision(divisionMap, divisions, i);
		}

	}

	/**
	 * Any child with a name attribute becomes a division, whatever its tag. The division is put
	 * into the map before its hosts are read, so it stays even if none of its children form a
	 * host.
	 */
	private void parseXmlLocatorDivision(Map<String, LocatorDivisionBean> divisionMap, NodeList divisions, int index) {
		try {
			Node divisionNode = divisions.item(index);
			Attr nameDivisionNode = (Attr) divisionNode.getAttributes().getNamedItem("name");
			Map<String, LocatorHostBean> hostMap = new LinkedHashMap<String, LocatorHostBean>();
			LocatorDivisionBean divisionBean = new LocatorDivisionBean();
			divisionBean.setName(nameDivisionNode.getValue());
			divisionBean.setHostMap(hostMap);
			divisionMap.put(divisionBean.getName(), divisionBean);

			NodeList hosts = divisionNode.getChildNodes();
			for (int i = 0; i < hosts.getLength(); i++) {
				parseXmlLocatorHost(hostMap, hosts, i);
			}
		} catch (Exception e) {
			// 跳过没有name属性的节点（如文本节点）
		}
	}

	/**
	 * A child becomes a host only when it has ip, name and port attributes, whatever its tag.
	 * Hosts are keyed by name, so a repeated name replaces the earlier bean in the earlier
	 * position.
	 */
	private void parseXmlLocatorHost(Map<String, LocatorHostBean> hostMap, NodeList hosts, int index) {
		try {
			Node hostNode = hosts.item(index);
			Attr ipNode = (Attr) hostNode.getAttributes().getNamedItem("ip");
			Attr nameNode = (Attr) hostNode.getAttributes().getNamedItem("name");
			Attr portNode = (Attr) hostNode.getAttributes().getNamedItem("port");
			LocatorHostBean hostBean = new LocatorHostBean();
			hostBean.setIp(ipNode.getValue());
			hostBean.setName(nameNode.getValue());
			hostBean.setPort(portNode.getValue());
			hostMap.put(hostBean.getName(), hostBean);
		} catch (Exception e) {
			// 跳过缺少属性的节点（如文本节点）
		}
	}

	/**
	 * 获得本系统的DivisionBean实体
	 * 
	 * @return
	 */
	public LocatorDivisionBean getDivisionBean(String locatorSysName, String locatorDivisionName) {
		// Throws if the system name is absent; returns null if the system exists but the division
		// does not.
		LocatorDivisionBean divisionBean = locatorSysMap.get(locatorSysName).getDivisionMap().get(locatorDivisionName);
		return divisionBean;
	}

	/**
	 * 显示用户选择locator系统的弹出框
	 */
	public void showSelectLocatorSys() {
		// The current bean is null when the saved current name matches no system; the dialog then
		// gets no preselected value.
		Object[] sysArray = getLocatorSys();
		LocatorSysBean currentBean = getCurrentLocatorSysBean();
		String oldSelectSys = null;
		if (currentBean != null) {
			oldSelectSys = getLocatorCurrentSysWithDescr();
		}
		// Returns null on cancel or close, otherwise one of the labels built by getLocatorSys.
		String newSelectSys = (String) JOptionPane.showInputDialog(null, "系统名：", "请选择当前Locator系统", JOptionPane.QUESTION_MESSAGE, null, sysArray, oldSelectSys);
		if (newSelectSys != null && !newSelectSys.equals("")) {
			// The system name is the text before the first "(", e.g. "mcc0(d)" gives "mcc0",
			// undoing the label format.
			String[] sysParts = newSelectSys.split("\\(");
			setLocatorCurrentSys(sysParts[0]);
		}
		
		// Both working-directory folders are emptied after the dialog whether or not a system was
		// chosen.
		deletePrims();
		deleteFiletran();
	}

	/**
	 * 得到当前locatorSysBean
	 * 
	 * @return
	 */
	public LocatorSysBean getCurrentLocatorSysBean() {
		// Returns null when currentSysName is null or not a key.
		LocatorSysBean bean = locatorSysMap.get(getLocatorCurrentSys());
		return bean;
	}
	
	/**
	 * 得到指定locatorSysBean
	 * @param sysName
	 * @return
	 */
	public LocatorSysBean getLocatorSysBean(String sysName) {
		LocatorSysBean bean = locatorSysMap.get(sysName);
		return bean;
	}

	/**
	 * 设置指定locator在对应子网的主locatorHost
	 * 
	 * @param divisionBean
	 * @param hostName
	 */
	public void setFirstHostOfDivision(LocatorDivisionBean divisionBean, String hostName) {
		// Reorders the host map so hostName comes first while the rest keep their cyclic order.
		// Each key before it is removed and put back, which moves it to the end of a
		// LinkedHashMap: A,B,C,D with hostName C becomes B,C,D,A, then C,D,A,B, then C stops the
		// loop. An unknown name changes nothing. The file is not rewritten.
		Map<String, LocatorHostBean> hostMap = divisionBean.getHostMap();
		if (!hostMap.containsKey(hostName)) {
			return;
		}
		Set<String> keySet = hostMap.keySet();
		// Keys are copied to an array first, so the loop can remove and re-put entries without
		// disturbing its own iteration.
		Object[] keySetArray = keySet.toArray();
		String keyTemp;
		for (int i = 0; i < keySetArray.length; i++) {
			keyTemp = (String) keySetArray[i];
			if (keyTemp.equals(hostName)) {
				break;
			}
			// 删除再加到最后
			hostMap.put(keyTemp, hostMap.remove(keyTemp));
		}
	}

	/* ======================以下是配置器用到的操作================ */
	/**
	 * 增加一个sys
	 * 
	 * @param sysBean
	 */
	public boolean addLocatorSys(LocatorSysBean sysBean) {
		// Null beans and empty or duplicate names are rejected with a printed message and false
		// before anything changes.
		if (sysBean == null || sysBean.getName() == null || sysBean.getName().equals("")) {
			System.out.println("sys名称为空");
			return false;
		}
		if (locatorSysMap.containsKey(sysBean.getName())) {
			System.out.println("sys名称已经存在");
			return false;
		}
		locatorSysMap.put(sysBean.getName(), sysBean);
		// Only name and describe are written; divisions held by the bean are not turned into
		// elements.
		Element sysElement = doc.createElement("sys");
		sysElement.setAttribute("name", sysBean.getName());
		sysElement.setAttribute("describe", sysBean.getDescribe());

		// The first head element is the root that parseXml read, so the new sys also appears in
		// the live nodeList used by later edits.
		Element headElement = (Element) doc.getElementsByTagName("head").item(0);
		headElement.appendChild(sysElement);
		writeXML(doc);
		return true;
	}

	/**
	 * 增加一个division
	 * 
	 * @param sysName
	 * @param divisionBean
	 */
	public boolean addLocatorDivision(String sysName, LocatorDivisionBean divisionBean) {
		if (divisionBean == null || divisionBean.getName() == null || divisionBean.getName().equals("")) {
			System.out.println("division名称为空");
			return false;
		}
		// The system must already be in the map, otherwise this throws.
		Map<String, LocatorDivisionBean> divisionMap = locatorSysMap.get(sysName).getDivisionMap();
		if (divisionMap.containsKey(divisionBean.getName())) {
			System.out.println("division名称已存在");
			return false;
		}

		Element divisionElement = doc.createElement("division");
		divisionElement.setAttribute("name", divisionBean.getName());
		// The map is updated only after the matching sys element is found and the file written;
		// with no matching element nothing changes and false is returned.
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals("sys")) {
				Node sysNode = nodeList.item(i);
				String sysNameTemp = ((Attr) sysNode.getAttributes().getNamedItem("name")).getValue();
				if (sysName.equals(sysNameTemp)) {
					sysNode.appendChild(divisionElement);
					writeXML(doc);
					divisionMap.put(divisionBean.getName(), divisionBean);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * * 增加一个host
	 * 
	 * @param sysName
	 * @param divisionName
	 * @param hostBean
	 */
	public boolean addLocatorHost(String sysName, String divisionName, LocatorHostBean hostBean) {
		if (hostBean == null || hostBean.getName() == null || hostBean.getName().equals("")) {
			System.out.println("host名称为空");
			return false;
		}
		// Both the system and the division must already exist in the maps, otherwise the chained
		// lookup throws.
		Map<String, LocatorHostBean> hostMap = locatorSysMap.get(sysName).getDivisionMap().get(divisionName).getHostMap();
		if (hostMap.containsKey(hostBean.getName())) {
			System.out.println("hostname名称已存在");
			return false;
		}
		Element hostElement = doc.createElement("host");
		hostElement.setAttribute("name", hostBean.getName());
		hostElement.setAttribute("ip", hostBean.getIp());
		hostElement.setAttribute("port", hostBean.getPort());

		// Walks head's sys elements, then that sys's division elements, matching by name. The
		// first sys with the right name decides the result, so a division missing there gives
		// false without looking at later sys elements.
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals("sys")) {
				Node sysNode = nodeList.item(i);
				String sysNameTemp = ((Attr) sysNode.getAttributes().getNamedItem("name")).getValue();
				if (sysName.equals(sysNameTemp)) {
					NodeList divisionNodes = sysNode.getChildNodes();
					for (int j = 0; j < divisionNodes.getLength(); j++) {
						if (divisionNodes.item(j).getNodeName().equals("division")) {
							Node divisionNode = divisionNodes.item(j);
							String divisionNameTemp = ((Attr) divisionNode.getAttributes().getNamedItem("name")).getValue();
							if (divisionName.equals(divisionNameTemp)) {
								divisionNode.appendChild(hostElement);
								writeXML(doc);
								hostMap.put(hostBean.getName(), hostBean);
								return true;
							}
						}
					}
					return false;
				}
			}

		}
		return false;
	}

	/**
	 * 删除一个sys
	 * 
	 * @param sysName
	 */
	public void delLocatorSys(String sysName) {
		// The map entry is dropped before the element search, so if no sys element matches only
		// the map changes. currentSysName and the current element are left as they were.
		locatorSysMap.remove(sysName);
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals("sys")) {
				Node sysNode = nodeList.item(i);
				String sysNameTemp = ((Attr) sysNode.getAttributes().getNamedItem("name")).getValue();
				if (sysName.equals(sysNameTemp)) {
					sysNode.getParentNode().removeChild(sysNode);
					writeXML(doc);
					return;
				}
			}
		}
	}

	/**
	 * 删除一个division
	 * 
	 * @param sysName
	 * @param divisionName
	 */
	public void delLocatorDivision(String sysName, String divisionName) {
		// The system must exist in the map. Its division entry is removed first, and the file is
		// rewritten only when the division element is found under the first matching sys.
		locatorSysMap.get(sysName).getDivisionMap().remove(divisionName);
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals("sys")) {
				Node sysNode = nodeList.item(i);
				String sysNameTemp = ((Attr) sysNode.getAttributes().getNamedItem("name")).getValue();
				if (sysName.equals(sysNameTemp)) {
					NodeList divisionNodes = sysNode.getChildNodes();
					for (int j = 0; j < divisionNodes.getLength(); j++) {
						if (divisionNodes.item(j).getNodeName().equals("division")) {
							Node divisionNode = divisionNodes.item(j);
							String divisionNameTemp = ((Attr) divisionNode.getAttributes().getNamedItem("name")).getValue();
							if (divisionName.equals(divisionNameTemp)) {
								divisionNode.getParentNode().removeChild(divisionNode);
								writeXML(doc);
								return;
							}
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * 删除一个host
	 * 
	 * @param sysName
	 * @param divisionName
	 * @param hostName
	 */
	public void delLocatorHost(String sysName, String divisionName, String hostName) {
		// The host leaves the map first, then the sys, division and host elements are searched by
		// name, each level stopping at its first match. A missing level leaves only the map
		// changed.
		locatorSysMap.get(sysName).getDivisionMap().get(divisionName).getHostMap().remove(hostName);
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals("sys")) {
				Node sysNode = nodeList.item(i);
				String sysNameTemp = ((Attr) sysNode.getAttributes().getNamedItem("name")).getValue();
				if (sysName.equals(sysNameTemp)) {
					NodeList divisionNodes = sysNode.getChildNodes();
					for (int j = 0; j < divisionNodes.getLength(); j++) {
						if (divisionNodes.item(j).getNodeName().equals("division")) {
							Node divisionNode = divisionNodes.item(j);
							String divisionNameTemp = ((Attr) divisionNode.getAttributes().getNamedItem("name")).getValue();
							if (divisionName.equals(divisionNameTemp)) {
								NodeList hostNodes = divisionNode.getChildNodes();
								for (int k = 0; k < hostNodes.getLength(); k++) {
									if (hostNodes.item(k).getNodeName().equals("host")) {
										Node hostNode = hostNodes.item(k);
										String hostNameTemp = ((Attr) hostNode.getAttributes().getNamedItem("name")).getValue();
										if (hostName.equals(hostNameTemp)) {
											hostNode.getParentNode().removeChild(hostNode);
											writeXML(doc);
											return;
										}
									}
								}
								return;
							}
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * 更新sysBean
	 * 
	 * @param oldSysName
	 * @param newSysBean
	 */
	public boolean modifySysBean(String oldSysName, LocatorSysBean newSysBean) {
		// An empty new name, or a rename onto another existing system, is refused before any
		// change; keeping the same name lets only the description change.
		if (newSysBean == null || newSysBean.getName() == null || newSysBean.getName().equals("")) {
			System.out.println("新的sys名称为空");
			return false;
		}
		if (!oldSysName.equals(newSysBean.getName())) {
			if (locatorSysMap.containsKey(newSysBean.getName())) {
				System.out.println("该sys名称已存在");
				return false;
			}
		}

		// The new bean takes over the old division map, so divisions and hosts survive the edit.
		newSysBean.setDivisionMap(locatorSysMap.get(oldSysName).getDivisionMap());
		// With the same name, put replaces the value in place. A rename puts the new key at the
		// end of the insertion order and then drops the old one, so a renamed system moves to the
		// last place in the dialog list.
		if (oldSysName.equals(newSysBean.getName())) {
			locatorSysMap.put(oldSysName, newSysBean);
		} else {
			locatorSysMap.put(newSysBean.getName(), newSysBean);
			locatorSysMap.remove(oldSysName);
			// If the renamed system is the current one, setLocatorCurrentSys updates the current
			// element and writes the file once before the sys element below is renamed and written
			// again.
			if (oldSysName.equals(currentSysName)) {
				setLocatorCurrentSys(newSysBean.getName());
			}
		}

		// The sys element is still found by the old name, since only the map has been renamed so
		// far.
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals("sys")) {
				Node sysNode = nodeList.item(i);
				String sysNameTemp = ((Attr) sysNode.getAttributes().getNamedItem("name")).getValue();
				if (oldSysName.equals(sysNameTemp)) {
					Attr sysNameNode = (Attr) sysNode.getAttributes().getNamedItem("name");
					sysNameNode.setValue(newSysBean.getName());

					Attr sysDescNode = (Attr) sysNode.getAttributes().getNamedItem("describe");
					sysDescNode.setValue(newSysBean.getDescribe());
					writeXML(doc);
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * 更新DivisionBean
	 * 
	 * @param sysName
	 * @param oldDivisionName
	 * @param newDivisionBean
	 */
	public boolean modifyDivisionBean(String sysName, String oldDivisionName, LocatorDivisionBean newDivisionBean) {
		// Same checks as modifySysBean one level down: the system must exist, an empty name or a
		// clash with another division is refused, and the hosts carry over to the new bean.
		if (newDivisionBean == null || newDivisionBean.getName() == null || newDivisionBean.getName().equals("")) {
			System.out.println("新的division名称为空");
			return false;
		}
		Map<String, LocatorDivisionBean> divisionMap = locatorSysMap.get(sysName).getDivisionMap();
		if (!newDivisionBean.getName().equals(oldDivisionName)) {
			if (divisionMap.containsKey(newDivisionBean.getName())) {
				System.out.println("该division名称已存在");
				return false;
			}
		}

		newDivisionBean.setHostMap(divisionMap.get(oldDivisionName).getHostMap());
		// A same-name edit keeps the division's position; a rename moves it to the end of the
		// system's division map.
		if (newDivisionBean.getName().equals(oldDivisionName)) {
			divisionMap.put(oldDivisionName, newDivisionBean);
		} else {
			divisionMap.put(newDivisionBean.getName(), newDivisionBean);
			divisionMap.remove(oldDivisionName);
		}

		// Only the division element's name attribute changes, and the file is rewritten only when
		// that element is found under the first matching sys.
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals("sys")) {
				Node sysNode = nodeList.item(i);
				String sysNameTemp = ((Attr) sysNode.getAttributes().getNamedItem("name")).getValue();
				if (sysName.equals(sysNameTemp)) {
					NodeList divisionNodes = sysNode.getChildNodes();
					for (int j = 0; j < divisionNodes.getLength(); j++) {
						if (divisionNodes.item(j).getNodeName().equals("division")) {
							Node divisionNode = divisionNodes.item(j);
							String divisionNameTemp = ((Attr) divisionNode.getAttributes().getNamedItem("name")).getValue();
							if (oldDivisionName.equals(divisionNameTemp)) {
								Attr divisionNameNode = (Attr) divisionNode.getAttributes().getNamedItem("name");
								divisionNameNode.setValue(newDivisionBean.getName());
								writeXML(doc);
								return true;
							}
						}
					}
					return false;
				}
			}

		}
		return false;
	}

	/**
	 * 更新HostBean
	 * 
	 * @param selectedSysName
	 * @param selectedDivisionName
	 * @param selectedHostName
	 * @param newHostBean
	 */
	public boolean modifyHostBean(String selectedSysName, String selectedDivisionName, String selectedHostName, LocatorHostBean newHostBean) {
		// Unlike the other edit methods, rejections here return false without printing.
		if (newHostBean == null || newHostBean.getName() == null || newHostBean.getName().equals("")) {
			return false;
		}
		Map<String, LocatorHostBean> hostMap = locatorSysMap.get(selectedSysName).getDivisionMap().get(selectedDivisionName).getHostMap();
		if (!selectedHostName.equals(newHostBean.getName())) {
			if (hostMap.containsKey(newHostBean.getName())) {
				return false;
			}
		}

		/* 修改map */
		hostMap.remove(selectedHostName);
		// Removing before putting always moves the edited host to the end of the map, even with an
		// unchanged name: A,B,C with B edited becomes A,C,B. This is the order
		// setFirstHostOfDivision rotates; the element in the file keeps its place.
		hostMap.put(newHostBean.getName(), newHostBean);

		// The element is matched by the old host name, and its ip, name and port attributes are
		// overwritten; the map change above is already done whatever this search finds.
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals("sys")) {
				Node sysNode = nodeList.item(i);
				String sysName = ((Attr) sysNode.getAttributes().getNamedItem("name")).getValue();
				if (sysName.equals(selectedSysName)) {
					NodeList divisionNodes = sysNode.getChildNodes();
					for (int j = 0; j < divisionNodes.getLength(); j++) {
						if (divisionNodes.item(j).getNodeName().equals("division")) {
							Node divisionNode = divisionNodes.item(j);
							String divisionName = ((Attr) divisionNode.getAttributes().getNamedItem("name")).getValue();
							if (divisionName.equals(selectedDivisionName)) {
								NodeList hostNodes = divisionNode.getChildNodes();
								for (int k = 0; k < hostNodes.getLength(); k++) {
									if (hostNodes.item(k).getNodeName().equals("host")) {
										Node hostNode = hostNodes.item(k);
										String hostName = ((Attr) hostNode.getAttributes().getNamedItem("name")).getValue();
										if (hostName.equals(selectedHostName)) {
											/* 修改xml */
											Attr hostIpNode = (Attr) hostNode.getAttributes().getNamedItem("ip");
											Attr hostNameNode = (Attr) hostNode.getAttributes().getNamedItem("name");
											Attr hostPortNode = (Attr) hostNode.getAttributes().getNamedItem("port");
											hostIpNode.setValue(newHostBean.getIp());
											hostNameNode.setValue(newHostBean.getName());
											hostPortNode.setValue(newHostBean.getPort());
											writeXML(doc);
											return true;
										}
									}
								}
								return false;
							}
						}
					}
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * Empties the primbayimage folder under the working directory; the folder itself is kept.
	 */
	public static void deletePrims(){
		String primdir = SystemConfig.getSystemWorkingDir() + "primbayimage" + File.separator;
		deleteAllFiles(new File(primdir));
	}
	
	public static void deleteFiletran(){
		String primdir = SystemConfig.getSystemWorkingDir() + "filetran" + File.separator;
		deleteAllFiles(new File(primdir));
	}
	
	/**
	 * Depth-first: each subdirectory is emptied before its own delete, because File.delete does
	 * not remove a non-empty directory. The directory passed in is not deleted, and failed deletes
	 * are ignored.
	 */
	private static void deleteAllFiles(File f) {
		if (f.exists()) {
			File[] files = f.listFiles();
			// listFiles returns null when the path is not a directory or cannot be read.
			if (files == null) {
				return;
			}
			for (File file : files) {
				if (file.isDirectory()) {
					deleteAllFiles(file);
					file.delete();
				} else if (file.isFile()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Manual run: prints one division's hosts, moves a named host to the front, prints again to
	 * show the new order, then opens the dialog. The system and division names must exist in the
	 * file, otherwise this throws.
	 */
	public static void main(String[] args) {
		LocatorXmlOper locatorXmlOper = LocatorXmlOper.getInstance();

		locatorXmlOper.getLocatorSysMap();

		LocatorDivisionBean divisionBean = locatorXmlOper.getDivisionBean("mcc0", "division1");
		Map<String, LocatorHostBean> hostMap = divisionBean.getHostMap();
		Iterator<Map.Entry<String, LocatorHostBean>> iterHost = hostMap.entrySet().iterator();
		while (iterHost.hasNext()) {
			Map.Entry<String, LocatorHostBean> entryHost = iterHost.next();
			System.out.print("\t\t" + entryHost.getKey() + ":");
			LocatorHostBean hostBean = entryHost.getValue();
			System.out.print("\t\t" + hostBean.getIp());
			System.out.print("\t" + hostBean.getName());
			System.out.println("\t" + hostBean.getPort());
		}

		locatorXmlOper.setFirstHostOfDivision(divisionBean, "scd-sun-3");
		// Fetching again returns the same bean, since the reordering changed the live host map in
		// place.
		LocatorDivisionBean divisionBean1 = locatorXmlOper.getDivisionBean("mcc0", "division1");
		hostMap = divisionBean1.getHostMap();
		iterHost = hostMap.entrySet().iterator();
		while (iterHost.hasNext()) {
			Map.Entry<String, LocatorHostBean> entryHost = iterHost.next();
			System.out.print("\t\t" + entryHost.getKey() + ":");
			LocatorHostBean hostBean = entryHost.getValue();
			System.out.print("\t\t" + hostBean.getIp());
			System.out.print("\t" + hostBean.getName());
			System.out.println("\t" + hostBean.getPort());
		}

		locatorXmlOper.showSelectLocatorSys();
	}

}
