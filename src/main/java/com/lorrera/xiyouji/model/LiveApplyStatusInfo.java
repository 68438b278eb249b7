/*
 * Status of a live-room application that Android can pass between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. cate_id and cate_name have no
 * accessors, while the other fields also have getter/setter pairs.
 */
package com.lorrera.xiyouji.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveApplyStatusInfo implements Parcelable {
	/*"real_stage": 0,       //申请草稿0、申请中1、申请通过2、申请失败3
	"real_user_name": "",  //与个人关联时关联姓名
	"real_desc": "1",      //申请内容描述
	"real_reason": "",     //未通过时的原因
	"real_review_images": [],//介绍图片
	"real_submit_time": "1485246393",//申请时间
	"real_troupe_id": 1,     //与团玩儿关联时关联ID
	"real_troupe_name": "1"//与团体关联时关联人名*/
	public int cate_id; //预审分类ID

	public int getUser_id() {
		return user_id;
	}


	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}


	public int getReal_stage() {
		return real_stage;
	}


	public void setReal_stage(int real_stage) {
		this.real_stage = real_stage;
	}


	public String getReal_user_name() {
		return real_user_name;
	}


	public void setReal_user_name(String real_user_name) {
		this.real_user_name = real_user_name;
	}


	public String getReal_desc() {
		return real_desc;
	}


	public void setReal_desc(String real_desc) {
		this.real_desc = real_desc;
	}


	public String getReal_reason() {
		return real_reason;
	}


	public void setReal_reason(String real_reason) {
		this.real_reason = real_reason;
	}


	public String getReal_submit_time() {
		return real_submit_time;
	}


	public void setReal_submit_time(String real_submit_time) {
		this.real_submit_time = real_submit_time;
	}


	

	public int getReal_troupe_id() {
		return real_troupe_id;
	}


	public void setReal_troupe_id(int real_troupe_id) {
		this.real_troupe_id = real_troupe_id;
	}


	public String getReal_troupe_name() {
		return real_troupe_name;
	}


	public void setReal_troupe_name(String real_troupe_name) {
		this.real_troupe_name = real_troupe_name;
	}


	public List<String> getReal_review_images() {
		return real_review_images;
	}


	public void setReal_review_images(List<String> real_review_images) {
		this.real_review_images = real_review_images;
	}


	/**
	 * Per the sample above, real_stage is 0 for a draft, 1 for pending, 2 for approved and 3 for
	 * failed.
	 */
	public int user_id; //用户ID
	public int real_stage; //申请状态，用来显示申请草稿  
	public String cate_name; //房间分类名
	public String real_desc; //描述
	public String real_reason; //原因
	public String real_submit_time; //时间
	public String real_user_name;
	public int real_troupe_id; //团体ID
	public String real_troupe_name;//团体名字
	public List<String> real_review_images;//图片

	
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cate_id);
		dest.writeInt(user_id);
		dest.writeInt(real_stage);
		dest.writeString(cate_name);
		dest.writeString(real_user_name);
		dest.writeString(real_desc);
		dest.writeString(real_reason);
		dest.writeString(real_submit_time);
		dest.writeInt(real_troupe_id);
		dest.writeString(real_troupe_name);
		// A null list is written as a null marker, so it comes back as null rather than as an
		// empty list.
		dest.writeStringList(real_review_images);
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<LiveApplyStatusInfo> CREATOR = new Creator<LiveApplyStatusInfo>() {
		@Override
		public LiveApplyStatusInfo createFromParcel(Parcel in) {
			return new LiveApplyStatusInfo(in);
		}

		@Override
		public LiveApplyStatusInfo[] newArray(int size) {
			return new LiveApplyStatusInfo[size];
		}
	};
	
	/**
	 * Leaves every field at its default: ints 0, strings and the image list null.
	 */
	public LiveApplyStatusInfo() {
		super();
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes: cate_id, user_id, real_stage, cate_name,
	 * real_user_name, real_desc, real_reason, real_submit_time, real_troupe_id, real_troupe_name,
	 * then the image list. A new field must be added at the same position in both methods.
	 */
	protected LiveApplyStatusInfo(Parcel in) {
		cate_id = in.readInt();
		user_id = in.readInt();
		real_stage = in.readInt();
		cate_name = in.readString();
		real_user_name = in.readString();
		real_desc = in.readString();
		real_reason = in.readString();
		real_submit_time = in.readString();
		real_troupe_id = in.readInt();
		real_troupe_name = in.readString();
		// createStringArrayList builds a fresh ArrayList, so the list read back is a new list, not
		// the one that was written.
		real_review_images = in.createStringArrayList();
	}

}
