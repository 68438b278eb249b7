/*
 * Message subtype for custom elements. One constructor wraps a received message; the other encodes
 * a string as UTF-8 bytes into a new message with a single element. getData decodes the first
 * custom element with the same charset, so text round-trips. getSummary returns an empty string.
 */
package com.lorrera.xiyouji.tencent.message;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.nio.charset.Charset;

/**
 * 自定义消息：应用自己定义的数据（UTF-8 文本，如直播间的 JSON 指令），不在会话列表显示
 */
public class CustomMessage extends Message {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public CustomMessage(TIMMessage message) {
        this.message = message;
    }

    public CustomMessage(String data) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(UTF_8));
        message.addElement(elem);
    }

    /**
     * 第一个自定义元素的数据
     */
    public String getData() {
        // Scans the elements in order and stops at the first custom one. With none, it returns an
        // empty string, so a caller cannot tell a missing element from empty data.
        for (int i = 0; i < message.getElementCount(); ++i) {
            if (message.getElement(i) instanceof TIMCustomElem) {
                return new String(((TIMCustomElem) message.getElement(i)).getData(), UTF_8);
            }
        }
        return "";
    }

    @Override
    public String getSummary() {
        return "";
    }
}
