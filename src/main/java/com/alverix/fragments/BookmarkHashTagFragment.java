/*
 * Shows the user's bookmarked hashtags in a staggered grid and lets the user open a tag's news
 * list or delete a bookmark. The tags come from the hash_tag_list argument; when that list is
 * empty, initUI asks the rest client for them, and getHashtagList turns a JSON response into
 * HasTag items and a new adapter. A shimmer placeholder runs from onResume until the tags are
 * shown or a response is handled, and emptyMessage swaps the grid for an empty-state text. The
 * most recent instance is kept in a static field.
 */
package com.alverix.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alverix.adapter.BookmarkedHashTagAdapter;
import com.alverix.common.AppLog;
import com.alverix.model.HasTag;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.StaggeredTextGridView;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkHashTagFragment extends Fragment {

    public static BookmarkHashTagFragment instance;
    StaggeredTextGridView bookmarkStaggeredHashTagView;
    TopBDNewsRestClient restClient;
    List<HasTag> hasTagsList = new ArrayList<>();
    ProgressBar hashBookmarkProgressBar;
    private static Typeface typeFace;
    TextView tvHashTagBookmarkEmpty;
    private ShimmerFrameLayout mShimmerViewContainer;
    public static Animation animEmpty, animAdapter;


    public static BookmarkHashTagFragment getinstance() {
        // Returns the instance whose onCreate ran most recently, or null before the first one.
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmark_hash_tag_fragment, container, false);
        restClient = new TopBDNewsRestClient(getActivity());
        initTypeFace(getActivity());
        initUI(view);

        return view;
    }

    /**
     * Initializing UI components
     *
     * @param view
     */

    private void initUI(View view) {
        mShimmerViewContainer = (ShimmerFrameLayout)  view.findViewById(R.id.shimmer_view_container);
        // Both animations are loaded again on each initUI and held in static fields; animEmpty is
        // played when the empty text appears.
        animEmpty = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top_anim_text);
        animAdapter = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        tvHashTagBookmarkEmpty = (TextView) view.findViewById(R.id.tvHashTagBookmarkEmpty);
        tvHashTagBookmarkEmpty.setTypeface(typeFace);
        hashBookmarkProgressBar = (ProgressBar) view.findViewById(R.id.hashBookmarkProgressBar);
        bookmarkStaggeredHashTagView = (StaggeredTextGridView) view.findViewById(R.id.bookmarkStaggeredHashTagView);
        bookmarkStaggeredHashTagView.setHorizontalSpace(10);
        bookmarkStaggeredHashTagView.setVerticalSpace(10);
        bookmarkStaggeredHashTagView.setFitToScreen(false);
        // The argument must be present, or size() throws. getHashtagList later appends to this
        // same list object.
        hasTagsList = (ArrayList<HasTag>) getArguments().getSerializable("hash_tag_list");
        Log.i("HashTags123", "hasTagsList: " + hasTagsList.size());

        // An empty list starts a server fetch and leaves the shimmer running; a non-empty one is
        // shown at once and the shimmer is removed.
        if (hasTagsList.size() == 0) {
            restClient.getUserBookmarkHashTag();
        } else {
            BookmarkedHashTagAdapter bookmarkedHashTagAdapter = new BookmarkedHashTagAdapter(getActivity(), hasTagsList);
            bookmarkStaggeredHashTagView.setAdapter(bookmarkedHashTagAdapter);
            mShimmerViewContainer.setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmerAnimation();

        }

    }

    /**
     * Initializing the typeface font
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        MainActivity.getInstance().setActionbarTitle(getString(R.string.hash_tag_bookmark));
        MainActivity.getInstance().enableMenuNavigation();
        // Starts on every resume, and onPause stops it; initUI or getHashtagList hides it once
        // content is ready.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HashTagsBookmark", "onDestroy Hash Bookmark");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("HashTagsBookmark", "Detach Hash Bookmark");
        // Clears the drawer's selection of the hashtag bookmark entry and restores menu navigation
        // when this screen goes away.
        FragmentDrawer.getInstance().bookmarkHashTagDeSelect();
        MainActivity.getInstance().enableMenuNavigation();

    }

    public void hashTagNewsListView(HasTag hasTag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", hasTag.getId());
        bundle.putString("hash_tag", hasTag.getTag());
        // Passes the tag's id and text and the shared top news list, and sets the shared
        // hash_tag_bookmark flag to true before navigating.
        bundle.putSerializable("mNewTopNewsList", (Serializable) AppConstant.mNewTopNewsList);
        AppConstant.hash_tag_bookmark = true;
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new HashTagNewsFragment();
        fragment.setArguments(bundle);
        // Whenever the back stack has at least one entry, the news list is pushed so that back
        // returns to this grid; with no entries, this screen is replaced.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            ft.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            ft.commit();
        } else {
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        }
        TopBDNewsApplication.getInstance().trackScreenView(hasTag.getId() + " " + hasTag.getTag() + " " +
                getResources().getString(R.string.hash_news_screen));
    }

    public void getHashtagList(JSONObject jsonObject) throws JSONException {

        // The shimmer is stopped and hidden for every response, whether it is an error or data.
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);

        // A response with an error key shows only the empty text and parses nothing.
        if (jsonObject.has("error")) {
            emptyMessage(true);
            Log.i("HashTags", "333 getHashTags Success: " + jsonObject.toString());

        } else {

            try {
                Log.i("HashTags", "444 getHashTags Success: " + jsonObject.toString());
                emptyMessage(false);
                // For example, {"data":[{"id":"7","tag":"x"}]} appends HasTag("7","x") to
                // hasTagsList and sets a new adapter over the whole list.
                JSONArray hash_tag_name = jsonObject.getJSONArray("data");
                BookmarkedHashTagAdapter bookmarkedHashTagAdapter;
                // An empty data array only logs: the empty text stays hidden and the grid keeps
                // whatever adapter it had.
                if (hash_tag_name.length() > 0) {
                    for (int i = 0; i < hash_tag_name.length(); i++) {
                        JSONObject hash_tag_data = hash_tag_name.getJSONObject(i);
                        HasTag hashTag = new HasTag(hash_tag_data.getString("id"), hash_tag_data.getString("tag"));
                        hasTagsList.add(hashTag);

                    }

                    bookmarkedHashTagAdapter = new BookmarkedHashTagAdapter(getActivity(), hasTagsList);
                    bookmarkStaggeredHashTagView.setAdapter(bookmarkedHashTagAdapter);


                } else {
                    Log.i("HashTags", "333 getHashTags Success: " + jsonObject.toString());
                }
            } catch (Exception e) {
                AppLog.d("ExceptionHash", "Error: " + e.toString());
            }
        }
        Log.i("HashTags", "2 getHashTags Success: " + jsonObject.toString());

    }

    /**
     * Shows or hides the progress spinner on its own, without touching the shimmer.
     */
    public void setProgressVisible() {
        hashBookmarkProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        hashBookmarkProgressBar.setVisibility(View.GONE);
    }

    public void deleteAlertBox(Context context, final int bookmarkDeleteId, List<HasTag> hasTagList) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.bookmark_delete));
        builder.setIcon(R.drawable.app_icon);
        builder.setMessage(getResources().getString(R.string.hash_tag_bookamrk_delete_message));
        // Back or a touch outside the dialog closes it without deleting anything.
        builder.setCancelable(true);

        builder.setPositiveButton(getResources().getString(R.string.notification_positive_action),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Sends the removal request for the id, then has the drawer build the
                            // bookmark screen again from hasTagList; if either call throws, the
                            // exception is dropped and the dialog stays open.
                            restClient.removeBookmarkHashTag(String.valueOf(bookmarkDeleteId));
                            FragmentDrawer.getInstance().bookmarkHashTagFragment(hasTagList);
                            dialog.cancel();
                        } catch (Exception e) {
                        }
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.notification_negative_action),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * true hides the grid and shows the empty text with animEmpty, and false does the reverse;
     * exceptions, such as a call made before initUI has bound the views, are logged instead of
     * thrown.
     */
    public void emptyMessage(boolean b) {
        try {
            if (b) {
                bookmarkStaggeredHashTagView.setVisibility(View.GONE);
                tvHashTagBookmarkEmpty.setVisibility(View.VISIBLE);
                tvHashTagBookmarkEmpty.setAnimation(animEmpty);
            } else {
                tvHashTagBookmarkEmpty.setVisibility(View.GONE);
                bookmarkStaggeredHashTagView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

            AppLog.d("ExceptionHash", "Error: " + e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation started in onResume while the screen is not in the foreground.
        mShimmerViewContainer.stopShimmerAnimation();
    }
}
