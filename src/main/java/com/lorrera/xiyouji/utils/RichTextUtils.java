package com.lorrera.xiyouji.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;
import java.util.List;

/**
 * 富文本显示
 */


public class RichTextUtils {

    /**
     * 话题查找并变色
     * @param topic 话题名称集合
     * @param strviews 需要显示的富文本
     * @return 改变后的spannablestring
     */
    public static SpannableString changeTopicColor(List<String> topic, String strviews){

        HashMap<Integer, Integer> map = new HashMap<>();
        for (int i = 0;i<topic.size();i++){
            if (strviews.contains(topic.get(i))){
                // Only the first "#topic" is found. The stored end is one past the last topic
                // character. With "a #go x" and topic "go", the key is 2 and the end is 5.
                map.put(strviews.indexOf("#"+topic.get(i)),strviews.indexOf("#"+topic.get(i))+topic.get(i).length()+1
                );
            }
        }
        SpannableString span = new SpannableString(strviews);
        try {
            for (Integer key : map.keySet()) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
                // The stored end is exclusive; in the example, the span 2 to 5 covers "#go".
                // If the text has the topic without '#', the key is -1 and that topic is skipped.
                if (key < 0) continue;
                span.setSpan(colorSpan, key, map.get(key), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        } catch (IndexOutOfBoundsException e) {
        }
        return span;
    }


}
