/*
 * Copies views out of one row layout into the fields of a
 * NewsSearchRecycleListAdapter.MyViewHolder, looking each up by resource id and, for all but the
 * divider, checking its type against the field. The constructor does all the binding in one pass,
 * and unbind clears every field again. A lookup whose view is missing or of the wrong type fails
 * with an exception that names the field from its description string.
 */
package com.alverix.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.alverix.topbdnews.R;

public class NewsSearchRecycleListAdapter$MyViewHolder_ViewBinding implements Unbinder {
	/**
	 * The holder whose fields get filled; unbind sets this to null, and that null is how a second
	 * unbind call is detected.
	 */
	private NewsSearchRecycleListAdapter.MyViewHolder target;

	public NewsSearchRecycleListAdapter$MyViewHolder_ViewBinding(NewsSearchRecycleListAdapter.MyViewHolder target, View
			source) {
		this.target = target;

		// The divider is typed as a plain View, so unlike the other lookups no type check is made
		// here.
		target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
		target.rlvHomeNewsDetails = Utils.findRequiredViewAsType(source, R.id.rlvHomeNewsDetails, "field " +
				"'rlvHomeNewsDetails'", RelativeLayout.class);
		target.tvListViewAdViewTitle = Utils.findRequiredViewAsType(source, R.id.tvListViewAdViewTitle, "field " +
				"'tvListViewAdViewTitle'", TextView.class);
		target.row_news_title = Utils.findRequiredViewAsType(source, R.id.row_news_title, "field 'row_news_title'",
				TextView.class);
		target.row_news_paper_name_and_date = Utils.findRequiredViewAsType(source, R.id.row_news_paper_name_and_date,
				"field 'row_news_paper_name_and_date'", TextView.class);
		target.framelay_news_facebook_ads = Utils.findRequiredViewAsType(source, R.id.framelay_news_facebook_ads,
				"field 'framelay_news_facebook_ads'", FrameLayout.class);
		target.framelay_rectangleAdmob = Utils.findRequiredViewAsType(source, R.id.framelay_rectangleAdmob, "field " +
				"'framelay_rectangleAdmob'", FrameLayout.class);
		// The field name and the resource id differ here: the field row_news_img is filled from
		// rowTopNewsImgView, while the error text names the field.
		target.row_news_img = Utils.findRequiredViewAsType(source, R.id.rowTopNewsImgView, "field 'row_news_img'",
				ImageView.class);
		target.admob_NativeAdmob = Utils.findRequiredViewAsType(source, R.id.admob_NativeAdmob, "field " +
				"'admob_NativeAdmob'", FrameLayout.class);
		// This view type comes from the Appodeal library, so the layout must declare that exact
		// class under this id or the typed lookup fails.
		target.native_ad_view_content_stream = Utils.findRequiredViewAsType(source, R.id.native_ad_view_content_stream,
				"field 'native_ad_view_content_stream'", NativeAdViewContentStream.class);
		target.llNativeFacebookContainer = Utils.findRequiredViewAsType(source, R.id.llNativeFacebookContainer,
				"field 'llNativeFacebookContainer'", LinearLayout.class);
		target.frmlayoutAdchoice = Utils.findRequiredViewAsType(source, R.id.frmlayoutAdchoice, "field " +
				"'frmlayoutAdchoice'", FrameLayout.class);
		target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'",
				ImageView.class);
		target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'",
				TextView.class);
		target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'",
				TextView.class);
		target.nativeAdSocialContext = Utils.findRequiredViewAsType(source, R.id.native_ad_social_context, "field " +
				"'nativeAdSocialContext'", TextView.class);
		target.nativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field " +
				"'nativeAdCallToAction'", Button.class);
		target.llHomeNewsList = Utils.findRequiredViewAsType(source, R.id.llHomeNewsList, "field 'llHomeNewsList'",
				LinearLayout.class);
	}

	@Override
	public void unbind() {
		// The binding is read into a local and then cleared before the fields are touched, so a
		// second call finds null and throws instead of clearing twice.
		NewsSearchRecycleListAdapter.MyViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each view reference is dropped here so the holder no longer keeps the row's views alive
		// once unbound.
		target.viewDivider = null;
		target.rlvHomeNewsDetails = null;
		target.tvListViewAdViewTitle = null;
		target.row_news_title = null;
		target.row_news_paper_name_and_date = null;
		target.framelay_news_facebook_ads = null;
		target.framelay_rectangleAdmob = null;
		target.row_news_img = null;
		target.admob_NativeAdmob = null;
		target.native_ad_view_content_stream = null;
		target.llNativeFacebookContainer = null;
		target.frmlayoutAdchoice = null;
		target.nativeAdIcon = null;
		target.nativeAdTitle = null;
		target.nativeAdBody = null;
		target.nativeAdSocialContext = null;
		target.nativeAdCallToAction = null;
		target.llHomeNewsList = null;
	}
}
