package com.selbelix.hmi.service;

/**
 * 负责各个代理类的继承统一规范。
 */
public interface IAgent {

}
