/*
 * Mutable holder for one remote command request, carrying the user and node it is issued as, a
 * timeout and the command text, each read and written through its own getter and setter.
 */
package com.selbelix.hmi.service.rcmd;

/**
 * 远程命令请求的信息：用户名、节点名、超时时间和命令
 */
public class RCmdRequestBean {

    private String username;
    private String nodename;
    /**
     * Stored as given; no range is checked here.
     */
    private int timeout;
    private String cmd;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
