// Stand-in for Tencent's IM SDK (old API, package com.tencent), which no registry serves: the kinds of conversation.
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group,
    System
}
