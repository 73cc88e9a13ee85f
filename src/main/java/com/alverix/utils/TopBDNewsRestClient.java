/*
 * Sends every app request as a form POST through HttpClient and hands the JSON answer back. Each
 * public method builds its parameters with params, which always adds the api key, the current
 * access token and the device id, then calls post with an optional effect that runs on every
 * answer and a route to the waiting screen, reached through that screen's static getInstance. Some
 * effects write shared state in AppConstant or TopBDNewsApplication, such as the access token that
 * later requests carry. Some answers start further requests: getHashTagsSettings from the splash
 * screen goes on to updateDeviceInfoAdvertisement, and addCategory and deleteCategory reload the
 * category list.
 */
package com.alverix.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.alverix.category.BookmarkData;
import com.alverix.common.BookmarkCategoryDialog;
import com.alverix.common.BookmarkCategoryEditDialog;
import com.alverix.common.PersistData;
import com.alverix.fragments.BookmarkFragment;
import com.alverix.fragments.BookmarkHashTagFragment;
import com.alverix.fragments.ContactFragment;
import com.alverix.fragments.HashTagListFragment;
import com.alverix.fragments.HashTagNewsFragment;
import com.alverix.fragments.HomeFragment;
import com.alverix.fragments.NewsDetailsFragment;
import com.alverix.fragments.NewsSearchFragment;
import com.alverix.fragments.SubscriptionLoginFragment;
import com.alverix.fragments.SubscriptionProfileFragment;
import com.alverix.fragments.SubscriptionRegFragment;
import com.alverix.fragments.SubscriptionRegFragment1;
import com.alverix.fragments.SubscriptionRegFragment3;
import com.alverix.model.CategoryData;
import com.alverix.model.HashKeySettings;
import com.alverix.model.SubCategory;
import com.alverix.model.SubscriptionInfo;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.PushDetailsActivity;
import com.alverix.topbdnews.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the app server. A listener set before a request receives that request's whole answer
 * and is then cleared; without one, the answer goes to the screen method that waits for it,
 * chosen by the argument naming the caller. Failures reach only a listener.
 */
public class TopBDNewsRestClient {
    /**
     * Used to read the stored api key and the device id, to reach the HTTP layer, and to build the
     * follow-up clients some routes create.
     */
    private Context context;
    /**
     * Taken and cleared by post, so it has to be set again before each request it should receive.
     */
    private TopBDNewsRestClientListener topBDNewsRestClientListener;

    /**
     * On failure, errorResponse is either the server's JSON or one built by errorBody in the form
     * {"response":{"error":...}}.
     */
    public interface TopBDNewsRestClientListener {
        void onSuccess(int statusCode, JSONObject response);

        void onFailure(int statusCode, JSONObject errorResponse);
    }

    /**
     * Anything thrown here is caught and printed in post, and the answer is then dropped.
     */
    private interface Route {
        void onResponse(JSONObject response) throws Exception;
    }

    public TopBDNewsRestClient(Context context) {
        this.context = context;
    }

    public void setTopBDNewsRestClientListener(TopBDNewsRestClientListener topBDNewsRestClientListener) {
        this.topBDNewsRestClientListener = topBDNewsRestClientListener;
    }

