/*
 * Callback that AlmAudSinglton invokes with each received message or exception object.
 */
package com.selbelix.hmi.service.almaud;

public interface AlmAudListener {
    public void almAudPerformed(Object msg);
}
