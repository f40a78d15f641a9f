package com.selbelix.hmi.service.file.tool;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Properties of an icon type; identity rests on type_postfix alone.
 */
public class IconType implements Serializable{
	
	private int  max_pin = 0;
    private String type_name = "";  
    private String type_id = "";
    private String type_postfix = ""; 
    private String subsetName = "";
    private String iconName="";
    private boolean is_inuse = false;
    private boolean has_sensitive = false;
    private boolean is_dynamic = false;
    private boolean is_topo = false;
    private boolean is_loop = false;
    private boolean is_realtime = false;
    
    /**
     * The priorities start at -1 and need_vol starts true, while all other flags start false.
     */
    private int  value_priority = -1;
    private int  dynamic_priority = -1;
    private int  topo_priority = -1;
    private int  voltage_priority = -1;
    private int  customdy_priority = -1;
    
    private boolean need_value = false;
    private boolean auto_value = false;
    private boolean need_status = false;
    private boolean auto_status = false;
    private boolean need_customdy = false;
    private boolean need_vol = true;
    /**
     * The raw lists are returned and replaced by reference, so callers share them with this
     * object.
     */
    private ArrayList tableNames = new ArrayList();  
    private ArrayList stateNames = new ArrayList();  
    private ArrayList planeNames = new ArrayList(); 
	@Override
	public boolean equals(Object obj) {
		// Two icon types are equal when their postfixes match; type_postfix must not be null here.
		// hashCode is not overridden, so hash-based collections can keep equal icon types apart.
		if(!(obj instanceof IconType))return false;
		IconType other = (IconType)obj;
		if(type_postfix.equals(other.getType_postfix()))return true;
		return false;
	}
	
	@Override
	public String toString() {
		return type_name+" "+type_postfix;
	}
	
