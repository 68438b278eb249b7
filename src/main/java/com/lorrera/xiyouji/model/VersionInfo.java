/*
 * Describes an app version to offer; updateType starts at 1 while other fields default to 0 or
 * null.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int updateType = 1;
    public int versionId;
    public String versionName;
    public int must;
    public String url;
    public String message;

}
