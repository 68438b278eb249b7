/*
 * Saves one list per preferences file as Gson JSON text and reads it back as an ArrayList of a
 * given element class.
 */
package com.lorrera.xiyouji.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharePreference工具类
 */

public class ListDataSave {
    private SharedPreferences preferences;
    /**
     * One editor, created in the constructor, is reused by every write.
     */
    private SharedPreferences.Editor editor;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor=preferences.edit();
    }


    public <T> void setDataList(String tag, ArrayList<T> datalist) {
        // A null or empty list leaves the stored data unchanged.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // clear() drops every key in this file, so saving under one tag erases lists kept under
        // other tags.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();

    }


    /**
     * type is the elements' class: Gson needs it, since T itself is erased at run time.
     */
    public <T> ArrayList<T> getDataList(String tag, Class<T> type) {
        List<T> datalist=new ArrayList<T>();
        String strJson = preferences.getString(tag, null);
        // A missing tag yields a new empty list.
        if (null == strJson) {
            return (ArrayList<T>) datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(ArrayList.class, type).getType());
        return (ArrayList<T>) datalist;

    }

}
