package com.lorrera.xiyouji;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabHost, TabHost.TabSpec, ActivityGroup and TabActivity are fakes:
 * they keep the tab specs in a list and start no child activity. These empty shadows take their
 * place (they are named in robolectric.properties), so the real framework code runs, with the
 * LocalActivityManager starting each tab's activity (ActivityThread.startActivityNow).
 */
public final class RealTabHost {
  private RealTabHost() {}

  @Implements(TabHost.class)
  public static class Host extends ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class Spec {}

  @Implements(ActivityGroup.class)
  public static class Group extends ShadowActivity {}

  @Implements(TabActivity.class)
  public static class Tabs extends Group {}

  /** startActivityNow asks this with ActivityThread's system context, which is null under Robolectric. */
  @Implements(
      className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
      isInAndroidSdk = false)
  public static class SdkSandbox {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
      return false;
    }
  }
}