    /**
     * The session fields every request carries, then the given name/value pairs.
     */
    private RequestParams params(String... nameValues) {
        // Later puts under the same name replace earlier ones, which lets getHashTagsSettings
        // override access_token after this call.
        RequestParams params = new RequestParams();
        params.put("api_key", PersistData.getStringData(context, AppConstant.API_KEY));
        params.put("access_token", AppConstant.access_token);
        params.put("device_uuid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // nameValues must alternate name and value; an odd count makes the last name read past the
        // array and throw ArrayIndexOutOfBoundsException. Example: params("offset", "20") sends
        // api_key, access_token, device_uuid and offset=20.
        for (int i = 0; i < nameValues.length; i += 2) {
            params.put(nameValues[i], nameValues[i + 1]);
        }
        return params;
    }

    private void post(String path, RequestParams params, Route route) {
        // Requests without an effect; a null route means the answer reaches only a listener.
        post(path, params, null, route);
    }

    /**
     * effect runs on every answer, before the listener or route.
     */
    private void post(String path, RequestParams params, final Route effect, final Route route) {
        // Copying the listener and clearing the field before sending ties it to this request
        // alone; a later call on the same client falls back to its route.
        final TopBDNewsRestClientListener listener = topBDNewsRestClientListener;
        topBDNewsRestClientListener = null;
        HttpClient.post(context, path, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The effect runs whether or not a listener is present, so for example a new
                    // access token is saved even when a listener takes the answer.
                    if (effect != null) {
                        effect.onResponse(response);
                    }
                    // A listener takes precedence over the route, so a screen that set one never
                    // gets its method called for this answer.
                    if (listener != null) {
                        listener.onSuccess(statusCode, response);
                    } else if (route != null) {
                        route.onResponse(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes are never called on failure; without a listener a failed request goes
                // unreported.
                if (listener != null) {
                    // With no JSON body, the throwable's text is wrapped by errorBody instead.
                    listener.onFailure(statusCode, errorResponse != null ? errorResponse : errorBody(String.valueOf(throwable)));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (listener != null) {
                    // A plain-text error body is wrapped as it is; only without one is the
                    // throwable's text used.
                    listener.onFailure(statusCode, errorBody(responseString != null ? responseString : String.valueOf(throwable)));
                }
            }
        });
    }

    /**
     * Example: "timeout" becomes {"response":{"error":"timeout"}}, the same "response" wrapper the
     * success answers are read through.
     */
    private static JSONObject errorBody(String error) {
        JSONObject response = new JSONObject();
        try {
            response.put("response", new JSONObject().put("error", error));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Effect for userLogin and backgroundLogin; the saved token is sent by params on every later
     * request.
     */
    private final Route saveAccessToken = new Route() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            // getJSONObject throws when "response" is missing, which per post also skips the
            // listener and route of that answer.
            JSONObject data = response.getJSONObject("response").optJSONObject("data");
            // The stored token changes only when the answer carries one, so an answer without data
            // keeps the current token.
            if (data != null && data.has("access_token")) {
                AppConstant.access_token = data.getString("access_token");
            }
        }
    };

    /**
     * Returns null when the answer has no "data" array, so the screens keep their categories.
     */
    private static List<CategoryData> categories(JSONObject response) throws JSONException {
        // Categories come from response.data; each item's sub_category list becomes its
        // SubCategory list.
        JSONArray data = response.getJSONObject("response").optJSONArray("data");
        if (data == null) {
            return null;
        }
        List<CategoryData> categoryDataList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            List<SubCategory> subCategories = new ArrayList<>();
            JSONArray sub = item.optJSONArray("sub_category");
            // A missing sub_category gives an empty list rather than null.
            for (int j = 0; sub != null && j < sub.length(); j++) {
                subCategories.add(new SubCategory(sub.getJSONObject(j).optString("id"), sub.getJSONObject(j).optString("category_name")));
            }
            CategoryData categoryData = new CategoryData(item.optString("id"), item.optString("category_name"));
            categoryData.setSub_category(subCategories);
            categoryDataList.add(categoryData);
        }
        return categoryDataList;
    }

    /**
     * A null array gives an empty list, and a missing field becomes an empty string through
     * optString.
     */
    private static List<BookmarkData> bookmarks(JSONArray data) throws JSONException {
        List<BookmarkData> bookmarkDataList = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject b = data.getJSONObject(i);
            bookmarkDataList.add(new BookmarkData(b.optString("bookmark_id"), b.optString("id"), b.optString("newspaper_id"),
                    b.optString("news_title"), b.optString("translated_news_title"), b.optString("news_title_hash"),
                    b.optString("news_content"), b.optString("keywords"), b.optString("news_image_url"), b.optString("news_link"),
                    b.optString("source_newspaper_name"), b.optString("source_news_id"), b.optString("news_publication_date"),
                    b.optString("source_news_extra_param"), b.optString("is_top_news"), b.optString("is_push_news"),
                    b.optString("date_time"), b.optString("news_counter"), b.optString("lang_code"),
                    b.optString("text_direction"), b.optString("hash_tags")));
        }
        return bookmarkDataList;
    }

