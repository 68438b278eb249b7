/*
 * Stores any Java-serializable object in a named SharedPreferences file as Base64 text and
 * restores it. save serializes the object with ObjectOutputStream, Base64-encodes the bytes and
 * commits them under the key. get reads that text back and reverses both steps. Both open the file
 * through XiTouTiaoApplication.getContext().
 */
package com.lorrera.xiyouji.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.lorrera.xiyouji.XiTouTiaoApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferenceUtil {

    /**
     *
     * @Title: Object2String
     * @Description: 将Object对象转化成String字符串
     * @param object 将要转化的Object对象
     * @return String 转化后的String字符串
     */
    private static String Object2String(Object object){
        String string = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            // The object must implement Serializable. Otherwise writeObject throws
            // NotSerializableException, which is an IOException, and null is returned.
            oos.writeObject(object);
            // Base64.DEFAULT inserts line breaks, and decoding with DEFAULT accepts them, so the
            // pair round-trips.
            string = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return string;
    }

    /**
     *
     * @Title: String2Object
     * @Description: 将String字符串转化成Object对象
     * @param string 将要转化的String字符串
     * @return Object 转化后的对象
     */
    private static Object String2Object(String string){

        byte[] base64 = Base64.decode(string.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois;
        Object object = null;
        try {
            ois = new ObjectInputStream(bais);
            object = ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }

    /**
     *
     * @Title: save
     * @Description: 保存到SharedPreferences
     * @param spName
     * @param key
     * @param object
     */
    public static void save(String spName, String key, Object object){
        SharedPreferences spf = XiTouTiaoApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        // If serialization failed, putString receives null, which SharedPreferences treats as
        // removing the key.
        editor.putString(key, Object2String(object));
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 读取对象
     * @param spName
     * @param key
     * @return
     */
    public static Object get(String spName, String key){

        SharedPreferences sharedPreferences = XiTouTiaoApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(key, null);
        if(string != null){
            // null is returned both when the key is absent and when decoding fails.
            return String2Object(string);
        }
        return null;
    }
}
