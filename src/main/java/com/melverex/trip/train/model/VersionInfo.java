package com.melverex.trip.train.model;

/*
 * VersionInfo.java
 *
 * APK版本的信息
 */

public final class VersionInfo {
    /**
     * 下载路径
     */
    public String url;

    /**
     * 版本号
     */
    public String versionCode;

    /**
     * 版本的描述
     */
    public String description;

    /**
     * 版本名称
     */
    public String versionName;

    /**
     * "1" 为强制更新
     */
    public String forceUpdate;
}
