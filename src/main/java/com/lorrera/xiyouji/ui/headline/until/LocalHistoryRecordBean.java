/*
 * Keeps a bounded history of read news ids as an ordered list plus a per-id count map, so lookups
 * hit the map while the oldest entries are evicted first. An id read twice appears twice in the
 * list with count 2, and stays known until both copies are evicted.
 */
package com.lorrera.xiyouji.ui.headline.until;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalHistoryRecordBean {

    static final int MAX_COUNT = 305;//历史记录容器的初始容量
    private HashMap<Integer,Integer> dataMap =new HashMap<>();
    private List<Integer> dataList =new ArrayList<>();

    public LocalHistoryRecordBean() {
        dataMap = new HashMap<>(MAX_COUNT);
        dataList = new ArrayList<>(MAX_COUNT);
    }

    public void addRecord(int newsId) {

        if (dataMap.containsKey(newsId)) {
            dataMap.put(newsId, dataMap.get(newsId) + 1);
        } else {
            dataMap.put(newsId, 1);
        }
        dataList.add(newsId);

        // 记录数达到【MAX_COUNT - 1】时移除最早的记录
        while (dataList.size() >= MAX_COUNT - 1) {
            int id = dataList.get(0);
            dataList.remove(0);
            int idcount = dataMap.get(id);
            if (idcount == 1) {
                dataMap.remove(id);
            } else {
                dataMap.put(id, --idcount);
            }
        }
    }

    public boolean hasRecord(int newsId) {
        return dataMap.containsKey(newsId);
    }

    /**
     * Replays the other bean's ids in their recorded order through addRecord, so counts add up and
     * the same size limit applies.
     */
    public void mergerRecord(LocalHistoryRecordBean bean) {
        for(Integer integer:bean.dataList){
            addRecord(integer);
        }
    }
}
