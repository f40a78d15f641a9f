/*
 * Holds the result of paging: the total page count and the number of records per page. A shared
 * per-page maximum is loaded once from system.properties when the class is first used.
 */
package com.selbelix.hmi.service.oodb;

import com.selbelix.hmi.service.common.conf.ConfigUtil;

import java.util.Properties;

/******************************
 * 
 * 分页相关信息
 *
 ******************************/
public class PageBean {

    private int pages;//总页数
    private int recordsInOnePage;//一页最多有的记录数目
    public static Long MAXSIZEONEPAGE;// 一页允许的最大容量，从system.properties读取
    public final static  int ROUNDSIZE=10000;

    static {
        // If MAXSIZEONEPAGE is missing, getProperty returns null and trim throws. If it is not a
        // number, parseLong throws. Either way class initialisation fails and PageBean cannot be
        // used.
        Properties properties = ConfigUtil.getConfProperties("system.properties");
        String size=properties.getProperty("MAXSIZEONEPAGE").trim();
        MAXSIZEONEPAGE = Long.parseLong(size);
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getRecordsInOnePage() {
        return recordsInOnePage;
    }

    public void setRecordsInOnePage(int recordsInOnePage) {
        this.recordsInOnePage = recordsInOnePage;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("pages=").append(pages).append(";  ")
        	.append("recordsOnePage=").append(recordsInOnePage);
        return buffer.toString();
    }

    public static void main(String[] args){
        // Prints 15728640, which is 1024*1024*15, next to the configured maximum for comparison.
        System.out.println(1024*1024*15);
        System.out.println(MAXSIZEONEPAGE);
    }
}