    //********************** downtime *****************
    public void getDowntimeNotice(Activity activity) {
        // Passes a full address built from the BASE_URL_DOWNTIME resource, while the other calls
        // pass only the endpoint name; with no route, only a listener sees the answer.
        post(activity.getString(R.string.BASE_URL_DOWNTIME) + "getDowntimeNotice", params(), null);
    }

    public void getDowntimeApiError(Activity activity) {
        post(activity.getString(R.string.BASE_URL_DOWNTIME) + "getDowntimeApiError", params(), null);
    }

    //********************** session *****************
    public void userLogin(final String email, final String phone, final String password, final String type, String force) {
        // Routing follows type: push_auto_login goes to PushDetailsActivity, login and
        // another_device to the login screen, number_verify to the registration screen; any other
        // type is left to a listener.
        post("userLogin", params("email", email, "phone", phone, "password", password, "type", type, "force", force), saveAccessToken, new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                if (type.equals("push_auto_login")) {
                    PushDetailsActivity.getInstance().userLogin(response.toString(), password, type, email, phone);
                } else if (type.equals("login") || type.equals("another_device")) {
                    SubscriptionLoginFragment.getInstance().userLogin(response.toString(), password, type, email, phone);
                } else if (type.equals("number_verify")) {
                    SubscriptionRegFragment.getInstance().userLogin(response.toString());
                }
            }
        });
    }

    public void userLogout() {
        // No effect runs here, so AppConstant.access_token keeps its value after logging out.
        post("userLogout", params(), null);
    }

    public void backgroundLogin() {
        // Signs in again with the stored email, phone and password; saveAccessToken keeps the
        // token current even when a listener takes the answer.
        post("backgroundLogin", params("email", PersistData.getStringData(context, AppConstant.subscriber_email),
                "phone", PersistData.getStringData(context, AppConstant.subscriber_phone),
                "password", PersistData.getStringData(context, AppConstant.subscriber_password)), saveAccessToken, null);
    }

    public void getHashTagsSettings(final String callerName, String accessToken) {
        RequestParams params = params("caller", callerName);
        // Replaces the access token params added from AppConstant with the one passed in.
        params.put("access_token", accessToken);
        // The splash listener waits until the device settings have arrived as well.
        final TopBDNewsRestClientListener splashListener = topBDNewsRestClientListener;
        if (callerName.equals("SplashActivity")) {
            topBDNewsRestClientListener = null;
        }
        post("getHashTagsSettings", params, new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                JSONObject data = response.getJSONObject("response").optJSONObject("data");
                if (data != null) {
                    // The settings are replaced only when the answer has data, while the called
                    // flag is set on any answer that has a "response" object.
                    AppConstant.hashKeySettings = new HashKeySettings(data.optString("main_menu_status"),
                            data.optString("news_details_status"), data.optString("bookmark_status"));
                }
                AppConstant.hashtagSettingsApiCalled = true;
            }
        }, new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                if (callerName.equals("SplashActivity")) {
                    // A fresh client carries the splash listener, so the splash screen hears from
                    // the device-info request, not from this one.
                    TopBDNewsRestClient deviceInfoClient = new TopBDNewsRestClient(context);
                    deviceInfoClient.setTopBDNewsRestClientListener(splashListener);
                    deviceInfoClient.updateDeviceInfoAdvertisement("splash_screen");
                } else if (callerName.equals("PushDetailsActivity")) {
                    PushDetailsActivity.getInstance().getHashTagsSettings();
                } else if (callerName.equals("FragmentDrawer")) {
                    FragmentDrawer.getInstance().getHashTagsSettings();
                } else if (callerName.equals("SubscriptionLoginFragment")) {
                    SubscriptionLoginFragment.getInstance().getHashTagsSettings();
                } else if (callerName.equals("SubscriptionRegFragment")) {
                    SubscriptionRegFragment.getInstance().getHashTagsSettings();
                }
            }
        });
    }

    public void updateDeviceInfoAdvertisement(final String from) {
        post("updateDeviceInfoAdvertisement", params("from", from), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // Effect: stores the subscription and copies the search, bookmark and hashtag
                // switches into AppConstant whenever the answer carries subscriptionInfo.
                JSONObject info = response.getJSONObject("response").optJSONObject("subscriptionInfo");
                if (info != null) {
                    TopBDNewsApplication.setSubscriptionInfo(new SubscriptionInfo(info.optString("type"),
                            info.optString("user_alert_status"), info.optString("install_date"), info.optString("expire_date"),
                            info.optString("registration_status"), info.optString("logged_in"),
                            info.optInt("install_promo_duration"), info.optInt("registration_promo_duration"),
                            info.optInt("user_counter"), info.optInt("time_duration"), info.optString("news_search"),
                            info.optString("news_bookmark"), info.optString("news_hash_tag")));
                    AppConstant.news_search = info.optString("news_search");
                    AppConstant.news_bookmark = info.optString("news_bookmark");
                    AppConstant.news_hash_tag = info.optString("news_hash_tag");
                }
            }
        }, new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // Only login, registration_auto and logout reach a screen; other values, such as
                // splash_screen, rely on a listener.
                if (from.equals("login")) {
                    SubscriptionLoginFragment.getInstance().loginSuccess();
                } else if (from.equals("registration_auto")) {
                    SubscriptionRegFragment.getInstance().loginSuccess();
                } else if (from.equals("logout")) {
                    FragmentDrawer.getInstance().activityRecreate();
                }
            }
        });
    }

    //********************** newspapers and news *****************
    public void getAllNewsPaperList() {
        post("getAllNewsPaperList", params(), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // The drawer gets the answer first; the logos are then saved on a background
                // thread, and a missing data array throws after the drawer has been updated.
                JSONObject inner = response.getJSONObject("response");
                FragmentDrawer.getInstance().responseWithData(inner);
                TopBDNewsApplication.getInstance().saveNewspaperLogos(inner.getJSONArray("data"));
            }
        });
    }

    public void getAllNewsPaperListHashTag() {
        post("getAllNewsPaperListHashTag", params(), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                HashTagNewsFragment.getInstance().responseWithData(response.getJSONObject("response"));
            }
        });
    }

    /**
     * Shared route for the three news list requests below; HomeFragment receives the raw answer
     * text.
     */
    private final Route topNewsList = new Route() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
            HomeFragment.getInstance().responseTopNewsList(response.toString());
        }
    };

    public void getTopNewsList(String offset) {
        post("getTopNewsList", params("offset", offset), topNewsList);
    }

    public void getLatestNewsListOfANewspaper(String newspaperId, String offset) {
        post("getLatestNewsListOfANewspaper", params("newspaper_id", newspaperId, "offset", offset), topNewsList);
    }

    public void getMostReadNews(String newspaperId, String offset) {
        post("getMostReadNews", params("newspaper_id", newspaperId, "offset", offset), topNewsList);
    }

    public void getBreakingNews(final String from) {
        post("getBreakingNews", params("from", from), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // Only "hash_tag" goes to the hashtag screen; every other value goes to the home
                // screen.
                if (from.equals("hash_tag")) {
                    HashTagNewsFragment.getInstance().responseBreakingNews(response.getJSONObject("response"));
                } else {
                    HomeFragment.getInstance().responseBreakingNews(response.getJSONObject("response"));
                }
            }
        });
    }

    public void getMessages(final int newspaperId) {
        post("getMessages", params("newspaper_id", String.valueOf(newspaperId)), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // The requested newspaper id is passed back with the answer.
                HomeFragment.getInstance().getMessages(response.getJSONObject("response"), newspaperId);
            }
        });
    }

    public void getPushedNewsInformation(String newsId) {
        post("getPushedNewsInformation", params("news_id", newsId), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                PushDetailsActivity.getInstance().responsePushInfo(response.getJSONObject("response"));
            }
        });
    }

    public void getPushedNewsInformationReferral(String contentId) {
        post("getPushedNewsInformationReferral", params("content_id", contentId), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                HomeFragment.getInstance().getPushedNewsInformationReferral(response.getJSONObject("response"));
            }
        });
    }

    /**
     * Search request: the answer goes to the search screen as raw text, using the same
     * responseTopNewsList name as the list screens.
     */
    public void action(String offset, String keyword, String searchType, String newspaperIds, String startDate, String endDate, String sort) {
        post("action", params("offset", offset, "keyword", keyword, "search_type", searchType, "newspaper_ids", newspaperIds,
                "start_date", startDate, "end_date", endDate, "sort", sort), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                NewsSearchFragment.getInstance().responseTopNewsList(response.toString());
            }
        });
    }

    //********************** hashtags *****************
    public void getHashTags(String period, String offset) {
        post("getHashTags", params("period", period, "offset", offset), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                HashTagListFragment.getInstance().getHashtagList(response.getJSONObject("response"));
            }
        });
    }

    public void getNewsByHashTagID(String tagId, String offset, String newspaperId, String sort, String startDate, String endDate) {
        post("getNewsByHashTagID", params("tag_id", tagId, "offset", offset, "newspaper_id", newspaperId, "sort", sort,
                "start_date", startDate, "end_date", endDate), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // The list is handed over before the progress indicator is hidden.
                HashTagNewsFragment.getInstance().responseTopNewsList(response.toString());
                HashTagNewsFragment.getInstance().setProgressInVisible();
            }
        });
    }

    public void saveBookmarkHashTag(String tagId) {
        post("saveBookmarkHashTag", params("tag_id", tagId), null);
    }

    public void removeBookmarkHashTag(String tagId) {
        post("removeBookmarkHashTag", params("tag_id", tagId), null);
    }

    public void getUserBookmarkHashTag() {
        post("getUserBookmarkHashTag", params(), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // Passes the answer's inner "response" object to the hashtag bookmark screen.
                BookmarkHashTagFragment.getinstance().getHashtagList(response.getJSONObject("response"));
            }
        });
    }

    public void getUserBookmarkHashTagNewsList(final String tagId) {
        post("getUserBookmarkHashTagNewsList", params("tag_id", tagId), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // The tag id is passed back so the screen knows which tag the news belong to.
                HashTagNewsFragment.getInstance().getHashtagList(response.getJSONObject("response"), tagId);
            }
        });
    }

    //********************** server bookmarks *****************
    public void getCategories(String email, String password, String parentId, String offset, final String from) {
        post("getCategories", params("email", email, "password", password, "parent_id", parentId, "offset", offset, "from", from), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // categories returns null when the answer has no data array, and that null is
                // passed to the chosen screen.
                List<CategoryData> categoryDataList = categories(response);
                if (from.equals("home_fragment")) {
                    HomeFragment.getInstance().getCategories(categoryDataList);
                } else if (from.equals("search_news_fragment")) {
                    NewsSearchFragment.getInstance().getCategories(categoryDataList);
                } else if (from.equals("bookmark_screen")) {
                    BookmarkFragment.getInstance().getCategories(categoryDataList);
                } else if (from.equals("news_details_screen")) {
                    NewsDetailsFragment.getInstance().getCategories(categoryDataList);
                } else if (from.equals("category_edit")) {
                    BookmarkFragment.getInstance().getCategories(categoryDataList);
                    BookmarkCategoryEditDialog.getInstance().clearEditCategoryData(categoryDataList);
                }
            }
        });
    }

    public void getNews(String email, String password, String categoryId, final String offset) {
        post("getNews", params("email", email, "password", password, "category_id", categoryId, "offset", offset), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // A missing data array gives an empty list, which takes the empty branch below.
                List<BookmarkData> bookmarkDataList = bookmarks(response.getJSONObject("response").optJSONArray("data"));
                if (bookmarkDataList.size() > 0) {
                    // The first page replaces what is shown, e.g. after a pull to refresh.
                    if (offset.equals("0")) {
                        BookmarkFragment.getInstance().clearCategoryData();
                    }
                    BookmarkFragment.getInstance().getCategoryBookmark(bookmarkDataList);
                } else {
                    BookmarkFragment.getInstance().getCategoryBookmarkEmpty(true);
                }
            }
        });
    }

    public void getBookmarkStatus(String newsId) {
        post("getBookmarkStatus", params("news_id", newsId), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // Unlike most routes, the whole answer is passed, not its inner "response" object.
                NewsDetailsFragment.getInstance().getBookmarkStatus(response);
            }
        });
    }

    public void addNews(String email, String password, String newsId, String categoryId, String type) {
        post("addNews", params("email", email, "password", password, "news_id", newsId, "category_id", categoryId, "type", type), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // The details screen receives the raw answer text.
                NewsDetailsFragment.getInstance().bookmarkAdd(response.toString());
            }
        });
    }

    public void removeNews(String email, String password, String bookmarkId, String from) {
        post("removeNews", params("email", email, "password", password, "bookmark_id", bookmarkId, "from", from), null);
    }

    public void addCategory(final String email, final String password, String parentCategoryId, String categoryName, String type, String newsId) {
        post("addCategory", params("email", email, "password", password, "parent_id", parentCategoryId,
                "category_name", categoryName, "type", type, "news_id", newsId), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // optString gives an empty string when the answer has no error, so only a present
                // error message takes the error branch.
                String error = response.getJSONObject("response").optString("error");
                if (!error.equals("")) {
                    BookmarkCategoryDialog.getInstance().customCategoryDialogError(error);
                } else {
                    // On success the dialog closes, the details screen gets the answer, and the
                    // top-level categories (parent "0", offset "0") are loaded again so the new
                    // one appears.
                    BookmarkCategoryDialog.getInstance().closeBookmarkAddCategoryDialog();
                    NewsDetailsFragment.getInstance().bookmarkAdd(response.toString());
                    getCategories(email, password, "0", "0", "news_details_screen");
                }
            }
        });
    }

    public void deleteCategory(final String email, final String password, String categoryId) {
        post("deleteCategory", params("email", email, "password", password, "category_id", categoryId), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // Only an answer with "success" reloads the categories, which then refresh the
                // bookmark screen and the edit dialog.
                if (response.getJSONObject("response").has("success")) {
                    getCategories(email, password, "0", "0", "category_edit");
                }
            }
        });
    }

    public void renameCategory(String email, String password, String categoryId, String categoryName) {
        // No route: the answer reaches only a listener.
        post("renameCategory", params("email", email, "password", password, "category_id", categoryId, "category_name", categoryName), null);
    }

    public void syncBookmark(String email, String password, String bookmarksData, List bookMarkLists) {
        // No route: the answer reaches only a listener.
        post("syncBookmark", params("email", email, "password", password, "bookmarks", bookmarksData), null);
    }

    //********************** registration and verification *****************
    public void checkEmail(String email, final String type) {
        post("checkEmail", params("email", email, "type", type), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // The type is passed back so the registration screen can tell which check
                // answered.
                SubscriptionRegFragment1.getInstance().checkEmail(response.toString(), type);
            }
        });
    }

    public void registration(String name, String email, String phone, String password) {
        post("registration", params("name", name, "email", email, "phone", phone, "password", password), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // The registration screen receives the raw answer text.
                SubscriptionRegFragment3.getInstance().subscriptionInfo(response.toString());
            }
        });
    }

    public void sendVerificationCode(final String email, final String password, final String phone, final String from, String flag) {
        post("sendVerificationCode", params("email", email, "password", password, "phone", phone, "from", from, "flag", flag), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // another_device goes to the login screen with the credentials; any other value
                // goes to the registration screen.
                if (from.equals("another_device")) {
                    SubscriptionLoginFragment.getInstance().sendVerificationInfo(response.toString(), email, password, phone);
                } else {
                    SubscriptionRegFragment3.getInstance().sendVerificationInfo(response.toString());
                }
            }
        });
    }

    public void resendVerificationCode(String email, String password, String phone, String from) {
        // No route: the answer reaches only a listener.
        post("resendVerificationCode", params("email", email, "password", password, "phone", phone, "from", from), null);
    }

    public void verifyMobileNumber(String verificationType, final String email, final String password, final String phone, String code,
                                   final String from, String fbAccountKitId, String fbVerifiedPhone) {
        post("verifyMobileNumber", params("verification_type", verificationType, "email", email, "password", password, "phone", phone,
                "code", code, "from", from, "fb_id", fbAccountKitId, "fb_phone", fbVerifiedPhone), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // Same split as sendVerificationCode: another_device goes to the login screen, any
                // other value to the registration screen.
                if (from.equals("another_device")) {
                    SubscriptionLoginFragment.getInstance().verifyMobileNumber(response.toString(), email, password, phone);
                } else {
                    SubscriptionRegFragment.getInstance().verifyMobileNumber(response.toString());
                }
            }
        });
    }

    public void checkMobileForExistingUser(final String phone) {
        post("checkMobileForExistingUser", params("phone", phone), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // The phone number is passed back with the answer.
                SubscriptionRegFragment3.getInstance().checkMobileNumberForExistingUser(response.toString(), phone);
            }
        });
    }

    public void changeAndVerifyMobileNumber(String oldPhone, String fbAccountKitId, String newPhone) {
        // No route: the answer reaches only a listener.
        post("changeAndVerifyMobileNumber", params("old_phone", oldPhone, "fb_id", fbAccountKitId, "new_phone", newPhone), null);
    }

    //********************** account *****************
    public void changePassword(String email, String password, String oldPassword, final String newPassword, String confirmPassword) {
        post("changePassword", params("email", email, "password", password, "old_password", oldPassword,
                "new_password", newPassword, "confirm_password", confirmPassword), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                if (response.getJSONObject("response").has("success")) {
                    // Storing the new password keeps backgroundLogin, which reads this stored
                    // value, signing in after the change.
                    PersistData.setStringData(context, AppConstant.subscriber_password, newPassword);
                }
            }
        });
    }

    /**
     * image is not sent; the only caller passes null.
     */
    public void updateProfile(final String name, String email, String password, String image) {
        post("updateProfile", params("name", name, "email", email, "password", password), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // On success the new name is stored, and the profile screen is redrawn only if it
                // has an instance.
                if (response.getJSONObject("response").has("success")) {
                    PersistData.setStringData(context, AppConstant.subscriber_name, name);
                    if (SubscriptionProfileFragment.getInstance() != null) {
                        SubscriptionProfileFragment.getInstance().showProfileInfo();
                    }
                }
            }
        });
    }

    public void couponRedeem(String email, String password, String couponCode) {
        // No route: the answer reaches only a listener.
        post("couponRedeem", params("email", email, "password", password, "coupon_code", couponCode), null);
    }

    //********************** others *****************
    public void sendMessageToDeveloper(String name, String email, String mobile, String comment) {
        post("sendMessageToDeveloper", params("name", name, "email", email, "mobile", mobile, "comment", comment), new Route() {
            @Override
            public void onResponse(JSONObject response) throws Exception {
                // The progress indicator is hidden before the check, so it also disappears when
                // the answer carries no success.
                ContactFragment.getInstance().setProgressInVisible();
                if (response.getJSONObject("response").has("success")) {
                    ContactFragment.getInstance().contactDeveloperSuccessDialog(context);
                }
            }
        });
    }

    public void stopPushNotification(String hours) {
        // No route: the answer reaches only a listener.
        post("stopPushNotification", params("hours", hours), null);
    }

    public void startPushNotification(String hours) {
        // No route: the answer reaches only a listener.
        post("startPushNotification", params("hours", hours), null);
    }

    public void sendAnalyticsData(String data) {
        // data is sent as one JSON text field; TopBDNewsApplication sets a listener before
        // calling, so its answer goes there.
        post("sendAnalyticsData", params("data", data), null);
    }
}
