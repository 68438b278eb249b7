package com.lorrera.xiyouji.ui.user;

import com.tencent.TIMConversationType;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.tencent.TCChatActivity;
import com.lorrera.xiyouji.ui.user.fragment.XYMessageFragment;

/**
 * 站内信：hosts XYMessageFragment (the system messages' row and the IM conversations); a
 * conversation opens its chat, the fragment's close icon closes the screen.
 */
public class XYMessageActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xymessage);
        XYMessageFragment fragment = XYMessageFragment.newInstance("", "");
        fragment.setOnItemCloseListener(view -> finish());
        fragment.setOnItemNewChatListener(identify ->
                TCChatActivity.navToChat(this, identify, TIMConversationType.C2C));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }
}
