/*
 * Static holders for reward amounts, the share link and platform app IDs; ServerConfig.apply fills
 * them after a successful config fetch.
 */
package config;

// 后台配置里的奖励数量、分享地址和各平台的应用 ID
public class AppSettings {
    public static int adReward;
    public static int vipMultiple = 1;
    public static int dailyReward;
    public static int qqShareReward;
    public static int wxShareReward;
    public static int momentsShareReward;
    public static int signUpReward;
    public static String shareUrl = "";
    public static String wxAppId = "";
    public static String qqAppId = "";
}
