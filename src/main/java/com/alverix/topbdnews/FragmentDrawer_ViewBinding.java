/*
 * Looks up each view of the drawer layout by resource id and stores it in the matching field of a
 * FragmentDrawer, then clears those fields again on request. The constructor does every lookup at
 * once against the given root view, so each listed id must exist in that hierarchy with the stated
 * type or construction fails. The binding keeps the target in its own field, and unbind uses it
 * both to reach the fields and to detect a repeated call. The constructor runs first and unbind at
 * most once after it; the two lists have to name the same fields.
 */
package com.alverix.topbdnews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Each instance pairs one FragmentDrawer with one view tree. The fields are assigned directly, so
 * they must be non-private on FragmentDrawer and this class must stay in the same package.
 */
public class FragmentDrawer_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. A null value marks this binding as already
   * spent.
   */
  private FragmentDrawer target;

  /**
   * source is the root under which every id is searched; nothing here checks that target and
   * source belong together. Each Utils.findRequiredViewAsType call finds the view by id, throws
   * IllegalStateException naming the field if the view is absent, and casts it to the given class,
   * failing if the view is of another type. The first failure stops the constructor, and fields
   * assigned before it stay set on target.
   */
  public FragmentDrawer_ViewBinding(FragmentDrawer target, View source) {
    // Kept so that unbind can later reach the same object whose fields are filled below.
    this.target = target;

    // The quoted text is only the label used in the error message. The second argument, the R.id
    // constant, decides which view is fetched.
    target.llPushONOff = Utils.findRequiredViewAsType(source, R.id.llPushONOff, "field 'llPushONOff'", LinearLayout.class);
    target.relLayoutTopNews = Utils.findRequiredViewAsType(source, R.id.relLayoutTopNews, "field 'relLayoutTopNews'", RelativeLayout.class);
    target.rlvMenuTtitle = Utils.findRequiredViewAsType(source, R.id.rlvMenuTtitle, "field 'rlvMenuTtitle'", RelativeLayout.class);
    target.linLayNotificationContent = Utils.findRequiredViewAsType(source, R.id.linLayNotificationContent, "field 'linLayNotificationContent'", LinearLayout.class);
    target.linLayThemeContainer = Utils.findRequiredViewAsType(source, R.id.linLayThemeContainer, "field 'linLayThemeContainer'", LinearLayout.class);
    target.linLayPushTime = Utils.findRequiredViewAsType(source, R.id.linLayPushTime, "field 'linLayPushTime'", LinearLayout.class);
    target.llHashTagBookmark = Utils.findRequiredViewAsType(source, R.id.llHashTagBookmark, "field 'llHashTagBookmark'", LinearLayout.class);
    // Each class argument must be the widget type declared in the layout, or a superclass of it,
    // for the cast to succeed.
    target.txtMenuTitle = Utils.findRequiredViewAsType(source, R.id.txtMenuTitle, "field 'txtMenuTitle'", TextView.class);
    target.relybookMarkLay = Utils.findRequiredViewAsType(source, R.id.relybookMarkLay, "field 'relybookMarkLay'", RelativeLayout.class);
    target.relybookMarkLayHashTag = Utils.findRequiredViewAsType(source, R.id.relybookMarkLayHashTag, "field 'relybookMarkLayHashTag'", RelativeLayout.class);
    // The field and the id differ here: relLayContact receives the view whose id is
    // relLayOthersApps. Changing the layout means editing this id argument, not matching names.
    target.relLayContact = Utils.findRequiredViewAsType(source, R.id.relLayOthersApps, "field 'relLayContact'", RelativeLayout.class);
    target.relLayNewspaper = Utils.findRequiredViewAsType(source, R.id.relLayNewspaper, "field 'relLayNewspaper'", RelativeLayout.class);
    target.relLayNotification = Utils.findRequiredViewAsType(source, R.id.relLayNotification, "field 'relLayNotification'", RelativeLayout.class);
    target.relLayTheme = Utils.findRequiredViewAsType(source, R.id.relLayTheme, "field 'relLayTheme'", RelativeLayout.class);
    // These twelve colour entries are looked up one by one. Each is required, whether or not the
    // theme section is visible, because lookup by id ignores visibility.
    target.relLayColorOne = Utils.findRequiredViewAsType(source, R.id.relLayColorOne, "field 'relLayColorOne'", RelativeLayout.class);
    target.relLayColorTwo = Utils.findRequiredViewAsType(source, R.id.relLayColorTwo, "field 'relLayColorTwo'", RelativeLayout.class);
    target.relLayColorThree = Utils.findRequiredViewAsType(source, R.id.relLayColorThree, "field 'relLayColorThree'", RelativeLayout.class);
    target.relLayColorFour = Utils.findRequiredViewAsType(source, R.id.relLayColorFour, "field 'relLayColorFour'", RelativeLayout.class);
    target.relLayColorDefault = Utils.findRequiredViewAsType(source, R.id.relLayColorDefault, "field 'relLayColorDefault'", RelativeLayout.class);
    target.relLayColorRed = Utils.findRequiredViewAsType(source, R.id.relLayColorRed, "field 'relLayColorRed'", RelativeLayout.class);
    target.relLayColorYellow = Utils.findRequiredViewAsType(source, R.id.relLayColorYellow, "field 'relLayColorYellow'", RelativeLayout.class);
    target.relLayColorOrrenge = Utils.findRequiredViewAsType(source, R.id.relLayColorOrrenge, "field 'relLayColorOrrenge'", RelativeLayout.class);
    target.relLayColorNine = Utils.findRequiredViewAsType(source, R.id.relLayColorNine, "field 'relLayColorNine'", RelativeLayout.class);
    target.relLayColorTen = Utils.findRequiredViewAsType(source, R.id.relLayColorTen, "field 'relLayColorTen'", RelativeLayout.class);
    target.relLayColorEleven = Utils.findRequiredViewAsType(source, R.id.relLayColorEleven, "field 'relLayColorEleven'", RelativeLayout.class);
    target.relLayColorTwelve = Utils.findRequiredViewAsType(source, R.id.relLayColorTwelve, "field 'relLayColorTwelve'", RelativeLayout.class);
    // The subscription entries are required as well. A layout variant that drops any one of them
    // makes the whole drawer fail to bind.
    target.relLaySubscriptionRegistration = Utils.findRequiredViewAsType(source, R.id.relLaySubscriptionRegistration, "field 'relLaySubscriptionRegistration'", RelativeLayout.class);
    target.relLayTermsOfServices = Utils.findRequiredViewAsType(source, R.id.relLayTermsOfServices, "field 'relLayTermsOfServices'", RelativeLayout.class);
    target.relLaySearchNews = Utils.findRequiredViewAsType(source, R.id.relLaySearchNews, "field 'relLaySearchNews'", RelativeLayout.class);
    target.relLaySubscriptionProfile = Utils.findRequiredViewAsType(source, R.id.relLaySubscriptionProfile, "field 'relLaySubscriptionProfile'", RelativeLayout.class);
    target.relLaySubscription = Utils.findRequiredViewAsType(source, R.id.relLaySubscription, "field 'relLaySubscription'", RelativeLayout.class);
    target.relLaySubscriptionHistory = Utils.findRequiredViewAsType(source, R.id.relLaySubscriptionHistory, "field 'relLaySubscriptionHistory'", RelativeLayout.class);
    target.relLaySubscriptionCoupon = Utils.findRequiredViewAsType(source, R.id.relLaySubscriptionCoupon, "field 'relLaySubscriptionCoupon'", RelativeLayout.class);
    target.llSubscriptionMainLayout = Utils.findRequiredViewAsType(source, R.id.llSubscriptionMainLayout, "field 'llSubscriptionMainLayout'", LinearLayout.class);
    target.imgViewPushONOff = Utils.findRequiredViewAsType(source, R.id.imgViewPushONOff, "field 'imgViewPushONOff'", ImageView.class);
    target.imgNewsPaperTitle = Utils.findRequiredViewAsType(source, R.id.imgNewsPaperTitle, "field 'imgNewsPaperTitle'", ImageView.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.imgNotfication, "field 'imgNotification'", ImageView.class);
    target.imgTheme = Utils.findRequiredViewAsType(source, R.id.imgTheme, "field 'imgTheme'", ImageView.class);
    target.imvBookmarkIcon = Utils.findRequiredViewAsType(source, R.id.imvBookmarkIcon, "field 'imvBookmarkIcon'", ImageView.class);
    target.imvBookmarkIconHashTag = Utils.findRequiredViewAsType(source, R.id.imvBookmarkIconHashTag, "field 'imvBookmarkIconHashTag'", ImageView.class);
    target.imvOthersApps = Utils.findRequiredViewAsType(source, R.id.imvOthersApps, "field 'imvOthersApps'", ImageView.class);
    // imvRegistration is filled from the imvSubscriptionRegistration id, as the id argument shows.
    target.imvRegistration = Utils.findRequiredViewAsType(source, R.id.imvSubscriptionRegistration, "field 'imvRegistration'", ImageView.class);
    target.imvTermsOfServices = Utils.findRequiredViewAsType(source, R.id.imvTermsOfServices, "field 'imvTermsOfServices'", ImageView.class);
    target.imvSearchNews = Utils.findRequiredViewAsType(source, R.id.imvSearchNews, "field 'imvSearchNews'", ImageView.class);
    target.imvSubscriptionProfile = Utils.findRequiredViewAsType(source, R.id.imvSubscriptionProfile, "field 'imvSubscriptionProfile'", ImageView.class);
    target.imvSubscriptionIcon = Utils.findRequiredViewAsType(source, R.id.imvSubscriptionIcon, "field 'imvSubscriptionIcon'", ImageView.class);
    target.imvSubscriptionIconHistory = Utils.findRequiredViewAsType(source, R.id.imvSubscriptionIconHistory, "field 'imvSubscriptionIconHistory'", ImageView.class);
    target.imvRedeemIconCoupon = Utils.findRequiredViewAsType(source, R.id.imvRedeemIconCoupon, "field 'imvRedeemIconCoupon'", ImageView.class);
    target.txtNewspaperTitle = Utils.findRequiredViewAsType(source, R.id.txtNewspaperTitle, "field 'txtNewspaperTitle'", TextView.class);
    target.txtNotificatinTitle = Utils.findRequiredViewAsType(source, R.id.txtNotificatinTitle, "field 'txtNotificatinTitle'", TextView.class);
    target.txtThemeTitle = Utils.findRequiredViewAsType(source, R.id.txtThemeTitle, "field 'txtThemeTitle'", TextView.class);
    target.txtNotificatin = Utils.findRequiredViewAsType(source, R.id.txtNotificatin, "field 'txtNotificatin'", TextView.class);
    target.txtNotificatinFromTime = Utils.findRequiredViewAsType(source, R.id.txtNotificatinFromTime, "field 'txtNotificatinFromTime'", TextView.class);
    target.txtNotificatinToTime = Utils.findRequiredViewAsType(source, R.id.txtNotificatinToTime, "field 'txtNotificatinToTime'", TextView.class);
    // The bookmark title views come in plain and hash-tag pairs, and each member of a pair has its
    // own id.
    target.txtBookmarTitle = Utils.findRequiredViewAsType(source, R.id.txtBookmarTitle, "field 'txtBookmarTitle'", TextView.class);
    target.txtBookmarTitleHashTag = Utils.findRequiredViewAsType(source, R.id.txtBookmarTitleHashTag, "field 'txtBookmarTitleHashTag'", TextView.class);
    target.txtOthersApps = Utils.findRequiredViewAsType(source, R.id.txtOthersApps, "field 'txtOthersApps'", TextView.class);
    // txtSubscriptionLogin is filled from the txtTermsOfServices id, the same id family as
    // relLayTermsOfServices and imvTermsOfServices above.
    target.txtSubscriptionLogin = Utils.findRequiredViewAsType(source, R.id.txtTermsOfServices, "field 'txtSubscriptionLogin'", TextView.class);
    target.txtRegistration = Utils.findRequiredViewAsType(source, R.id.txtSubscriptionRegistration, "field 'txtRegistration'", TextView.class);
    target.txtSearchNews = Utils.findRequiredViewAsType(source, R.id.txtSearchNews, "field 'txtSearchNews'", TextView.class);
    target.txtSubscriptionProfile = Utils.findRequiredViewAsType(source, R.id.txtSubscriptionProfile, "field 'txtSubscriptionProfile'", TextView.class);
    target.txtSubscriptionTitle = Utils.findRequiredViewAsType(source, R.id.txtSubscriptionTitle, "field 'txtSubscriptionTitle'", TextView.class);
    target.txtSubscriptionTitleHistory = Utils.findRequiredViewAsType(source, R.id.txtSubscriptionTitleHistory, "field 'txtSubscriptionTitleHistory'", TextView.class);
    target.txtRedeemTitleCoupon = Utils.findRequiredViewAsType(source, R.id.txtRedeemTitleCoupon, "field 'txtRedeemTitleCoupon'", TextView.class);
    // These three are cast to LinearLayout. A layout that declares any of them as a plain View
    // fails the cast.
    target.llNewsPaperTopDividerView = Utils.findRequiredViewAsType(source, R.id.llNewsPaperTopDividerView, "field 'llNewsPaperTopDividerView'", LinearLayout.class);
    target.viewNot = Utils.findRequiredViewAsType(source, R.id.viewNot, "field 'viewNot'", LinearLayout.class);
    target.viewtheme = Utils.findRequiredViewAsType(source, R.id.viewtheme, "field 'viewtheme'", LinearLayout.class);
    target.rlvMainMenuLayout = Utils.findRequiredViewAsType(source, R.id.rlvMainMenuLayout, "field 'rlvMainMenuLayout'", RelativeLayout.class);
    // Six bottom-row icons follow, and every one of them is required like the rest.
    target.imvMenuLogOuntBottom = Utils.findRequiredViewAsType(source, R.id.imvMenuLogOuntBottom, "field 'imvMenuLogOuntBottom'", ImageView.class);
    target.imvMenuLoginBottom = Utils.findRequiredViewAsType(source, R.id.imvMenuLoginBottom, "field 'imvMenuLoginBottom'", ImageView.class);
    target.imvMenuFAQBottom = Utils.findRequiredViewAsType(source, R.id.imvMenuFAQBottom, "field 'imvMenuFAQBottom'", ImageView.class);
    target.imvMenuFbPageBottom = Utils.findRequiredViewAsType(source, R.id.imvMenuFbPageBottom, "field 'imvMenuFbPageBottom'", ImageView.class);
    target.imvMenuDevContactBottom = Utils.findRequiredViewAsType(source, R.id.imvMenuDevContactBottom, "field 'imvMenuDevContactBottom'", ImageView.class);
    target.imvMenuMessageBottom = Utils.findRequiredViewAsType(source, R.id.imvMenuMessageBottom, "field 'imvMenuMessageBottom'", ImageView.class);
    // The premium-advantages container, icon and title are bound as a trio with separate ids.
    target.relLayPremiumAdvantages = Utils.findRequiredViewAsType(source, R.id.relLayPremiumAdvantages, "field 'relLayPremiumAdvantages'", RelativeLayout.class);
    target.imgPremiumAdvantages = Utils.findRequiredViewAsType(source, R.id.imgPremiumAdvantages, "field 'imgPremiumAdvantages'", ImageView.class);
    target.txtTitlePremiumAdvantages = Utils.findRequiredViewAsType(source, R.id.txtTitlePremiumAdvantages, "field 'txtTitlePremiumAdvantages'", TextView.class);
    // The cast uses the androidx RecyclerView, so the layout must declare that class or a subclass
    // of it.
    target.rclvNewsPaperList = Utils.findRequiredViewAsType(source, R.id.rclvNewsPaperList, "field 'rclvNewsPaperList'", RecyclerView.class);
  }

  /**
   * Copies the target into a local and rejects a second call with IllegalStateException. It then
   * clears the stored reference and nulls each view field, so the fragment no longer holds views
   * from a discarded hierarchy. Any code that reads these fields afterward sees null.
   */
  @Override
  public void unbind() {
    // A local copy is needed because this.target is cleared before the fields are reset.
    FragmentDrawer target = this.target;
    // The constructor cannot finish with a null target, since its first lookup dereferences
    // target. A null here therefore means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binding's own reference also lets the fragment be collected independently of
    // this object.
    this.target = null;

    // This list mirrors the constructor's. A field assigned there but left out here would stay
    // attached to its old view after unbind.
    target.llPushONOff = null;
    target.relLayoutTopNews = null;
    target.rlvMenuTtitle = null;
    target.linLayNotificationContent = null;
    target.linLayThemeContainer = null;
    target.linLayPushTime = null;
    target.llHashTagBookmark = null;
    target.txtMenuTitle = null;
    target.relybookMarkLay = null;
    target.relybookMarkLayHashTag = null;
    target.relLayContact = null;
    target.relLayNewspaper = null;
    target.relLayNotification = null;
    target.relLayTheme = null;
    target.relLayColorOne = null;
    target.relLayColorTwo = null;
    target.relLayColorThree = null;
    target.relLayColorFour = null;
    target.relLayColorDefault = null;
    target.relLayColorRed = null;
    target.relLayColorYellow = null;
    target.relLayColorOrrenge = null;
    target.relLayColorNine = null;
    target.relLayColorTen = null;
    target.relLayColorEleven = null;
    target.relLayColorTwelve = null;
    target.relLaySubscriptionRegistration = null;
    target.relLayTermsOfServices = null;
    target.relLaySearchNews = null;
    target.relLaySubscriptionProfile = null;
    target.relLaySubscription = null;
    target.relLaySubscriptionHistory = null;
    target.relLaySubscriptionCoupon = null;
    target.llSubscriptionMainLayout = null;
    target.imgViewPushONOff = null;
    target.imgNewsPaperTitle = null;
    target.imgNotification = null;
    target.imgTheme = null;
    target.imvBookmarkIcon = null;
    target.imvBookmarkIconHashTag = null;
    target.imvOthersApps = null;
    target.imvRegistration = null;
    target.imvTermsOfServices = null;
    target.imvSearchNews = null;
    target.imvSubscriptionProfile = null;
    target.imvSubscriptionIcon = null;
    target.imvSubscriptionIconHistory = null;
    target.imvRedeemIconCoupon = null;
    target.txtNewspaperTitle = null;
    target.txtNotificatinTitle = null;
    target.txtThemeTitle = null;
    target.txtNotificatin = null;
    target.txtNotificatinFromTime = null;
    target.txtNotificatinToTime = null;
    target.txtBookmarTitle = null;
    target.txtBookmarTitleHashTag = null;
    target.txtOthersApps = null;
    target.txtSubscriptionLogin = null;
    target.txtRegistration = null;
    target.txtSearchNews = null;
    target.txtSubscriptionProfile = null;
    target.txtSubscriptionTitle = null;
    target.txtSubscriptionTitleHistory = null;
    target.txtRedeemTitleCoupon = null;
    target.llNewsPaperTopDividerView = null;
    target.viewNot = null;
    target.viewtheme = null;
    target.rlvMainMenuLayout = null;
    target.imvMenuLogOuntBottom = null;
    target.imvMenuLoginBottom = null;
    target.imvMenuFAQBottom = null;
    target.imvMenuFbPageBottom = null;
    target.imvMenuDevContactBottom = null;
    target.imvMenuMessageBottom = null;
    target.relLayPremiumAdvantages = null;
    target.imgPremiumAdvantages = null;
    target.txtTitlePremiumAdvantages = null;
    // Only the fields are nulled; the views themselves are not modified or detached by this
    // method.
    target.rclvNewsPaperList = null;
  }
}
