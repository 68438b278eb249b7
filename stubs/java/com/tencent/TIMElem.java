// Stand-in for Tencent's IM SDK (old API, package com.tencent): one part of a message.
package com.tencent;

public abstract class TIMElem {
}
