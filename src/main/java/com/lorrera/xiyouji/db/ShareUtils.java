/*
 * Stores strings in SharedPreferences, using Gson to turn objects into JSON: one spec object under
 * the key "SgpListBean", and strings or channel lists under files and keys the caller names. All
 * methods share one sharedPreferences field; the SgpListBean methods open their file only while
 * the field is null, while savaData and getData point it at whatever file they are given.
 */
package com.lorrera.xiyouji.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrera.xiyouji.model.NewShopGoodSpecInfo;
import com.lorrera.xiyouji.model.XYChannelListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：SharedPreferences工具类
 */
public class ShareUtils {
    /**
     * Replaced on every write; it only holds the last editor used.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private Context context;

    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * 保存规格属性Bean
     *
     * @param sgpListBean
     */
    public void saveSgpListBean(NewShopGoodSpecInfo.SgpListBean sgpListBean) {
        Gson gson = new Gson();
        String json = gson.toJson(sgpListBean);
        // Reused once set, so after savaData or getData opened another file, the bean is written
        // to that file instead.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("SgpListBean", context.MODE_PRIVATE);
        }
        editor = sharedPreferences.edit();
        editor.putString("SgpListBean", json);
        editor.commit();
    }

    /**
     * 获取规格属性Bean
     */
    public NewShopGoodSpecInfo.SgpListBean getSgpListBean() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("SgpListBean", context.MODE_PRIVATE);
        }
        // A missing key gives null, and the method then returns null without parsing.
        String result = sharedPreferences.getString("SgpListBean", null);
        if (result != null) {
            Gson gson = new Gson();
            NewShopGoodSpecInfo.SgpListBean sgpListBean = gson.fromJson(result, NewShopGoodSpecInfo.SgpListBean.class);
            return sgpListBean;
        }
        return null;
    }

    /**
     * 删除规格属性Bean
     */
    public void removeSgpListBean() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("SgpListBean", context.MODE_PRIVATE);
        }
        editor = sharedPreferences.edit();
        editor.remove("SgpListBean");
        editor.commit();
    }

    /**
     * 存SharedPreferences
     *
     * @param key
     * @param data
     */
    public void savaData(String sharePreferenceFileName, String key, String data){
        // Always reopens the named file, replacing the shared field that the SgpListBean methods
        // reuse.
        sharedPreferences=context.getSharedPreferences(sharePreferenceFileName, context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.putString(key,data);
        editor.commit();
    }

    /**
     *@param sharePreferenceFileName 文件名字
     * @param ket  对应的key值
     * @return  返回的Arraylist
     */
    public ArrayList<XYChannelListInfo> getData(String sharePreferenceFileName,String ket){
        ArrayList<XYChannelListInfo> newList=new ArrayList<>();
        sharedPreferences=context.getSharedPreferences(sharePreferenceFileName, context.MODE_PRIVATE);
        // The text "null" stands for a missing key, so a stored value equal to that text also
        // gives an empty list.
        String listString=sharedPreferences.getString(ket, "null");
        Gson gson=new Gson();
        if(!listString.equals("null")){
            // Parses a JSON array into a list of XYChannelListInfo; malformed JSON makes Gson
            // throw.
            newList=gson.fromJson(listString,new TypeToken<List<XYChannelListInfo>>(){}.getType());
        }
        return newList;
    }

}
