/*
 * Wraps a prepared list of DataUnits that FileMessageBuilder returns unchanged as its message
 * body; the list is stored as given, so a null list stays null.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;

import java.util.List;

public class FileMessageBlueprint {

    private List<DataUnit> messageBody = null;

    public FileMessageBlueprint(List<DataUnit> message) {
        this.messageBody = message;
    }

    public List<DataUnit> getMessageBody() {
        return messageBody;
    }

}
