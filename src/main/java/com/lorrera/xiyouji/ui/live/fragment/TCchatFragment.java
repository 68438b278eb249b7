package com.lorrera.xiyouji.ui.live.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.presentation.event.MessageEvent;
import com.lorrera.xiyouji.tencent.message.CustomMessage;
import com.lorrera.xiyouji.tencent.message.Message;
import com.lorrera.xiyouji.tencent.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A private chat inside a live room with the user whose id is the "position" argument, over the IM
 * one-to-one conversation: the last messages, new ones as they arrive, and a send bar.
 */
public class TCchatFragment extends BaseFragment implements Observer {

    private static final int HISTORY_COUNT = 20;

    private String mPeer;
    private TIMConversation mConversation;
    private final List<String> mLines = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private EditText mInput;
    private OnItemCloseListener mOnItemCloseListener;

    public void setOnItemCloseListener(OnItemCloseListener listener) {
        mOnItemCloseListener = listener;
    }

    @Override
    protected void initViews() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tcchat, null);
        mPeer = getArguments() != null ? getArguments().getString("position", "") : "";
        ((TextView) findViewById(R.id.tv_chat_title)).setText(mPeer);
        mListView = (ListView) findViewById(R.id.lv_chat_msg);
        mInput = (EditText) findViewById(R.id.et_chat_input);
        mAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_tcchat_msg, mLines);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        TextView close = (TextView) findViewById(R.id.iv_close);
        close.setOnClickListener(v -> {
            if (mOnItemCloseListener != null) {
                mOnItemCloseListener.onItemClose(v);
            }
        });
        Button send = (Button) findViewById(R.id.btn_chat_send);
        send.setOnClickListener(v -> sendText());
    }

    @Override
    protected void initData() {
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mPeer);
        List<TIMMessage> last = mConversation.getLastMsgs(HISTORY_COUNT);
        // getLastMsgs gives the newest first; the list shows the oldest at the top.
        for (int i = last.size() - 1; i >= 0; i--) {
            addLine(last.get(i));
        }
        mAdapter.notifyDataSetChanged();
        MessageEvent.getInstance().addObserver(this);
    }

    private void sendText() {
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            show("请输入内容");
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        mConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                show("发送失败：" + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                mInput.setText("");
                addLine(timMessage);
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(mLines.size() - 1);
            }
        });
    }

    /**
     * Adds a text message as "name: text"; the live room's own commands (custom messages) are not
     * chat lines.
     */
    private void addLine(TIMMessage timMessage) {
        Message message = MessageFactory.getMessage(timMessage);
        if (message == null || message instanceof CustomMessage) {
            return;
        }
        String sender = message.isSelf() ? "我" : message.getSender();
        mLines.add(sender + ": " + message.getSummary());
    }

    @Override
    public void update(Observable observable, Object data) {
        TIMMessage message = (TIMMessage) data;
        if (message.getConversation().getType() != TIMConversationType.C2C
                || !mPeer.equals(message.getConversation().getPeer())) {
            return;
        }
        addLine(message);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    public interface OnItemCloseListener {

        void onItemClose(View view);
    }
}
