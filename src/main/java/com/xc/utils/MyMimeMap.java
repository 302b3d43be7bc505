/*
 * Builds a fresh map on every call from file suffix to MIME type, so a caller may change its copy
 * without affecting others. Keys include the leading dot and are lower case, so a caller must
 * lower-case the suffix before looking it up.
 */
package com.xc.utils;

import java.util.HashMap;

/**
 * File suffix (with its dot, lower case) to MIME type, for opening files with another app.
 */
public class MyMimeMap {

    /**
     * An unlisted suffix gives null from get. Both .htm and .html map to the same type, as do .jpg
     * and .jpeg.
     */
    public static HashMap<String, String> getMimeMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(".txt", "text/plain");
        map.put(".htm", "text/html");
        map.put(".html", "text/html");
        map.put(".xml", "text/xml");
        map.put(".csv", "text/csv");
        map.put(".pdf", "application/pdf");
        map.put(".doc", "application/msword");
        map.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        map.put(".xls", "application/vnd.ms-excel");
        map.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        map.put(".ppt", "application/vnd.ms-powerpoint");
        map.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        map.put(".zip", "application/zip");
        map.put(".rar", "application/x-rar-compressed");
        map.put(".apk", "application/vnd.android.package-archive");
        map.put(".jpg", "image/jpeg");
        map.put(".jpeg", "image/jpeg");
        map.put(".png", "image/png");
        map.put(".gif", "image/gif");
        map.put(".bmp", "image/bmp");
        map.put(".mp3", "audio/mpeg");
        map.put(".wav", "audio/x-wav");
        map.put(".amr", "audio/amr");
        map.put(".mp4", "video/mp4");
        map.put(".3gp", "video/3gpp");
        map.put(".avi", "video/x-msvideo");
        return map;
    }
}