	/**
	 * @return the max_pin
	 */
	public int getMax_pin() {
		return max_pin;
	}
	/**
	 * @param max_pin the max_pin to set
	 */
	public void setMax_pin(int max_pin) {
		this.max_pin = max_pin;
	}
	/**
	 * @return the type_name
	 */
	public String getType_name() {
		return type_name;
	}
	/**
	 * @param type_name the type_name to set
	 */
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	/**
	 * @return the type_id
	 */
	public String getType_id() {
		return type_id;
	}
	/**
	 * @param type_id the type_id to set
	 */
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	/**
	 * @return the type_postfix
	 */
	public String getType_postfix() {
		return type_postfix;
	}
	/**
	 * @param type_postfix the type_postfix to set
	 */
	public void setType_postfix(String type_postfix) {
		this.type_postfix = type_postfix;
	}
	/**
	 * @return the is_inuse
	 */
	public boolean isIs_inuse() {
		return is_inuse;
	}
	/**
	 * @param is_inuse the is_inuse to set
	 */
	public void setIs_inuse(boolean is_inuse) {
		this.is_inuse = is_inuse;
	}
	/**
	 * @return the has_sensitive
	 */
	public boolean isHas_sensitive() {
		return has_sensitive;
	}
	/**
	 * @param has_sensitive the has_sensitive to set
	 */
	public void setHas_sensitive(boolean has_sensitive) {
		this.has_sensitive = has_sensitive;
	}
	/**
	 * @return the is_dynamic
	 */
	public boolean isIs_dynamic() {
		return is_dynamic;
	}
	/**
	 * @param is_dynamic the is_dynamic to set
	 */
	public void setIs_dynamic(boolean is_dynamic) {
		this.is_dynamic = is_dynamic;
	}
	/**
	 * @return the is_topo
	 */
	public boolean isIs_topo() {
		return is_topo;
	}
	/**
	 * @param is_topo the is_topo to set
	 */
	public void setIs_topo(boolean is_topo) {
		this.is_topo = is_topo;
	}
	/**
	 * @return the is_loop
	 */
	public boolean isIs_loop() {
		return is_loop;
	}
	/**
	 * @param is_loop the is_loop to set
	 */
	public void setIs_loop(boolean is_loop) {
		this.is_loop = is_loop;
	}
	/**
	 * @return the is_realtime
	 */
	public boolean isIs_realtime() {
		return is_realtime;
	}
	/**
	 * @param is_realtime the is_realtime to set
	 */
	public void setIs_realtime(boolean is_realtime) {
		this.is_realtime = is_realtime;
	}
	/**
	 * @return the value_priority
	 */
	public int getValue_priority() {
		return value_priority;
	}
	/**
	 * @param value_priority the value_priority to set
	 */
	public void setValue_priority(int value_priority) {
		this.value_priority = value_priority;
	}
	/**
	 * @return the dynamic_priority
	 */
	public int getDynamic_priority() {
		return dynamic_priority;
	}
	/**
	 * @param dynamic_priority the dynamic_priority to set
	 */
	public void setDynamic_priority(int dynamic_priority) {
		this.dynamic_priority = dynamic_priority;
	}
	/**
	 * @return the topo_priority
	 */
	public int getTopo_priority() {
		return topo_priority;
	}
	/**
	 * @param topo_priority the topo_priority to set
	 */
	public void setTopo_priority(int topo_priority) {
		this.topo_priority = topo_priority;
	}
	/**
	 * @return the voltage_priority
	 */
	public int getVoltage_priority() {
		return voltage_priority;
	}
	/**
	 * @param voltage_priority the voltage_priority to set
	 */
	public void setVoltage_priority(int voltage_priority) {
		this.voltage_priority = voltage_priority;
	}
	/**
	 * @return the customdy_priority
	 */
	public int getCustomdy_priority() {
		return customdy_priority;
	}
	/**
	 * @param customdyPriority the customdy_priority to set
	 */
	public void setCustomdy_priority(int customdyPriority) {
		customdy_priority = customdyPriority;
	}
	/**
	 * @return the need_value
	 */
	public boolean isNeed_value() {
		return need_value;
	}
	/**
	 * @param need_value the need_value to set
	 */
	public void setNeed_value(boolean need_value) {
		this.need_value = need_value;
	}
	/**
	 * @return the auto_value
	 */
	public boolean isAuto_value() {
		return auto_value;
	}
	/**
	 * @param auto_value the auto_value to set
	 */
	public void setAuto_value(boolean auto_value) {
		this.auto_value = auto_value;
	}
	/**
	 * @return the need_status
	 */
	public boolean isNeed_status() {
		return need_status;
	}
	/**
	 * @param need_status the need_status to set
	 */
	public void setNeed_status(boolean need_status) {
		this.need_status = need_status;
	}
	/**
	 * @return the auto_status
	 */
	public boolean isAuto_status() {
		return auto_status;
	}
	/**
	 * @param auto_status the auto_status to set
	 */
	public void setAuto_status(boolean auto_status) {
		this.auto_status = auto_status;
	}
	/**
	 * @return the need_customdy
	 */
	public boolean isNeed_customdy() {
		return need_customdy;
	}
	/**
	 * @param needCustomdy the need_customdy to set
	 */
	public void setNeed_customdy(boolean needCustomdy) {
		need_customdy = needCustomdy;
	}
	/**
	 * @return the tableNames
	 */
	public ArrayList getTableNames() {
		return tableNames;
	}
	/**
	 * @param tableNames the tableNames to set
	 */
	public void setTableNames(ArrayList tableNames) {
		this.tableNames = tableNames;
	}
	/**
	 * @return the stateNames
	 */
	public ArrayList<String> getStateNames() {
		// The getter declares ArrayList<String> over a raw list, so any element type put in
		// through the setter is only caught when read as a String.
		return stateNames;
	}
	/**
	 * @param stateNames the stateNames to set
	 */
	public void setStateNames(ArrayList stateNames) {
		this.stateNames = stateNames;
	}
	/**
	 * @return the planeNames
	 */
	public ArrayList<String> getPlaneNames() {
		return planeNames;
	}
	/**
	 * @param planeNames the planeNames to set
	 */
	public void setPlaneNames(ArrayList planeNames) {
		this.planeNames = planeNames;
	}
	/**
	 * @return the subsetName
	 */
	public String getSubsetName() {
		return subsetName;
	}
	/**
	 * @param subsetName the subsetName to set
	 */
	public void setSubsetName(String subsetName) {
		this.subsetName = subsetName;
	}
	/**
	 * @return the iconName
	 */
	public String getIconName() {
		return iconName;
	}
	/**
	 * @param iconName the iconName to set
	 */
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	
	/**
	 * @return the need_vol
	 */
	public boolean isNeed_vol() {
		return need_vol;
	}
	/**
	 * @param need_vol the need_vol to set
	 */
	public void setNeed_vol(boolean need_vol) {
		this.need_vol = need_vol;
	}

}
