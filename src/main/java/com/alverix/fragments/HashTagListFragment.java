/*
 * Lists hash tags for the tag passed in the fragment's arguments as a staggered grid, fetched page
 * by page through TopBDNewsRestClient. onCreateView builds the view once, initUI requests the
 * first page with offset "0", and each click on the more link requests the next page using the
 * count already held as the offset. getHashtagList takes a response object with a "data" array,
 * appends its tags to hasTagsList, rebinds the grid and updates the empty message. A tapped tag
 * opens HashTagNewsFragment, and a shimmer placeholder runs while the fragment is resumed until
 * the first response hides it.
 */
package com.alverix.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alverix.adapter.HashTagListAdapter;
import com.alverix.common.AppLog;
import com.alverix.model.HasTag;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.StaggeredTextGridView;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HashTagListFragment extends Fragment {

    /**
     * Set in onCreate and returned by getInstance; null until the first onCreate.
     */
    public static HashTagListFragment instance;
    private View view;
    StaggeredTextGridView staggeredHashTagView;
    HashTagListAdapter adapter;
    /**
     * Grows with every response and is never cleared, so its size is the offset for the next
     * request.
     */
    List<HasTag> hasTagsList = new ArrayList<HasTag>();
    /**
     * Static so the font asset is loaded at most once per process and shared by every instance.
     */
    private static Typeface typeFace;
    TextView tvHashTagListEpty;
    TextView tvMoreHashTag;
    ProgressBar homeProgressBar;
    String hash_tag = "";
    TopBDNewsRestClient restClient;
    private ShimmerFrameLayout mShimmerViewContainer;

    public static HashTagListFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AppConstant.hashtagListFragment = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so returning to this fragment reuses it without a
        // new fetch; only the action bar title is set each time.
        if (view == null) {
            view = inflater.inflate(R.layout.hash_tag_list_fragment, container, false);
            // Requires arguments with a "hash_tag" entry set before the fragment is shown.
            hash_tag = getArguments().getString("hash_tag");

            restClient = new TopBDNewsRestClient(getActivity());
            AppLog.d("SpinnerItems", "HashTagListFragment" + hash_tag);

            initTypeFace(getActivity());
            initUI(view);

        }
        MainActivity.getInstance()
                .setActionbarTitle(getString(R.string.hash_tag_home));
        return view;
    }

    private void initUI(View view) {
        mShimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        tvHashTagListEpty = (TextView) view.findViewById(R.id.tvHashTagListEpty);
        tvHashTagListEpty.setTypeface(typeFace);
        homeProgressBar = (ProgressBar) view.findViewById(R.id.homeProgressBarHashListFragment);
        tvMoreHashTag = (TextView) view.findViewById(R.id.tvMoreHashTag);
        tvMoreHashTag.setTypeface(typeFace);
        staggeredHashTagView = (StaggeredTextGridView) view.findViewById(R.id.staggeredHashTagView);

        staggeredHashTagView.setHorizontalSpace(10);
        staggeredHashTagView.setVerticalSpace(10);
        staggeredHashTagView.setFitToScreen(false);
        setProgressVisible();
        tvMoreHashTag.setVisibility(View.GONE);
        // First page always starts at offset "0"; the more link stays hidden until a response
        // arrives.
        restClient.getHashTags(hash_tag, "0");

        tvMoreHashTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("HashTags", "tvMoreHashTag: " + hasTagsList.size());
                // Offset is the number of tags already received: after two pages of 20 tags the
                // request sends "40".
                restClient.getHashTags(hash_tag, hasTagsList.size() + "");
            }
        });
    }

    public static void initTypeFace(Context applicationContext) {

        // If loading fails the field stays null, the next call tries again, and setTypeface(null)
        // leaves the default font.
        if (typeFace == null)
            try {
                typeFace = Typeface.createFromAsset(applicationContext.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    //Get Hash Tag list
    public void getHashtagList(JSONObject jsonObject) throws JSONException {
        // The shimmer is stopped and hidden on each response, including pages after the first.
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
        // Holds only this response's tags and is used just for the count in the final log line.
        List<HasTag> hasTagsListLocal = new ArrayList<HasTag>();

        JSONArray newsArr = jsonObject.getJSONArray("data");

        // An empty "data" array adds nothing, but the grid is still rebound and the more link
        // shown.
        if (newsArr.length() > 0)
            for (int i = 0; i < newsArr.length(); i++) {

                JSONObject newsItem = newsArr.getJSONObject(i);
                HasTag hasTag = new HasTag(newsItem.getString("id"), newsItem.getString("tag"));
                hasTagsList.add(hasTag);
                hasTagsListLocal.add(hasTag);

            }

        // Every response binds the full accumulated list, which hasTagsList also counts for the
        // offset.
        adapter = new HashTagListAdapter(getActivity(), hasTagsList);
        staggeredHashTagView.setAdapter(adapter);
        tvMoreHashTag.setVisibility(View.VISIBLE);
        setProgressInVisible();

        // With no tags and no "error" key nothing is called, so the grid and empty text keep their
        // previous visibility.
        if (hasTagsList.size() == 0) {
            if (jsonObject.has("error"))
                emptyMessage(true, jsonObject.optString("error"));
        } else {
            emptyMessage(false, "");
        }
        // Called after every response, whether or not it added tags.
        HomeFragment.getInstance().clickableSettings(true, true, true);

        Log.i("HashTags", "tvMoreHashTag: " + hasTagsList.size() + "\nhasTagsListLocal:  " + hasTagsListLocal.size());
    }


    //For callback for hash tag list item click
    public void hashTagNewsListView(HasTag hasTag) {
        Bundle b = new Bundle();
        b.putString("tag_id", hasTag.getId());
        b.putString("hash_tag", hasTag.getTag());

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment detailsFragment = new HashTagNewsFragment();
        detailsFragment.setArguments(b);
        // With something already on the back stack the details fragment is added on top and
        // pushed, so back returns here; otherwise it replaces the container without a back stack
        // entry.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            fragmentTransaction.add(R.id.container_body, detailsFragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.container_body, detailsFragment);
            fragmentTransaction.commit();
        }

        // The screen name sent for tracking is the tag id, the tag text and the screen label,
        // separated by spaces.
        TopBDNewsApplication.getInstance().trackScreenView(hasTag.getId() + " " + hasTag.getTag() + " " + getResources().getString(R.string.hash_tag_news_screen));
    }

    public void setProgressVisible() {
        homeProgressBar.setVisibility(View.VISIBLE);

    }

    public void setProgressInVisible() {
        homeProgressBar.setVisibility(View.GONE);

    }

    public void bookmarkToast(String text) {
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        // Assumes the toast's default view is a LinearLayout whose first child is the message
        // TextView, which is enlarged to 18 and centred on screen.
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(18);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * show swaps the grid for the animated message text; false hides the text and shows the grid
     * again.
     */
    public void emptyMessage(boolean show, String msg) {
        if (show) {
            staggeredHashTagView.setVisibility(View.GONE);
            tvHashTagListEpty.setVisibility(View.VISIBLE);
            Animation newsFadeInAnim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.bottom_to_top_anim_text);
            tvHashTagListEpty.setText(msg);
            tvHashTagListEpty.setAnimation(newsFadeInAnim);

        } else {
            tvHashTagListEpty.setVisibility(View.GONE);
            staggeredHashTagView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on every resume, but a response that already arrived has hidden the container,
        // so only the first load shows it.
        mShimmerViewContainer.startShimmerAnimation();

    }

    @Override
    public void onPause() {
        super.onPause();
        mShimmerViewContainer.stopShimmerAnimation();

    }

}
