/*
 * Plain data holder for a support post on a live-stream room. Every field is public and has a
 * getter/setter pair that reads or writes that same field with no checks or conversion, so callers
 * may use either access path.
 */
package com.lorrera.xiyouji.model;

public class BaoliAnchorInfo {
	public String getSupport_title() {
		return support_title;
	}
	public void setSupport_title(String support_title) {
		this.support_title = support_title;
	}
	public int getSupport_id() {
		return support_id;
	}
	public void setSupport_id(int support_id) {
		this.support_id = support_id;
	}
	public int getLive_id() {
		return live_id;
	}
	public void setLive_id(int live_id) {
		this.live_id = live_id;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getSupport_info() {
		return support_info;
	}
	public void setSupport_info(String support_info) {
		this.support_info = support_info;
	}
	public String getSupport_pictures() {
		return support_pictures;
	}
	public void setSupport_pictures(String support_pictures) {
		this.support_pictures = support_pictures;
	}
	public String getSupport_status() {
		return support_status;
	}
	public void setSupport_status(String support_status) {
		this.support_status = support_status;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getDelete_time() {
		return delete_time;
	}
	public void setDelete_time(String delete_time) {
		this.delete_time = delete_time;
	}
	public String getSupport_address() {
		return support_address;
	}
	public void setSupport_address(String support_address) {
		this.support_address = support_address;
	}
	public String getSupport_price() {
		return support_price;
	}
	public void setSupport_price(String support_price) {
		this.support_price = support_price;
	}
	public int getSupport_price_count() {
		return support_price_count;
	}
	public void setSupport_price_count(int support_price_count) {
		this.support_price_count = support_price_count;
	}
	public int getCare_count() {
		return care_count;
	}
	public void setCare_count(int care_count) {
		this.care_count = care_count;
	}
	public String getInfo_url() {
		return info_url;
	}
	public void setInfo_url(String info_url) {
		this.info_url = info_url;
	}
	public String getAddree_url() {
		return addree_url;
	}
	public void setAddree_url(String addree_url) {
		this.addree_url = addree_url;
	}
	public String support_title;
	public int support_id;	//动态ID
    public int live_id;     //直播间ID
    public int user_id;     //用户ID
    public String support_info;//动态内容
    public String support_pictures;//动态图集
    /**
     * The status is stored as a String, so its codes must be compared as text, such as "1", not as
     * ints.
     */
    public String support_status;//动态状态，如0为申请中，1为申请通过，2为申请被拒绝
    public String create_time;//动态创建时间
    public String delete_time;//动态删除时间
    public String support_address;//地址
    /**
     * The price is kept as text, while the count beside it is an int; neither is derived from the
     * other here.
     */
    public String support_price;//宝力币价格
    public int support_price_count;//宝力币数量
    /**
     * Defaults to 0 when never set, as do all the int fields.
     */
    public int care_count	;//点赞数
    public String info_url;//动态分享地址
    public String addree_url;//支持宝力人信息页分享地址
}
