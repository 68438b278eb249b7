/*
 * Models one comment record: the author's display data, like and reply counters, the text of the
 * comment it answers, and a nested list of replies of the same type. It implements Android's
 * Parcelable. writeToParcel flattens fourteen of its fields into a Parcel. The protected Parcel
 * constructor, reached through CREATOR, rebuilds an instance by reading those fields back in the
 * same order.
 */
package com.lorrera.xiyouji.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class XYHeadLineCommentInfo implements Parcelable {
    public int comment_id;
    public int user_id;
    public int parent_id;
    public String comment;
    public int parent_id_second;
    public int like_count;
    public int comment_count;
    public String head_img;
    public String nick_name;
    public String p_comment;
    public String p_nick_name;
    public String p_user_id;
    public String like_id;
    public String interval_time;
    /**
     * Holds instances of this same class, so replies can nest. writeToParcel does not write this
     * list, so a copy rebuilt from a Parcel has it null.
     */
    public ArrayList<XYHeadLineCommentInfo> sub_comment_list;
    /**
     * Starts at 1. Like is_owner, it is left out of the Parcel, so an unparceled copy has 1 here
     * and 0 for is_owner whatever the source held.
     */
    public int sub_page = 1;
    public int is_owner =0;
    public ArrayList<XYHeadLineCommentInfo> getSub_comment_list() {
        return sub_comment_list;
    }

    /**
     * Leaves every field at its Java default except sub_page, which is 1, and is_owner, which is
     * 0, from their initializers; sub_comment_list stays null until set.
     */
    public XYHeadLineCommentInfo(){

    }

    public void setSub_comment_list(ArrayList<XYHeadLineCommentInfo> sub_comment_list) {
        this.sub_comment_list = sub_comment_list;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getParent_id_second() {
        return parent_id_second;
    }

    public void setParent_id_second(int parent_id_second) {
        this.parent_id_second = parent_id_second;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getP_comment() {
        return p_comment;
    }

    public void setP_comment(String p_comment) {
        this.p_comment = p_comment;
    }

    public String getP_nick_name() {
        return p_nick_name;
    }

    public void setP_nick_name(String p_nick_name) {
        this.p_nick_name = p_nick_name;
    }

    public String getP_user_id() {
        return p_user_id;
    }

    public void setP_user_id(String p_user_id) {
        this.p_user_id = p_user_id;
    }

    public String getLike_id() {
        return like_id;
    }

    public void setLike_id(String like_id) {
        this.like_id = like_id;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(String interval_time) {
        this.interval_time = interval_time;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(int is_owner) {
        this.is_owner = is_owner;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor, which must read the same
        // ints and strings in exactly this sequence. Adding, removing or reordering a field on one
        // side alone would shift every later value into the wrong field.
        dest.writeInt(this.comment_id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.parent_id);
        dest.writeString(this.comment);
        dest.writeInt(this.parent_id_second);
        dest.writeInt(this.like_count);
        dest.writeInt(this.comment_count);
        dest.writeString(this.head_img);
        dest.writeString(this.nick_name);
        dest.writeString(this.p_comment);
        dest.writeString(this.p_nick_name);
        dest.writeString(this.p_user_id);
        dest.writeString(this.like_id);
        dest.writeString(this.interval_time);
    }

    /**
     * Field initializers run before this body, which is why sub_page and is_owner come back as 1
     * and 0. A null string written by writeString is read back as null.
     */
    protected XYHeadLineCommentInfo(Parcel in) {
        this.comment_id = in.readInt();
        this.user_id = in.readInt();
        this.parent_id = in.readInt();
        this.comment = in.readString();
        this.parent_id_second = in.readInt();
        this.like_count = in.readInt();
        this.comment_count = in.readInt();
        this.head_img = in.readString();
        this.nick_name = in.readString();
        this.p_comment = in.readString();
        this.p_nick_name = in.readString();
        this.p_user_id = in.readString();
        this.like_id = in.readString();
        this.interval_time = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel, and newArray to
     * allocate a typed array whose slots start out null.
     */
    public static final Creator<XYHeadLineCommentInfo> CREATOR = new Creator<XYHeadLineCommentInfo>() {
        @Override
        public XYHeadLineCommentInfo createFromParcel(Parcel source) {
            return new XYHeadLineCommentInfo(source);
        }

        @Override
        public XYHeadLineCommentInfo[] newArray(int size) {
            return new XYHeadLineCommentInfo[size];
        }
    };
}
