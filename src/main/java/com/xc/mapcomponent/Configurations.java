package com.xc.mapcomponent;

import midetor.hymn.Methods.ConfigurationsClass;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's Application: the signed-in user's state and the project fields the screens show.
 */
public class Configurations extends ConfigurationsClass {

    public String user_district = "";
    public String token = "";
    public String user_id = "";
    public String project_id = "";

    // field0 is the project name and field1 its id in GBProjectActivity's rows.
    public String[] showField = {"xmmc", "bsm", "jszt", "xzqmc"};
    public String[] showCField = {"项目名称", "标识码", "建设状态", "行政区名称"};
    public String[] showFieldValue = new String[showField.length];

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
