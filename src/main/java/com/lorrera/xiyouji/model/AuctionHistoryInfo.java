package com.lorrera.xiyouji.model;

/**
 * All fields are text, including the end time and top price, so parse them before comparing or
 * doing arithmetic.
 */
public class AuctionHistoryInfo {
	public String id; //竟拍ID
	public String img;	//竟拍图片
	public String name;	//竟拍名
	public String time;	//竟拍结束时间
	public String price;//竟拍最高价
}
