/*
 * Global mutable static settings and login state shared by the SDK classes. InitTask overwrites
 * gameId and signSuffix with the game's appId and appKey.
 */
package com.BrateFen.config;

/**
 * SDK 的全局配置与登录状态
 */
public class Constants {
    /** 服务器地址，可由系统属性 sdk.baseUrl 指定 */
    public static String BASE_URL = System.getProperty("sdk.baseUrl", "http://127.0.0.1:8080/sdk");
    public static String PAY_PATH = "/pay";
    public static String PAY_TYPE_DIRECT = "direct";
    /** 游戏的 appId 与 appKey，init 时被替换 */
    public static String gameId = "10001";
    public static String signSuffix = "0123456789abcdef";
    /** signKey + signSuffix 共 24 位，即 3DES 的密钥 */
    public static String signKeyGuest = "guestkey";
    public static String signKeyUser = "";
    public static String agentId = "";
    public static String userName = "";
    public static String userCode = "";
    public static String userId = "";
    public static boolean hasAgent = false;
    public static boolean isLoggedOut = false;
    public static boolean isPayEnabled = false;
    public static boolean isPhoneLoginType = false;
    public static boolean isRealNameEnabled = false;
}
