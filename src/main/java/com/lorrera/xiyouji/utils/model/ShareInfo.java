/*
 * Plain serializable holder for what a share needs: its texts, links and media sources, plus
 * integer codes for target, type and style. All fields are public, and only two of them have
 * getters.
 */
package com.lorrera.xiyouji.utils.model;

import java.io.File;
import java.io.Serializable;

public class ShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content;
    public File file;
    public int imageLocalId;
    public String imageUrl;
    public String musiceUrl;
    public int share_target_id;
    public int share_type;
    public int style;
    public String title;
    public String url;
    public String videoUrl;

    public int getShare_target_id() {
        return share_target_id;
    }

    public int getShare_type() {
        return share_type;
    }
}
