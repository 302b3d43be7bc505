/*
 * Holds the server address constants. Every endpoint except getProject is built by appending a
 * path to IP, which is read once from the netURL.IP system property when the class loads.
 */
package com.xc.utils;

public class NetURL {

    // 巡护相关接口地址
    public static final String IP2 ="http://203.0.113.20:8081/qianzhong/LocationImage_QZ/";
    // The service address; the system property "netURL.IP" points it elsewhere (tests: this machine).
    public static final String IP = System.getProperty("netURL.IP", "http://203.0.113.10:8000/");

    /**
     * The default IP ends with a slash, so getUser is IP followed directly by cms/user/login.
     */
    public static final String getUser = IP+"cms/user/login";

    public static final String ImageURL = IP +"assets";

    /**
     * This is only a relative path, with no base address in front of it.
     */
    public static final String getProject = "v1/gbxm/getGBXMListByRegion";

    public static final String extent = IP+"v1/extent";

    public static final String info = IP+"v1/info";

    public static final String path = IP+"v1/path";

    public static final String patrols = IP+"v1/patrols";

    public static final String picture = IP+"v1/picture";

}
