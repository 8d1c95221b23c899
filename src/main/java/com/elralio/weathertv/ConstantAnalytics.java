/*
 * Names the analytics event strings: the close events the settings screen sends when the boot
 * alert, auto update or desktop scroll is turned off, the city add and remove events, and a
 * city-name key.
 */
package com.elralio.weathertv;

public class ConstantAnalytics {

    /**
     * 关闭开机自启动动
     */
    public static final String COLSE_BOOT_COMPLETED = "colse_boot_completed";
    /**
     * 关闭自动更新
     */
    public static final String COLSE_AUTO_UPDATE = "colse_auto_update";
    /**
     * 关闭桌面滚动
     */
    public static final String COLSE_SCROLL_DESKTOP = "colse_scroll_desktop";
    /**
     * 移除城市
     */
    public static final String REMOVE_CITY = "remove_city";
    /**
     * 添加城市
     */
    public static final String ADD_CITY = "add_city";

    public static final String KEY_CITY_NAME ="city_name";
    
}
