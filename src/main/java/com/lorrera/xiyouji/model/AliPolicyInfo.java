/*
 * Serializable holder of string fields for an access key, its token and expiry, and an upload
 * bucket, directory and hosts. Only two fields have getters; the others are read directly.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class AliPolicyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String AccessKeyId;
    public String AccessKeySecret;
    public String Expiration;
    public String SecurityToken;
    public String bucket;
    public String dir;
    public String host;
    public String imageHost;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }
}
