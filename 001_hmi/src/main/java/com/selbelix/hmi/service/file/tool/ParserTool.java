/*
 * Gives index-based access to the children of a JDOM element, counting only the content that
 * ElementFilter passes.
 */
package com.selbelix.hmi.service.file.tool;

import java.util.List;

import org.jdom.Element;

public class ParserTool {
	
    //取第index个子元素
    public static Element  getElement(Element element, int index){
    	
        @SuppressWarnings("deprecation")
		List content = element.getContent(new ElementFilter());
        // The filtered list is rebuilt on each call; an index outside it throws
        // IndexOutOfBoundsException from List.get.
        Element result = (Element)content.get(index);
      
        return result;
        
    }    
    
    /**
     * Returns the size of the same filtered list, so valid getElement indexes run from 0 to this
     * count minus one.
     */
    public static int getSubElementCount(Element element){
    	
        @SuppressWarnings("deprecation")
		List content = element.getContent(new ElementFilter());
        
        return content.size();
        
    } 
}
