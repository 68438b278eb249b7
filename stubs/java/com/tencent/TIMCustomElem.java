// Stand-in for Tencent's IM SDK (old API, package com.tencent): an app-defined part of a message (bytes).
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
