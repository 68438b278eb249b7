// Stand-in for Tencent's IM SDK (old API, package com.tencent): told of the messages that reach the logged-in user.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true to keep the messages from the listeners added after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
