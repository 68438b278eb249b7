// Stand-in for Tencent's IM SDK (old API, package com.tencent): a text part of a message.
package com.tencent;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
