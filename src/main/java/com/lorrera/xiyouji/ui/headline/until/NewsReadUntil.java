/*
 * Per-channel read history held in a static map and saved through Hawk under one key. init loads
 * the map and must run first, since hashMap is null until then. Each add or merge writes the whole
 * map back.
 */
package com.lorrera.xiyouji.ui.headline.until;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

public class NewsReadUntil {

    private static HashMap<Integer,LocalHistoryRecordBean> hashMap;

    public static void init(){
        // Falls back to an empty map with room for four channels when nothing is stored under the
        // key yet.
        hashMap=Hawk.get("news_read_history",new HashMap<Integer,LocalHistoryRecordBean>(4));
    }

    public static void addNewsRecord(Integer channel_id,int newsId){

        // An unseen channel gets a fresh history before the id is recorded, and the map is saved
        // right after.
        LocalHistoryRecordBean  localHistoryRecordBean=hashMap.get(channel_id);
        if(null==localHistoryRecordBean){
            hashMap.put(channel_id,new LocalHistoryRecordBean());
            localHistoryRecordBean=hashMap.get(channel_id);
        }
        localHistoryRecordBean.addRecord(newsId);
        Hawk.put("news_read_history",hashMap);
    }

    public static boolean hasNewsRecord(Integer channel_id,int newsId){
        // An unseen channel gets an empty history here, so the answer is false. That new entry is
        // only saved by a later add or merge.
        LocalHistoryRecordBean  localHistoryRecordBean=hashMap.get(channel_id);
        if(null==localHistoryRecordBean){
            hashMap.put(channel_id,new LocalHistoryRecordBean());
            localHistoryRecordBean=hashMap.get(channel_id);
        }
        return localHistoryRecordBean.hasRecord(newsId);
    }


    /**
     * Appends the ids recorded under channel 0 to the given channel's history, in their recorded
     * order, then saves the whole map.
     */
    public static void mergerRecord(Integer channel_id){
        LocalHistoryRecordBean  localHistoryRecordBeanAll=hashMap.get(0);

        if(null==localHistoryRecordBeanAll){
            hashMap.put(0,new LocalHistoryRecordBean());
            localHistoryRecordBeanAll=hashMap.get(0);
        }

        LocalHistoryRecordBean localHistoryRecordBean=hashMap.get(channel_id);
        if(null==localHistoryRecordBean){
            hashMap.put(channel_id,new LocalHistoryRecordBean());
            localHistoryRecordBean=hashMap.get(channel_id);
        }
        localHistoryRecordBean.mergerRecord(localHistoryRecordBeanAll);

        Hawk.put("news_read_history",hashMap);
    }
}
