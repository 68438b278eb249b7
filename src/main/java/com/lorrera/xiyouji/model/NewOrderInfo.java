/*
 * Carries one line of a new order (goods id, spec key, quantity and note) and implements
 * Parcelable so it can be written to an Android Parcel, for example inside a Bundle. writeToParcel
 * and the Parcel constructor must handle the four fields in the same order, and CREATOR is what
 * Android calls to rebuild instances.
 */
package com.lorrera.xiyouji.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewOrderInfo implements Parcelable {
    public int goods_id;   // 商品id
    public String spg_key;  // 商品规格组合key
    public int num;          // 数量
    public String message;  // 留言

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getSpg_key() {
        return spg_key;
    }

    public void setSpg_key(String spg_key) {
        this.spg_key = spg_key;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public NewOrderInfo(int goods_id, String spg_key, int num, String message) {
        this.goods_id = goods_id;
        this.spg_key = spg_key;
        this.num = num;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is goods_id, spg_key, num, message; the Parcel constructor reads in this same
        // sequence, so reordering or adding a field on one side only shifts every later value.
        dest.writeInt(this.goods_id);
        dest.writeString(this.spg_key);
        dest.writeInt(this.num);
        dest.writeString(this.message);
    }

    protected NewOrderInfo(Parcel in) {
        this.goods_id = in.readInt();
        // readString returns null when a null was written, so a null spg_key or message comes back
        // as null.
        this.spg_key = in.readString();
        this.num = in.readInt();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<NewOrderInfo> CREATOR = new Parcelable.Creator<NewOrderInfo>() {
        @Override
        public NewOrderInfo createFromParcel(Parcel source) {
            return new NewOrderInfo(source);
        }

        @Override
        public NewOrderInfo[] newArray(int size) {
            return new NewOrderInfo[size];
        }
    };
}
