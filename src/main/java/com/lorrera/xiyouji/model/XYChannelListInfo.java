/*
 * Serializable channel entry with an id, a name and two int flags, isCheck and isEdit. Only isEdit
 * has a setter; isCheck is changed through the public field.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class XYChannelListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int channel_id;
    public String channel_name;
    public int isCheck;
    public int isEdit;

    public int getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }
}
