/*
 * Holds the request codes, host-list strategies, field lengths and fixed load strategy used when
 * LocatorService builds locator requests.
 */
package com.selbelix.hmi.service.locator;

/**
 * 定义与locator相关的常量
 */
public class LocatorStaticFinals {
    
    public final static byte LOCATE_BY_NAME = 2;
    public final static byte LOCATE_BY_ID = 3;
    public final static byte LOCATE_BY_APPOINT = 7;
    public final static byte LOCATE_GET_IP = 4;
    
    public final static byte GET_SERVICES = 9;
    public final static byte GET_HOSTS = 11;
    /**
     * LocatorService passes these values as the strategy for primary and backup host requests.
     */
    public final static byte GET_HOST_STRATEGY = 1;
    public final static byte GET_BACKUP_STRATEGY = 2;
    public final static short STRING_LENGTH = 40;
    public final static short IP_LENGTH = 16;
    /**
     * 负载均衡策略固定为0
     */
    public static final int LOAD_STRATEGY = 0;

}
