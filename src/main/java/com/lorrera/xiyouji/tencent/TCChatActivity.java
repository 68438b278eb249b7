/*
 * initViews builds the list and an adapter over the messages list. initEvents wires the back and
 * send buttons. initData opens the IM conversation, loads its history and subscribes to
 * MessageEvent. Every message, whether loaded, sent or received, goes through add, which keeps
 * only TextMessage entries and scrolls to the last one. add uses adapter and listView, so it can
 * work only after initViews has run. The activity stays an observer from initData until onDestroy.
 */
package com.lorrera.xiyouji.tencent;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.presentation.event.MessageEvent;
import com.lorrera.xiyouji.tencent.message.Message;
import com.lorrera.xiyouji.tencent.message.MessageFactory;
import com.lorrera.xiyouji.tencent.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天：one IM conversation (identify, type). Shows its last messages, adds the ones that arrive
 * while open, and sends text; empty text is refused.
 */
public class TCChatActivity extends BaseActivity implements Observer {

    /**
     * History depth: at most 50 messages are requested when the screen opens.
     */
    private static final int LAST_MESSAGES = 50;

    /**
     * Peer id from the intent. It is used as the title and to filter incoming messages in update.
     */
    private String identify;
    private TIMConversation conversation;
    private final List<Message> messages = new ArrayList<>();
    private ArrayAdapter<Message> adapter;
    private ListView listView;
    private EditText etInput;

    /**
     * The extra keys "identify" and "type" must match the ones read in initData. The type travels
     * as a Serializable enum.
     */
    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, TCChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_tcchat);
        listView = findViewById(R.id.list);
        etInput = findViewById(R.id.et_input);
        // The adapter wraps the messages list itself, so add changes that list and then calls
        // notifyDataSetChanged to redraw.
        adapter = new ArrayAdapter<Message>(this, R.layout.item_tcchat_message, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when one is given. The root of the item layout must be a
                // TextView, or this cast fails.
                TextView view = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_tcchat_message, parent, false));
                Message message = getItem(position);
                view.setText(message.getSummary());
                // Own messages are aligned to the end side and others to the start, using one
                // shared layout.
                view.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    @Override
    protected void initData() {
        identify = getIntent().getStringExtra("identify");
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        ((TextView) findViewById(R.id.tv_title)).setText(identify);
        // If the type extra is missing, the code falls back to a C2C conversation with the same
        // identify.
        conversation = TIMManager.getInstance().getConversation(type == null ? TIMConversationType.C2C : type, identify);
        List<TIMMessage> last = conversation.getLastMsgs(LAST_MESSAGES);
        // Walks the loaded list from its last index down; with three messages it adds indexes 2,
        // 1, then 0. Index 0 therefore ends up last, and the view scrolls to it.
        for (int i = last.size() - 1; i >= 0; i--) {
            add(last.get(i));
        }
        // Marks the conversation as read once history is shown. update repeats this for each
        // matching message that arrives while the screen is open.
        conversation.setReadMessage();
        // Paired with deleteObserver in onDestroy. Without that call, MessageEvent would keep a
        // reference to the finished activity and keep calling update.
        MessageEvent.getInstance().addObserver(this);
    }

    private void add(TIMMessage timMessage) {
        Message message = MessageFactory.getMessage(timMessage);
        // instanceof also rejects null, so custom messages and unknown types that come back from
        // MessageFactory are dropped silently.
        if (message instanceof TextMessage) {
            messages.add(message);
            adapter.notifyDataSetChanged();
            listView.setSelection(messages.size() - 1);
        }
    }

    void send() {
        // Trimmed, so input that is only whitespace counts as empty.
        String text = etInput.getText().toString().trim();
        if (text.isEmpty()) {
            show("请输入消息内容");
            return;
        }
        // The input is cleared only in onSuccess, so a failed send leaves the text in place. The
        // message is added from the SDK's returned copy, not before sending.
        conversation.sendMessage(new TextMessage(text).getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                show("发送失败：" + desc);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                etInput.setText("");
                add(message);
            }
        });
    }

    /** A new message from MessageEvent: shown when it belongs to this conversation. */
    @Override
    public void update(Observable observable, Object data) {
        // Ignores any payload that is not a TIMMessage, including null.
        if (!(data instanceof TIMMessage)) return;
        TIMMessage message = (TIMMessage) data;
        TIMConversation of = message.getConversation();
        // Both the conversation type and the peer must match. A group message whose group id
        // equals this C2C peer's id is not shown here.
        if (of != null && of.getType() == conversation.getType() && identify.equals(of.getPeer())) {
            add(message);
            conversation.setReadMessage();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no update reaches the activity while it is being
        // torn down.
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
