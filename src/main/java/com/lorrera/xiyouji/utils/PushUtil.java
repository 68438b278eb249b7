/*
 * Turns incoming one-to-one IM messages from other users into a single status-bar notification.
 * The singleton registers itself with MessageEvent when it is first created. Each update that
 * passes the filters bumps pushNum and reposts the notification under the same id, so the
 * notification is replaced rather than stacked.
 */
package com.lorrera.xiyouji.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.common.presentation.event.MessageEvent;
import com.lorrera.xiyouji.tencent.message.CustomMessage;
import com.lorrera.xiyouji.tencent.message.Message;
import com.lorrera.xiyouji.tencent.message.MessageFactory;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 新私信通知：收到别人发来的私信时在通知栏提示（条数累计），进入消息列表后 reset 清除。
 */
public class PushUtil implements Observer {

    private static final String CHANNEL_ID = "im_message";
    private static final int PUSH_ID = 1;

    private static PushUtil instance;

    /**
     * Counts messages since the last reset: after three messages the notification shows 3, and the
     * first message after a reset shows 1.
     */
    private int pushNum = 0;

    private PushUtil() {
        // Registration happens only here, so it runs once per process however often getInstance is
        // called.
        MessageEvent.getInstance().addObserver(this);
    }

    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        TIMMessage msg = (TIMMessage) data;
        // Skips the user's own messages and anything outside C2C conversations. The data must be a
        // TIMMessage, or the cast fails.
        if (msg == null || msg.isSelf() || msg.getConversation().getType() != TIMConversationType.C2C) return;
        Message message = MessageFactory.getMessage(msg);
        // Messages that MessageFactory cannot map, and custom messages, raise no notification and
        // add nothing to the count.
        if (message == null || message instanceof CustomMessage) return;
        pushNum++;
        Context context = XiTouTiaoApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel is needed from Android 8 on; creating an existing channel again leaves it
            // as it is.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.im_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent == null ? new Intent() : intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(msg.getSender())
                .setContentText(message.getSummary())
                .setNumber(pushNum)
                .setTicker(msg.getSender() + ":" + message.getSummary())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(PUSH_ID, builder.build());
    }

    /**
     * 清除通知和条数
     */
    public void reset() {
        pushNum = 0;
        NotificationManager manager = (NotificationManager) XiTouTiaoApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(PUSH_ID);
    }
}
