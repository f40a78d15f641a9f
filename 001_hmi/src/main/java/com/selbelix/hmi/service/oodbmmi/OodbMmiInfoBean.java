/*
 * Mutable holder for one subscription's settings, passed whole to the message blueprint.
 * OodbMmiService.send reads domain, system and bobName from it to resolve the context and
 * application IDs for the session.
 */
package com.selbelix.hmi.service.oodbmmi;

public class OodbMmiInfoBean {
    private int index = 0;
    /**
     * Null until set. send uses it for both ID lookups and as the session's domain.
     */
    private String domain = null;
    /**
     * Paired with domain to look up the context ID. An unknown pair makes send report an error to
     * the proxy and send nothing.
     */
    private String system = null;
    private String mmiName = null;
    private int callbackid = 0;
    private int period = 0;
    private long version = 0;
    /**
     * Paired with domain to look up the application ID that send puts into the session.
     */
    private String bobName = null;

    public String getBobName() {
		return bobName;
	}

	public void setBobName(String bobName) {
		this.bobName = bobName;
	}

	public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getMmiName() {
        return mmiName;
    }

    public void setMmiName(String mmiName) {
        this.mmiName = mmiName;
    }

    public int getCallbackid() {
        return callbackid;
    }

    public void setCallbackid(int callbackid) {
        this.callbackid = callbackid;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
