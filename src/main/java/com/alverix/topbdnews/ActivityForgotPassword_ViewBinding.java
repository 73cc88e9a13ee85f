/*
 * Connects the activity's wvForgotPassword field to the WebView with id wvForgotPassword, found by
 * default under the window's decor view. unbind clears both that field and the stored target.
 */
package com.alverix.topbdnews;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

// Generated code from Butter Knife. Do not modify!
public class ActivityForgotPassword_ViewBinding implements Unbinder {
  private ActivityForgotPassword target;

  public ActivityForgotPassword_ViewBinding(ActivityForgotPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityForgotPassword_ViewBinding(ActivityForgotPassword target, View source) {
    this.target = target;

    target.wvForgotPassword = Utils.findRequiredViewAsType(source, R.id.wvForgotPassword, "field 'wvForgotPassword'", WebView.class);
  }

  @Override
  public void unbind() {
    ActivityForgotPassword target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvForgotPassword = null;
  }
}
