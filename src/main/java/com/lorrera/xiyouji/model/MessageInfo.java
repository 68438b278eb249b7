/*
 * Holds one notice as five public string fields, including its id and send time.
 */
package com.lorrera.xiyouji.model;

public class MessageInfo {
    public String notice_id;
    public String img;
    public String title;
    public String desc;
    public String send_time;
}
