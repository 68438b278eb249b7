package com.lorrera.xiyouji.model;

    /**
     * Per the list below, status and type both default to 1.
     */
    public class XYMessageInfo {
    public int message_id;//消息ID
    public int status;//状态 0未读 1已读 2删除
    /**
     * The list allows a string or an int here; the field is a String.
     */
    public String send_time;
    public String message;
    public int type; //1系统 2关注 3直播 4购买 5礼物 6聊天
    /**  列表
    message_id         int					消息ID
    status             int(1)              状态 0未读 1已读 2删除	 		  status默认1
    send_time          string 	或	int				发送时间		send_time默认
    message            string					消息内容
    type               int(1)              1系统 2关注 3直播 4购买 5礼物 6聊天  type默认1
     */

}
