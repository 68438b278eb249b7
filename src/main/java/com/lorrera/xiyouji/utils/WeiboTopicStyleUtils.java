/*
 * Colours topic strings within comment text through a lazily created shared instance.
 * changeTopicColor returns a SpannableString with one colour span per match.
 */
package com.lorrera.xiyouji.utils;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;

import java.util.List;

/**
 * Colours the names and topics inside a comment, as Weibo does.
 */
public class WeiboTopicStyleUtils {
    private static WeiboTopicStyleUtils instance;

    public static synchronized WeiboTopicStyleUtils getInstance() {
        if (instance == null) {
            instance = new WeiboTopicStyleUtils();
        }
        return instance;
    }

    /** content with every occurrence of each of topics in the topic colour. */
    public SpannableString changeTopicColor(List<String> topics, String content) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        // Null content yields an empty string, and null topics return the text unstyled.
        if (topics == null || content == null) {
            return spannable;
        }
        int color = ContextCompat.getColor(XiTouTiaoApplication.getContext(), R.color.models_topic_color);
        for (String topic : topics) {
            // An empty topic would match at the same index forever, so it is skipped.
            if (TextUtils.isEmpty(topic)) {
                continue;
            }
            int start = content.indexOf(topic);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + topic.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each match, so matches never overlap: in "#a# and #a#",
                // the topic "#a#" colours 0-3 and 8-11, and then indexOf returns -1.
                start = content.indexOf(topic, start + topic.length());
            }
        }
        return spannable;
    }
}
