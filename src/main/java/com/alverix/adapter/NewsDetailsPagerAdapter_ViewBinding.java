/*
 * Connects the view fields of a NewsDetailsPagerAdapter to views in a source view tree, and later
 * releases them. The constructor looks up every required id under source and assigns the typed
 * view to the matching adapter field. unbind nulls those same fields. The adapter can use the
 * views only after construction has filled its fields, and unbind may run only once per binding,
 * since a second call throws.
 */
package com.alverix.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverix.topbdnews.R;
import com.alverix.utils.StaggeredTextGridView;

public class NewsDetailsPagerAdapter_ViewBinding implements Unbinder {
    /**
     * The adapter being bound. unbind sets this to null, which is how a repeated unbind is
     * detected.
     */
    private NewsDetailsPagerAdapter target;

    public NewsDetailsPagerAdapter_ViewBinding(NewsDetailsPagerAdapter target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call searches source for the id and throws if the view is
        // absent or not of the given class, so one missing id in the layout stops the whole
        // binding. The quoted text only names the field in that error.
        target.tblImageNewsDetails = Utils.findRequiredViewAsType(source, R.id.tblImageNewsDetails, "field 'tblImageNewsDetails'", TableRow.class);
        // The field name and the id differ here (lltop__ versus lltop_). The lookup goes by the
        // id, and the field name matters only for the error text.
        target.lltop__details_page_facebook_ads = Utils.findRequiredViewAsType(source, R.id.lltop_details_page_facebook_ads, "field 'lltop__details_page_facebook_ads'", LinearLayout.class);
        target.framelay_details_page_rectangleAdmob = Utils.findRequiredViewAsType(source, R.id.framelay_details_page_rectangleAdmob, "field 'framelay_details_page_rectangleAdmob'", FrameLayout.class);
        target.admob_NativeDetailsView = Utils.findRequiredViewAsType(source, R.id.admob_NativeDetailsView, "field 'admob_NativeDetailsView'", FrameLayout.class);
        // In the same way, the field rlvDetailsRectangleDoubleClick is filled from the id
        // rlDetailsRectangleDoubleClick.
        target.rlvDetailsRectangleDoubleClick = Utils.findRequiredViewAsType(source, R.id.rlDetailsRectangleDoubleClick, "field 'rlvDetailsRectangleDoubleClick'", RelativeLayout.class);
        target.newsRightArrow = Utils.findRequiredViewAsType(source, R.id.newsRightArrow, "field 'newsRightArrow'", ImageView.class);
        target.newsLeftArrow = Utils.findRequiredViewAsType(source, R.id.newsLeftArrow, "field 'newsLeftArrow'", ImageView.class);
        target.newsDetailsImage = Utils.findRequiredViewAsType(source, R.id.newsDetailsImage, "field 'newsDetailsImage'", ImageView.class);
        target.trReadmore = Utils.findRequiredViewAsType(source, R.id.trReadmore, "field 'trReadmore'", TableRow.class);
        target.trReadmoreBottom = Utils.findRequiredViewAsType(source, R.id.trReadmoreBottom, "field 'trReadmoreBottom'", TableRow.class);
        target.newsDetailsNewsTitle = Utils.findRequiredViewAsType(source, R.id.newsDetailsNewsTitle, "field 'newsDetailsNewsTitle'", TextView.class);
        target.newsDetailsDate = Utils.findRequiredViewAsType(source, R.id.newsDetailsDate, "field 'newsDetailsDate'", TextView.class);
        target.newsDetailsNewsContent = Utils.findRequiredViewAsType(source, R.id.newsDetailsNewsContent, "field 'newsDetailsNewsContent'", TextView.class);
        target.tvReadmore = Utils.findRequiredViewAsType(source, R.id.tvReadmore, "field 'tvReadmore'", TextView.class);
        target.tvReadmoreBottom = Utils.findRequiredViewAsType(source, R.id.tvReadmoreBottom, "field 'tvReadmoreBottom'", TextView.class);
        target.staggeredHashTagDetailsView = Utils.findRequiredViewAsType(source, R.id.staggeredHashTagDetailsView, "field 'staggeredHashTagDetailsView'", StaggeredTextGridView.class);
        target.llNativeFacebookDetailsViewContainer = Utils.findRequiredViewAsType(source, R.id.llNativeFacebookDetailsViewContainer, "field 'llNativeFacebookDetailsViewContainer'", LinearLayout.class);
        target.flDoubleClickDetailsContainer = Utils.findRequiredViewAsType(source, R.id.flDoubleClickDetailsContainer, "field 'flDoubleClickDetailsContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        NewsDetailsPagerAdapter target = this.target;
        // Clearing this.target before the fields means any later unbind finds null and throws,
        // rather than clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the adapter's references to these views, so after unbind the
        // adapter must not touch them.
        target.tblImageNewsDetails = null;
        target.lltop__details_page_facebook_ads = null;
        target.framelay_details_page_rectangleAdmob = null;
        target.admob_NativeDetailsView = null;
        target.rlvDetailsRectangleDoubleClick = null;
        target.newsRightArrow = null;
        target.newsLeftArrow = null;
        target.newsDetailsImage = null;
        target.trReadmore = null;
        target.trReadmoreBottom = null;
        target.newsDetailsNewsTitle = null;
        target.newsDetailsDate = null;
        target.newsDetailsNewsContent = null;
        target.tvReadmore = null;
        target.tvReadmoreBottom = null;
        target.staggeredHashTagDetailsView = null;
        target.llNativeFacebookDetailsViewContainer = null;
        target.flDoubleClickDetailsContainer = null;
    }
}
