/*
 * Static-only factory (its constructor is private) that maps a TIMMessage to a TextMessage or a
 * CustomMessage by looking only at element 0.
 */
package com.lorrera.xiyouji.tencent.message;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * 消息工厂：按 TIMMessage 的第一个元素定出消息类型
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * @return 文本消息或自定义消息；空消息或不认识的元素为 null
     */
    public static Message getMessage(TIMMessage message) {
        // Returns null before getElement(0) is reached, so callers must check for null, as
        // TCChatActivity.add does through instanceof.
        if (message == null || message.getElementCount() == 0) return null;
        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMTextElem) {
            return new TextMessage(message);
        } else if (elem instanceof TIMCustomElem) {
            return new CustomMessage(message);
        }
        // Any other type of first element gives null, even if a later element is text.
        return null;
    }
}
