/*
 * Checks two comment adapters by binding a single reply into a real RecyclerView and reading the
 * text view in its first row. Each test expects the same order: the reply's own text, then "@",
 * then the quoted author followed by a colon and spaces, then the quoted comment. Exactly one
 * colored span must cover the author part.
 */
package com.lorrera.xiyouji.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.ui.video.adpter.XYVideoCommetAdapter;
import com.lorrera.xiyouji.ui.video.model.XYVideoCommentInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A reply's row quotes the comment that it answers, with that comment's author highlighted. */
@RunWith(RobolectricTestRunner.class)
public class CommentRepliesTest {

    /**
     * Builds an activity only for its context. It measures and lays out the list at exactly
     * 720x1280, so that the layout manager creates row views; without layout, getChildAt(0) would
     * be null. Returns the view with id text from the first row.
     */
    private static TextView firstRow(BaseQuickAdapter<?, ?> adapter, int text) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(0).findViewById(text);
    }

    /**
     * Fails unless the text carries exactly one ForegroundColorSpan, and returns the characters it
     * covers. The check is therefore on where the span sits, not on its color.
     */
    private static String highlighted(TextView view) {
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }

    @Test
    public void aVideoCommentsReplyQuotesTheCommentsAuthor() {
        XYVideoCommentInfo reply = new XYVideoCommentInfo();
        reply.nick_name = "沈听兰";
        reply.comment = "叫小番那一嗓子太过瘾了";
        reply.m_nick_name = "戏迷老周";
        reply.m_comment = "同感";
        TextView content = firstRow(new XYVideoCommetAdapter(R.layout.item_xycommentlist,
                new ArrayList<>(Collections.singletonList(reply))), R.id.tv_content);

        // The video model puts the reply's own text in m_comment and the quoted author and comment
        // in nick_name and comment. The headline model below keeps the reply in comment and the
        // quoted part in p_nick_name and p_comment.
        assertEquals("同感@沈听兰:   叫小番那一嗓子太过瘾了", content.getText().toString());
        // The span stops short of the last space: the text has three spaces after the colon, but
        // the span covers only two.
        assertEquals("沈听兰:  ", highlighted(content));
    }

    @Test
    public void aHeadlineReplyHighlightsTheAuthorThatItQuotes() {
        XYHeadLineCommentInfo reply = new XYHeadLineCommentInfo();
        reply.nick_name = "戏迷老周";
        reply.comment = "同感";
        reply.p_nick_name = "沈听兰";
        reply.p_comment = "叫小番那一嗓子太过瘾了";
        reply.like_id = "0";
        TextView content = firstRow(new XYHeadLineCommentAdapter(R.layout.item_news_discuss,
                new ArrayList<>(Collections.singletonList(reply))), R.id.tv_des);

        assertEquals("同感@沈听兰:   叫小番那一嗓子太过瘾了", content.getText().toString());
        assertEquals("沈听兰:  ", highlighted(content));
    }
}
