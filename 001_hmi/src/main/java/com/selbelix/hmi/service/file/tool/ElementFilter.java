/*
 * JDOM filter that accepts Element objects and rejects every other content object.
 */
package com.selbelix.hmi.service.file.tool;

import org.jdom.Element;
import org.jdom.filter.Filter;

class ElementFilter implements Filter{
	public boolean matches(Object obj){
		if(obj instanceof Element){
			return true;
		}
		return false;
	}
}
