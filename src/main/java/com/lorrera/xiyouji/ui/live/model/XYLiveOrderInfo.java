/*
 * Reservation record that Android can pass through a Parcel. writeToParcel flattens two ints and
 * eight strings, the Parcel constructor reads them back in that order, and the framework rebuilds
 * single instances and arrays through CREATOR.
 */
package com.lorrera.xiyouji.ui.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约实体
 */

public class XYLiveOrderInfo implements Parcelable {
    public int reserve_id;
    public int user_id;
    public String reserve_name;
    public String start_time;
    public String backplay_img;
    public String tag;
    public String create_time;
    public String stop_time;
    public String share_info;
    public String share_url;

    @Override
    public int describeContents() {
        // 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are parceled. The write order must match the read order in the Parcel
        // constructor.
        dest.writeInt(this.reserve_id);
        dest.writeInt(this.user_id);
        dest.writeString(this.reserve_name);
        dest.writeString(this.start_time);
        // The parcel order differs from the declaration order: create_time and stop_time go before
        // backplay_img and tag. The Parcel constructor follows the parcel order, so a new field
        // must be added at the same spot in both.
        dest.writeString(this.create_time);
        dest.writeString(this.stop_time);
        dest.writeString(this.backplay_img);
        dest.writeString(this.tag);
        dest.writeString(this.share_info);
        dest.writeString(this.share_url);
    }

    public XYLiveOrderInfo() {
    }

    protected XYLiveOrderInfo(Parcel in) {
        this.reserve_id = in.readInt();
        this.user_id = in.readInt();
        this.reserve_name = in.readString();
        this.start_time = in.readString();
        this.create_time = in.readString();
        this.stop_time = in.readString();
        this.backplay_img = in.readString();
        this.tag = in.readString();
        this.share_info = in.readString();
        this.share_url = in.readString();
    }

    /**
     * Android finds this factory by reflection, so it must stay public, static and named exactly
     * CREATOR.
     */
    public static final Parcelable.Creator<XYLiveOrderInfo> CREATOR = new Parcelable.Creator<XYLiveOrderInfo>() {
        @Override
        public XYLiveOrderInfo createFromParcel(Parcel source) {
            return new XYLiveOrderInfo(source);
        }

        @Override
        public XYLiveOrderInfo[] newArray(int size) {
            // Returns an array of nulls that the framework fills itself.
            return new XYLiveOrderInfo[size];
        }
    };
}
