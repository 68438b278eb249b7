/*
 * Abstract base that holds the wrapped TIMMessage in a protected field, which each subclass
 * constructor sets. isSelf and getSender delegate to that field, so they need it to be non-null.
 */
package com.lorrera.xiyouji.tencent.message;

import com.tencent.TIMMessage;

/**
 * 消息，包着 IM 的 TIMMessage
 */
public abstract class Message {

    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 会话列表里显示的消息摘要
     */
    public abstract String getSummary();

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        return message.getSender();
    }
}
