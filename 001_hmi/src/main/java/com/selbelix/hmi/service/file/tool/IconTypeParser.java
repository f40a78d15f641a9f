/*
 * Loads icon type definitions from an XML resource on the classpath into a static list on the
 * first getIconTypes call, and serves later calls from that list. parse dispatches each root child
 * by element name, and parseSysIcon turns every child named 图元 under the system section into one
 * IconType, reading its attributes and then its typed child elements. getIconType searches the
 * loaded list by postfix and triggers the load itself if it has not happened yet.
 */
package com.selbelix.hmi.service.file.tool;

import java.io.InputStream;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class IconTypeParser {

	/**
	 * Stays null until the first getIconTypes call; afterwards it holds the IconType entries added
	 * by parseSysIcon, in document order.
	 */
	private static ArrayList<IconType> iconTypes = null;
	
	public static ArrayList<IconType> getIconTypes(){
		
		if(iconTypes == null){
			// The list is assigned before parsing, so if building or parsing throws, the empty or
			// partly filled list is kept and later calls return it without reading the resource
			// again.
			iconTypes = new ArrayList<IconType>();
			
			InputStream tagConfigureFile = IconTypeParser.class.getResourceAsStream("/uiframework/uiPopupMenu/device/graph_icontype.xml");
	        SAXBuilder builder = new SAXBuilder();  
	        Document documentToParse;
	        
			try {
				documentToParse = builder.build(tagConfigureFile);
				parse(documentToParse);
                
			} catch (Exception e) {
				// A parse error, including a NumberFormatException from a non-numeric count or
				// priority, ends parsing here; entries added before the failure stay in the list.
				e.printStackTrace();
			}
		}
		return iconTypes;
	}
	
	private static void parse(Document documentToParse){
		
		Element element = documentToParse.getRootElement();
        int count = ParserTool.getSubElementCount(element);
        for (int i=0; i<count; ++i){	
        	Element elementI = ParserTool.getElement(element, i);
        	// Root children with any other name are skipped.
        	if (elementI.getName().equals("系统图元")){
        		parseSysIcon(elementI);
        	}else if (elementI.getName().equals("扩展图元")){
        		parseExtendIcon(elementI);
        	}	
        }
	}
	
	private static void parseExtendIcon(Element elementExtendIcon){
		 int count = ParserTool.getSubElementCount(elementExtendIcon);
	     for (int i=0; i<count; ++i){	 
	        	Element elementI = ParserTool.getElement(elementExtendIcon, i);
	        	if(elementI.getName().equals("结构模板")){
	        	}
	     }   
	}
	
	
	private static void parseSysIcon(Element elementSysIcon){
		
		int count = ParserTool.getSubElementCount(elementSysIcon);
		for(int i=0;i<count;i++){
			Element elementI = ParserTool.getElement(elementSysIcon, i);
			// Only children named 图元 create an entry; other children of the system section are
			// ignored.
			if(elementI.getName().equals("图元")){
				IconType iconType = new IconType();
				//节点属性
				String type_id = elementI.getAttributeValue("类型号");
				String type_name = elementI.getAttributeValue("类型名称");
				String type_postfix = elementI.getAttributeValue("后缀名");
				String type_dirname = elementI.getAttributeValue("目录名");
				String type_iconname = elementI.getAttributeValue("元素名");
				
				iconType.setType_id(type_id);
				iconType.setType_name(type_name);
				iconType.setType_postfix(type_postfix);
				iconType.setSubsetName(type_dirname);
				iconType.setIconName(type_iconname);

				//子节点列表
				int countI = ParserTool.getSubElementCount(elementI); 
				for(int j=0;j<countI;j++){
					Element elementJ = ParserTool.getElement(elementI, j);
					String attribute = elementJ.getText();
					if(elementJ.getName().equals("图元最大PIN数")){
						iconType.setMax_pin(Integer.parseInt(attribute));
					}
					else if(elementJ.getName().equals("系统是否使用")){
						// Flags are true only when the text is exactly "1"; "true" or " 1" yields
						// false.
						iconType.setIs_inuse(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("图元带有敏感区")){
						iconType.setHas_sensitive(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("动态着色")){
						iconType.setIs_dynamic(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("拓扑着色")){
						iconType.setIs_topo(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("循环显示")){
						iconType.setIs_loop(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("实时刷新")){
						iconType.setIs_realtime(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("电压相关")){
						iconType.setNeed_vol(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("值域优先级")){
						iconType.setValue_priority(Integer.valueOf(attribute));
					}
					else if(elementJ.getName().equals("动态着色优先级")){
						iconType.setDynamic_priority(Integer.valueOf(attribute));
					}
					else if(elementJ.getName().equals("拓扑着色优先级")){
						iconType.setTopo_priority(Integer.valueOf(attribute));
					}
					else if(elementJ.getName().equals("电压色优先级")){
						iconType.setVoltage_priority(Integer.valueOf(attribute));
					}
					else if(elementJ.getName().equals("自定义动态着色优先级")){
						iconType.setCustomdy_priority(Integer.valueOf(attribute));
					}
					else if(elementJ.getName().equals("需要值域")){
						iconType.setNeed_value(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("自动生成值域")){
						iconType.setAuto_value(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("需要状态域")){
						iconType.setNeed_status(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("自动生成状态域")){
						iconType.setAuto_status(attribute.equals("1"));
					}
					else if(elementJ.getName().equals("需要自定义状态")){
						iconType.setNeed_customdy(attribute.equals("1"));
					}
					else if(elementJ.getName().startsWith("对应表号")){
						// Only the suffixes 1 to 4 add a table name, in document order; 对应表号5, for
						// example, matches the prefix but none of the loop names, so it is
						// ignored.
						for(int k=1;k<=4;k++){
							if(elementJ.getName().equals("对应表号"+k)){
								iconType.getTableNames().add(attribute);
								break;
							}
						}
					}else if(elementJ.getName().equals("图元状态数")){
						//其后紧跟的state_num个子元素为状态名
						int state_num = Integer.parseInt(elementJ.getText());
						// With a count text of 3, the next three siblings are read as state names
						// and j advances by 3, so the outer loop resumes after them instead of
						// treating them as properties.
						for(int k=1;k<=state_num;k++){
							j++;
							Element stateNameElement = ParserTool.getElement(elementI, j);
							String stateName = stateNameElement.getText();
							iconType.getStateNames().add(stateName);
						}
					}
					else if(elementJ.getName().equals("图元平面数")){
						//其后紧跟的plane_num个子元素为平面名
						int plane_num = Integer.parseInt(elementJ.getText());
						for(int k=1;k<=plane_num;k++){
							j++;
							Element planeNameElement = ParserTool.getElement(elementI, j);
							String planeName = planeNameElement.getText();
							iconType.getPlaneNames().add(planeName);
						}
					}
				}
				iconTypes.add(iconType);
			}
		}
		
	}
	
	/**
	 * Returns the first loaded entry whose postfix, with a dot prepended, equals the argument
	 * ignoring case, so ".ABC" matches a stored postfix of "abc" but "abc" does not; returns null
	 * when nothing matches.
	 */
	public static IconType getIconType(String type_postfix){
		
		IconType iconType = null;
		for(int i=0;i<IconTypeParser.getIconTypes().size();i++){
			IconType it = IconTypeParser.getIconTypes().get(i);
			if(("."+it.getType_postfix()).equalsIgnoreCase(type_postfix)){
				iconType = it;
				break;
			}
		}
		return iconType;
	}
	
	/**
	 * Runs only the load, so the resource can be parsed outside the application.
	 */
	public static void main(String[] args){
		IconTypeParser.getIconTypes();
	}
	
}
