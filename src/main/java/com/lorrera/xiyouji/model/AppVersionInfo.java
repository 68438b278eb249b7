/*
 * Serializable holder of one app version: its number, name, detail text, URL and an is_force flag
 * kept as an int. Every field is public and also has a getter that returns it unchanged.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int is_force;
    public String version_detail;
    public String version_name;
    public int version_no;
    public String version_url;

    public int getIs_force() {
        return is_force;
    }

    public String getVersion_detail() {
        return version_detail;
    }

    public String getVersion_name() {
        return version_name;
    }

    public int getVersion_no() {
        return version_no;
    }

    public String getVersion_url() {
        return version_url;
    }
}
