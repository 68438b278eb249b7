/*
 * Shows the user's one-to-one chat conversations in a list, with a separate system-message row
 * above it. initViews builds the views once, routes item and close taps to the two host-set
 * listeners, and asks ConversationPresenter for the conversations. The presenter then calls back
 * initView, updateMessage, removeConversation and updateGroupInfo, which change conversationList
 * and redraw it through the adapter. Separately, initData requests action 13010, and
 * onProcessUiResult fills the system-message row from its first item. Both listener setters must
 * be called before the user taps a list item or the close view, because those taps call the
 * listeners without a null check.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupPendencyItem;
import com.tencent.TIMMessage;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.presentation.presenter.ConversationPresenter;
import com.lorrera.xiyouji.common.presentation.presenter.FriendshipManagerPresenter;
import com.lorrera.xiyouji.common.presentation.presenter.GroupManagerPresenter;
import com.lorrera.xiyouji.common.presentation.viewfeatures.ConversationView;
import com.lorrera.xiyouji.common.presentation.viewfeatures.FriendshipMessageView;
import com.lorrera.xiyouji.common.presentation.viewfeatures.GroupManageMessageView;
import com.lorrera.xiyouji.common.view.OutLineCircleImageView;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYMessageInfo;
import com.lorrera.xiyouji.tencent.adpter.ConversationAdapter;
import com.lorrera.xiyouji.tencent.conversation.Conversation;
import com.lorrera.xiyouji.tencent.conversation.FriendshipConversation;
import com.lorrera.xiyouji.tencent.conversation.GroupManageConversation;
import com.lorrera.xiyouji.tencent.conversation.NomalConversation;
import com.lorrera.xiyouji.tencent.message.CustomMessage;
import com.lorrera.xiyouji.tencent.message.MessageFactory;
import com.lorrera.xiyouji.ui.user.XYSyetemMessageActivity;
import com.lorrera.xiyouji.utils.PushUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息列表
 */
public class XYMessageFragment extends BaseFragment implements ConversationView, FriendshipMessageView, GroupManageMessageView {

    /**
     * Holds the conversations shown by the adapter, which receives it at construction. The methods
     * below change it, sort it and then notify the adapter.
     */
    private List<Conversation> conversationList = new LinkedList<>();
    private ConversationAdapter adapter;          //会话列表适配器
    private ConversationPresenter presenter;      //会话界面Presenter
    private FriendshipManagerPresenter friendshipManagerPresenter;
    private GroupManagerPresenter groupManagerPresenter;
    private FriendshipConversation friendshipConversation;      //关系链会话
    private GroupManageConversation groupManageConversation;    //群管理会话
    private ListView listView;
    private View view;
    private OutLineCircleImageView iv_head;
    private LinearLayout system;
    private TextView name;
    private TextView last_message;
    private TextView message_time;
    public TextView iv_close;
    /**
     * Rebuilt on every initView call with the peer ids of the C2C conversations.
     */
    private List<String> groupList;

    private final String TAG = "ConversationFragment";

    /**
     * 设置关闭事件回调
     */
    public void setOnItemCloseListener(XYMessageFragment.OnItemCloseListener listener) {
        // Called by the close view's click handler in initViews.
        mOnItemCloseClickListener = listener;
    }

    private OnItemCloseListener mOnItemCloseClickListener = null;


    /**
     * 设置打开会话事件回调
     */
    public void setOnItemNewChatListener(XYMessageFragment.OnItemNewChatListener listener) {
        // Called with the tapped row's identify when a conversation is clicked.
        mOnItemNewChatListener = listener;
    }

    private OnItemNewChatListener mOnItemNewChatListener = null;

