/*
 * Finds the activity's banner, title, loading and subscription-preload views by id and stores them
 * in fields of a MainActivity, then clears them in unbind. Either constructor does every lookup
 * immediately. The one-argument form searches the window's decor view, so it succeeds only after
 * the content layout is set.
 */
package com.alverix.topbdnews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the whole window tree as the search root. setContentView must have run first, or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is missing under source, and a mismatched
   * view type fails the cast. A layout change must therefore keep all twelve ids with their types.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rlAdViewBannerAdmob = Utils.findRequiredViewAsType(source, R.id.rlAdViewBannerAdmob, "field 'rlAdViewBannerAdmob'", RelativeLayout.class);
    target.rlAdViewBannerDoubleClick = Utils.findRequiredViewAsType(source, R.id.rlAdViewBannerDoubleClick, "field 'rlAdViewBannerDoubleClick'", RelativeLayout.class);
    target.llBannerAdViewBottom = Utils.findRequiredViewAsType(source, R.id.llBannerAdViewBottom, "field 'llBannerAdViewBottom'", LinearLayout.class);
    target.rlfacebookBanner = Utils.findRequiredViewAsType(source, R.id.rlfacebookBanner, "field 'rlfacebookBanner'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.llmainLayout = Utils.findRequiredViewAsType(source, R.id.llmainLayout, "field 'llmainLayout'", RelativeLayout.class);
    target.llMainAddViewLoading = Utils.findRequiredViewAsType(source, R.id.llMainAddViewLoading, "field 'llMainAddViewLoading'", LinearLayout.class);
    target.rlvSubscriptionPreload = Utils.findRequiredViewAsType(source, R.id.rlvSubscriptionPreload, "field 'rlvSubscriptionPreload'", RelativeLayout.class);
    target.tvSubscriptionPreloadTitle = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionPreloadTitle, "field 'tvSubscriptionPreloadTitle'", TextView.class);
    target.tvSubscriptionPreloadMessage = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionPreloadMessage, "field 'tvSubscriptionPreloadMessage'", TextView.class);
    target.tvSubscriptionPreloadCancel = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionPreloadCancel, "field 'tvSubscriptionPreloadCancel'", TextView.class);
    target.tvSubscriptionPreloadUser = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionPreloadUser, "field 'tvSubscriptionPreloadUser'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAdViewBannerAdmob = null;
    target.rlAdViewBannerDoubleClick = null;
    target.llBannerAdViewBottom = null;
    target.rlfacebookBanner = null;
    target.toolbar_title = null;
    target.llmainLayout = null;
    target.llMainAddViewLoading = null;
    target.rlvSubscriptionPreload = null;
    target.tvSubscriptionPreloadTitle = null;
    target.tvSubscriptionPreloadMessage = null;
    target.tvSubscriptionPreloadCancel = null;
    target.tvSubscriptionPreloadUser = null;
  }
}
