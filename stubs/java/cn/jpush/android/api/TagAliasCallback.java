/* Stand-in for JPush's tag and alias callback (cn.jpush.android.api, not served): code 0 is success. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
