/*
 * Holds a file's name and path together with four more values, fid, bsm, isup and sj, each read
 * and written only through its own getter and setter, with no checks or defaults beyond Java's
 * null for strings and zero for ints.
 */
package com.xc.mapcomponent;

public class FileInfo {
    private String filename;
    private String filepath;
    private int fid;
    private String bsm;
    private int isup;
    private String sj;


    public int getFid() {
        return fid;
    }
    public String getBsm() {
        return bsm;
    }
    public String getSj() {
        return sj;
    }
    public int getIsup() {
        return isup;
    }
    public void setFid(int fid) {
        this.fid = fid;
    }
    public void setBsm(String bsm) {
        this.bsm = bsm;
    }
    public void setSj(String sj) {
        this.sj = sj;
    }
    public void setIsup(int isup) {
        this.isup = isup;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
