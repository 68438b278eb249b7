/*
 * Text Message subtype that either wraps a received message or builds a new one with a single text
 * element, as TCChatActivity.send does. getSummary joins the text of every text element in order
 * and skips other element types. For example, elements text "a", custom, text "b" give "ab".
 */
package com.lorrera.xiyouji.tencent.message;

import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                result.append(((TIMTextElem) elem).getText());
            }
        }
        return result.toString();
    }
}
