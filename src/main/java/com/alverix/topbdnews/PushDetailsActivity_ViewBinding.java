/*
 * Looks up eighteen views of a PushDetailsActivity by resource id and stores each one in the
 * matching field of that activity, then sets those fields back to null on unbind. The one-argument
 * constructor uses the window's decor view as the search root and hands over to the two-argument
 * constructor. The binding keeps the target so that unbind can clear every field it set. Unbind
 * works only once: a second call finds the stored target already null and throws.
 */
package com.alverix.topbdnews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PushDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled in; unbind sets this to null, which marks the binding as
   * used up.
   */
  private PushDetailsActivity target;

  /**
   * Searches the whole window content, so it can only find the views after the activity's content
   * view has been set.
   */
  public PushDetailsActivity_ViewBinding(PushDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing from the view tree or
   * the view is not of the requested class. A layout change that removes or retypes any of these
   * views therefore fails here, at bind time.
   */
  public PushDetailsActivity_ViewBinding(PushDetailsActivity target, View source) {
    this.target = target;

    target.pbPushDetails = Utils.findRequiredViewAsType(source, R.id.pbPushDetails, "field 'pbPushDetails'", ProgressBar.class);
    target.tvPushToolbar_title = Utils.findRequiredViewAsType(source, R.id.tvPushToolbar_title, "field 'tvPushToolbar_title'", TextView.class);
    target.tvPushnewsDetailsNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvPushnewsDetailsNewsTitle, "field 'tvPushnewsDetailsNewsTitle'", TextView.class);
    target.tvPushnewsDetailsDate = Utils.findRequiredViewAsType(source, R.id.tvPushnewsDetailsDate, "field 'tvPushnewsDetailsDate'", TextView.class);
    target.tvPushNewsDetailsNewsContent = Utils.findRequiredViewAsType(source, R.id.tvPushNewsDetailsNewsContent, "field 'tvPushNewsDetailsNewsContent'", TextView.class);
    target.tvPushReadmoreBottom = Utils.findRequiredViewAsType(source, R.id.tvPushReadmoreBottom, "field 'tvPushReadmoreBottom'", TextView.class);
    target.tvPushReadmore = Utils.findRequiredViewAsType(source, R.id.tvPushReadmore, "field 'tvPushReadmore'", TextView.class);
    target.imvPushnewsDetailsImage = Utils.findRequiredViewAsType(source, R.id.imvPushnewsDetailsImage, "field 'imvPushnewsDetailsImage'", ImageView.class);
    target.llPushReadmoreTopRight = Utils.findRequiredViewAsType(source, R.id.llPushReadmoreTopRight, "field 'llPushReadmoreTopRight'", LinearLayout.class);
    target.llPushReadmoreBottom = Utils.findRequiredViewAsType(source, R.id.llPushReadmoreBottom, "field 'llPushReadmoreBottom'", LinearLayout.class);
    target.llPushImageNewsDetails = Utils.findRequiredViewAsType(source, R.id.llPushImageNewsDetails, "field 'llPushImageNewsDetails'", LinearLayout.class);
    target.llPushDetailsBody = Utils.findRequiredViewAsType(source, R.id.llPushDetailsBody, "field 'llPushDetailsBody'", LinearLayout.class);
    target.relLayPushNewsDetails = Utils.findRequiredViewAsType(source, R.id.relLayPushNewsDetails, "field 'relLayPushNewsDetails'", RelativeLayout.class);
    target.rlAdViewBannerAdmobPush = Utils.findRequiredViewAsType(source, R.id.rlAdViewBannerAdmobPush, "field 'rlAdViewBannerAdmobPush'", RelativeLayout.class);
    target.rlfacebookBannerPush = Utils.findRequiredViewAsType(source, R.id.rlfacebookBannerPush, "field 'rlfacebookBannerPush'", RelativeLayout.class);
    target.rlPushDetailsBannerDoubleClick = Utils.findRequiredViewAsType(source, R.id.rlPushDetailsBannerDoubleClick, "field 'rlPushDetailsBannerDoubleClick'", RelativeLayout.class);
    target.rlPushDetailsRectangleDoubleClick = Utils.findRequiredViewAsType(source, R.id.rlPushDetailsRectangleDoubleClick, "field 'rlPushDetailsRectangleDoubleClick'", RelativeLayout.class);
    target.admob_NativePushDetailsView = Utils.findRequiredViewAsType(source, R.id.admob_NativePushDetailsView, "field 'admob_NativePushDetailsView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the binding counts as cleared
    // before any view field is nulled.
    PushDetailsActivity target = this.target;
    // Stops a second unbind; without this check the nulling below would dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object outlives
    // its layout. The activity must not use these fields after unbind.
    target.pbPushDetails = null;
    target.tvPushToolbar_title = null;
    target.tvPushnewsDetailsNewsTitle = null;
    target.tvPushnewsDetailsDate = null;
    target.tvPushNewsDetailsNewsContent = null;
    target.tvPushReadmoreBottom = null;
    target.tvPushReadmore = null;
    target.imvPushnewsDetailsImage = null;
    target.llPushReadmoreTopRight = null;
    target.llPushReadmoreBottom = null;
    target.llPushImageNewsDetails = null;
    target.llPushDetailsBody = null;
    target.relLayPushNewsDetails = null;
    target.rlAdViewBannerAdmobPush = null;
    target.rlfacebookBannerPush = null;
    target.rlPushDetailsBannerDoubleClick = null;
    target.rlPushDetailsRectangleDoubleClick = null;
    target.admob_NativePushDetailsView = null;
  }
}
