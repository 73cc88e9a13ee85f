/*
 * Fills SplashActivity's four view fields by looking up each id in a root view with a required
 * type, and nulls them again in unbind. The one-argument constructor searches the activity's decor
 * view. Unbind can be called once: it clears the stored target and throws if that is already null.
 */
package com.alverix.topbdnews;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if any id is missing or belongs to a view of another type, naming the field in the
   * message.
   */
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.rlmainLayout = Utils.findRequiredViewAsType(source, R.id.rlmainLayout, "field 'rlmainLayout'", RelativeLayout.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.txtBuild = Utils.findRequiredViewAsType(source, R.id.txtBuild, "field 'txtBuild'", TextView.class);
    target.homeProgressBar = Utils.findRequiredViewAsType(source, R.id.homeProgressBar, "field 'homeProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlmainLayout = null;
    target.txtVersion = null;
    target.txtBuild = null;
    target.homeProgressBar = null;
  }
}
