/*
 * Connects VideoDetailPannal's bound fields and its onClick handler to views found under a source
 * view, and undoes both on unbind. The constructor looks up each required view by id, casts it to
 * the field's type and stores it in the panel. For the eight clickable views it also keeps the
 * view in a private field and installs a listener that forwards the click to target.onClick.
 * unbind nulls all seventeen panel fields and removes those eight listeners; it can succeed only
 * once.
 */
package com.lorrera.xiyouji.ui.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.common.view.MyListView;

public class VideoDetailPannal_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind uses this to refuse a second call.
     */
    private VideoDetailPannal target;

    /**
     * The eight View fields keep the clickable views so that unbind can remove their listeners
     * without looking them up again.
     */
    private View view2131298014;

    private View view2131298013;

    private View view2131296842;

    private View view2131297736;

    private View view2131297411;

    private View view2131297399;

    private View view2131297360;

    private View view2131297076;

    @UiThread
    public VideoDetailPannal_ViewBinding(VideoDetailPannal target) {
        // Uses the panel itself as the search root; the panel inflates its layout into itself, so
        // its views are its descendants.
        this(target, target);
    }

    @UiThread
    public VideoDetailPannal_ViewBinding(VideoDetailPannal target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type raises an IllegalStateException whose message
        // carries the quoted field description.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
        target.tvPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_play_times, "field 'tvPlayTimes'", TextView.class);
        target.tvVedioPrice = Utils.findRequiredViewAsType(source, R.id.tv_vedio_price, "field 'tvVedioPrice'", TextView.class);
        // Clickable views are found once and then cast, so the same View object is stored in the
        // panel, kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.zan_up, "field 'zanUp' and method 'onClick'");
        target.zanUp = Utils.castView(view, R.id.zan_up, "field 'zanUp'", TextView.class);
        view2131298014 = view;
        // The debouncing listener drops clicks that follow an accepted click before the main
        // thread has run the re-enable step it posts, so a quick double tap sends only one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.zan_down, "field 'zanDown' and method 'onClick'");
        target.zanDown = Utils.castView(view, R.id.zan_down, "field 'zanDown'", TextView.class);
        view2131298013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        view2131296842 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The author name field is bound to R.id.tv_type, matching the @BindView on the panel.
        target.tvAnthorName = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvAnthorName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'onClick'");
        target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
        view2131297736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.newZan = Utils.findRequiredViewAsType(source, R.id.new_zan, "field 'newZan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_zan, "field 'rlZan' and method 'onClick'");
        target.rlZan = Utils.castView(view, R.id.rl_zan, "field 'rlZan'", RelativeLayout.class);
        view2131297411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.newShowcang = Utils.findRequiredViewAsType(source, R.id.new_showcang, "field 'newShowcang'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_shoucang, "field 'rlShoucang' and method 'onClick'");
        target.rlShoucang = Utils.castView(view, R.id.rl_shoucang, "field 'rlShoucang'", RelativeLayout.class);
        view2131297399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.newGuanzhu = Utils.findRequiredViewAsType(source, R.id.new_guanzhu, "field 'newGuanzhu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_guanzhu, "field 'rlGuanzhu' and method 'onClick'");
        target.rlGuanzhu = Utils.castView(view, R.id.rl_guanzhu, "field 'rlGuanzhu'", RelativeLayout.class);
        view2131297360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mylistview = Utils.findRequiredViewAsType(source, R.id.mylistview, "field 'mylistview'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onClick'");
        target.loadMore = Utils.castView(view, R.id.load_more, "field 'loadMore'", TextView.class);
        view2131297076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailPannal target = this.target;
        // A second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before anything else, so the method cannot run twice even
        // though the clearing below happens later.
        this.target = null;

        // From here on the panel's view fields are null, so initView and the request callbacks
        // must not run on the panel after unbind.
        target.tvTitle = null;
        target.tvLable = null;
        target.tvPlayTimes = null;
        target.tvVedioPrice = null;
        target.zanUp = null;
        target.zanDown = null;
        target.ivHead = null;
        target.tvAnthorName = null;
        target.tvGuanzhu = null;
        target.newZan = null;
        target.rlZan = null;
        target.newShowcang = null;
        target.rlShoucang = null;
        target.newGuanzhu = null;
        target.rlGuanzhu = null;
        target.mylistview = null;
        target.loadMore = null;

        // Removing each listener ends the path from the view back to the panel through the click
        // handler.
        view2131298014.setOnClickListener(null);
        view2131298014 = null;
        view2131298013.setOnClickListener(null);
        view2131298013 = null;
        view2131296842.setOnClickListener(null);
        view2131296842 = null;
        view2131297736.setOnClickListener(null);
        view2131297736 = null;
        view2131297411.setOnClickListener(null);
        view2131297411 = null;
        view2131297399.setOnClickListener(null);
        view2131297399 = null;
        view2131297360.setOnClickListener(null);
        view2131297360 = null;
        view2131297076.setOnClickListener(null);
        view2131297076 = null;
    }
}