    /**
     * 创建并返回本类的一个实例
     */
    public static XYMessageFragment newInstance(String param1, String param2) {
        // Stores both strings in the arguments under extra_data1 and extra_data2.
        XYMessageFragment fragment = new XYMessageFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", param1);
        args.putString("extra_data2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The mView guard makes views, listeners and presenters get created only once per view.
        // onDestroy clears mView, so the next call rebuilds everything.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_xymessage, null);
            iv_close = (TextView) findViewById(R.id.iv_close);
            system = (LinearLayout) findViewById(R.id.system);
            iv_head = (OutLineCircleImageView) findViewById(R.id.iv_head);
            name = (TextView) findViewById(R.id.name);
            last_message = (TextView) findViewById(R.id.last_message);
            message_time = (TextView) findViewById(R.id.message_time);
            listView = (ListView) findViewById(R.id.list);

            adapter = new ConversationAdapter(getActivity(), R.layout.item_conversation, conversationList);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The position maps straight into conversationList, because the adapter draws
                    // rows from that list in order.
                    mOnItemNewChatListener.onItemNewChat(conversationList.get(position).getIdentify());

                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mOnItemCloseClickListener.onItemClose(v);

                }
            });

            system.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(XYSyetemMessageActivity.class);

                }
            });


            friendshipManagerPresenter = new FriendshipManagerPresenter(this);
            groupManagerPresenter = new GroupManagerPresenter(this);
            presenter = new ConversationPresenter(this);
            // Results come back asynchronously through the ConversationView callbacks below,
            // starting with initView.
            presenter.getConversation();

            // Enables long-press on rows, which is handled by onCreateContextMenu and
            // onContextItemSelected.
            registerForContextMenu(listView);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(1));
        hashMap.put("pagecount", String.valueOf(1000));
        // Asks for page 1 with a page size of 1000. The reply arrives in onProcessUiResult under
        // action id 13010.
        processNetAction(XYUserProcessor.getInstance(), 13010, hashMap);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        // A result code of 0 means success. Any other code shows the response's description to the
        // user.
        if (response.getResultCode() == 0) {
            if (13010 == request.getActionId()) {
                if (response.getResultData() != null) {

                    List<XYMessageInfo> list = (List<XYMessageInfo>) response.getResultData();
                    // Only the first item fills the row. An empty list leaves the row's texts as
                    // they were.
                    if (list.size() > 0) {
                        name.setText("系统消息");
                        last_message.setText(list.get(0).message);
                        message_time.setText(list.get(0).send_time);
                    }

                }
            }

        } else {
            show(response.getResultDesc());
        }
    }

    public interface OnItemCloseListener {

        void onItemClose(View view);

    }

    public interface OnItemNewChatListener {

        void onItemNewChat(String identify);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sorts and redraws the list each time the fragment becomes visible again.
        refresh();
        PushUtil.getInstance().reset();
    }

    @Override
    public void initView(List<TIMConversation> conversationList) {
        // Rebuilds the list from scratch, so conversations missing from the new SDK list
        // disappear. This method does not notify the adapter itself.
        this.conversationList.clear();
        groupList = new ArrayList<>();
        //遍历会话列表
        for (TIMConversation item : conversationList) {
            // Only C2C conversations are kept. For example, an input of three C2C conversations
            // and one Group conversation yields three NomalConversation entries.
            switch (item.getType()) {
                case C2C:
                    this.conversationList.add(new NomalConversation(item));
                    groupList.add(item.getPeer());
                    break;
                case Group:
                    break;
                case System:
                    break;
            }
        }
        // Both requests answer through onGetFriendshipLastMessage and onGetGroupManageLastMessage,
        // which do nothing here.
        friendshipManagerPresenter.getFriendshipLastMessage();
        groupManagerPresenter.getGroupManageLastMessage();
    }

    /**
     * 更新最新消息显示
     *
     * @param message 最后一条消息
     */
    @Override
    public void updateMessage(TIMMessage message) {
        // A null message is treated as a plain redraw request.
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.Group) {
            return;
        }
        // System-type messages are not added to the list. They only trigger a new group-management
        // query.
        if (message.getConversation().getType() == TIMConversationType.System) {
            //群管理消息
            groupManagerPresenter.getGroupManageLastMessage();
            return;
        }
        //自定义消息不在消息列表展示
        if (MessageFactory.getMessage(message) instanceof CustomMessage){
            return;
        }
        //收到新消息，刷新列表
        NomalConversation conversation = new NomalConversation(message.getConversation());
        // Looks for an existing entry equal to the new wrapper. If one is found, that entry is
        // reused so it keeps its state, and it is taken out so it can be re-added after the
        // update.
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()){
            Conversation c = iterator.next();
            if (conversation.equals(c)){
                //从会话列表中找到并删除此会话，并更新会话数据
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }
        // For example, with list [A, B] and a message for B, B is removed, updated and appended,
        // giving [A, B]. The sort then orders it by Conversation's ordering. An unknown
        // conversation is simply appended as a new entry.
        conversation.setLastMessage(MessageFactory.getMessage(message));
        conversationList.add(conversation);
        Collections.sort(conversationList);
        // refresh sorts again and notifies the adapter.
        refresh();
    }

    /**
     * 更新好友关系链消息显示
     */
    @Override
    public void updateFriendshipMessage() {
        friendshipManagerPresenter.getFriendshipLastMessage();
    }

    /**
     * 删除会话
     * @param identify 会话标识
     */
    @Override
    public void removeConversation(String identify) {
        // Removes only the first entry whose identify matches. Entries with a null identify are
        // skipped. When nothing matches, the list and the display are left unchanged.
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()){
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)){
                iterator.remove();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 更新群资料
     * @param info 当前更新之后的群资料信息
     */
    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info){
        // The list itself is not changed. The adapter is redrawn only when some conversation's
        // identify equals the updated group's id.
        for (Conversation conversation : conversationList){
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(info.getGroupInfo().getGroupId())){
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void refresh() {
        // Uses the natural ordering defined by Conversation, so every caller of refresh shows the
        // list in that order.
        Collections.sort(conversationList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event singletons would otherwise keep this list and notify it after it is gone. A
        // host that adds this fragment again (the live rooms' message panel) gets it built anew,
        // listening again.
        if (presenter != null) {
            // Only a built fragment has a presenter, so mView is cleared only when initViews
            // actually ran.
            presenter.stop();
            mView = null;
        }
    }

    /**
     * 展示关系链管理数据
     * @param message 关系链管理数据
     */
    @Override
    public void onGetFriendshipLastMessage(TIMFriendFutureItem message, long pendencyCount) {
    }

    /**
     * 展示群管理消息数据
     *
     * @param message 群管理消息数据
     */
    @Override
    public void onGetGroupManageLastMessage(TIMGroupPendencyItem message, long unReadCount) {
    }

    @Override
    public void onGetFriendshipMessage(List<TIMFriendFutureItem> message){
        // Any change to the friendship list triggers a new request for its last message.
        friendshipManagerPresenter.getFriendshipLastMessage();
    }

    @Override
    public void onGetGroupManageMessage(List<TIMGroupPendencyItem> message) {

    }

    /**
     * 上下文菜单，创建上下文菜单中的菜单项
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        Conversation conversation = conversationList.get(info.position);
        // Only NomalConversation rows get the delete item with id 1. onContextItemSelected's cast
        // relies on this.
        if (conversation instanceof NomalConversation) menu.add(0, 1, 0, getString(R.string.conversation_del));
    }

    /**
     * 上下文菜单，处理菜单项的点击事件
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        NomalConversation conversation = (NomalConversation) conversationList.get(acmi.position);
        switch (item.getItemId()) {
            case 1:  //删除此会话
                // The row is removed locally only when the presenter reports that the SDK deletion
                // succeeded.
                if (conversation != null && presenter.delConversation(conversation.getType(), conversation.getIdentify())){
                    conversationList.remove(conversation);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }


    /**
     * 返回总未读数目
     * @return 总未读
     */
    private long getTotalUnreadNum(){
        // Adds up getUnreadNum over every entry in a long. An empty list gives 0.
        long unReadNum = 0;
        for (Conversation conversation : conversationList){
            unReadNum += conversation.getUnreadNum();
        }
        return unReadNum;
    }




}
