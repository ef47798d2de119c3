package com.BrateFen.net.bean;

/**
 * SdkManager.init 的配置，目前没有字段
 */
public class InitConfig {
}
