/*
 * Fills a grid of hashtag cells, each showing the tag text and a "+" toggle. Tapping the text
 * opens that tag's news in HashTagListFragment. The toggle saves or removes a bookmark through
 * TopBDNewsRestClient and briefly shows a confirmation view. Each getView call also measures the
 * cell's text width in pixels and appends it to this adapter's list and to the shared
 * AppConstant.textWeightList, which the constructor clears first.
 */
package com.alverix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alverix.common.AppLog;
import com.alverix.fragments.HashTagListFragment;
import com.alverix.model.HasTag;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;
import java.util.List;

public class HashTagListAdapter extends BaseAdapter {

    private Context context;
    List<HasTag> hasTagsList = new ArrayList<HasTag>();
    /**
     * Pixel widths, appended in the order getView is called, so a position drawn more than once
     * has more than one entry.
     */
    List<Integer> textWeightList = new ArrayList<Integer>();
    TopBDNewsRestClient restClient;
    private static Typeface typeFace = null;


    public HashTagListAdapter(Context context, List<HasTag> hasTagsList) {
        this.context = context;
        this.hasTagsList = hasTagsList;
        // Clearing the shared AppConstant list here drops any widths recorded by an earlier
        // adapter that also writes to it.
        this.textWeightList.clear();
        AppConstant.textWeightList.clear();
        restClient = new TopBDNewsRestClient(context);
        initTypeFace(context);
    }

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
    public int getCount() {
        return hasTagsList.size();
    }

    @Override
    public String getItem(int position) {
        try {
            return hasTagsList.get(position).getTag();
        } catch (Exception e) {
            return "Sample";
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;

        // Recycled cells keep their old state, so the toggle label and every visibility are reset
        // below on each bind.
        if (convertView == null) {

            rowView = inflater.inflate(R.layout.grid_single, null);

        } else {
            rowView = convertView;
        }

        final TextView grid_text = (TextView) rowView.findViewById(R.id.grid_text);
        grid_text.setTypeface(typeFace);
        final TextView tvBookmarkTag = (TextView) rowView.findViewById(R.id.tvBookmarkTag);
        tvBookmarkTag.setTypeface(typeFace);
        final TextView grid_bookmark = (TextView) rowView.findViewById(R.id.grid_text_bookmark);
        grid_bookmark.setTypeface(typeFace);
        tvBookmarkTag.setText("+");
        tvBookmarkTag.setVisibility(View.VISIBLE);
        grid_text.setVisibility(View.VISIBLE);
        grid_bookmark.setVisibility(View.GONE);
        grid_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashTagListFragment.getInstance().hashTagNewsListView(hasTagsList.get(position));
            }
        });

        final HasTag hasTag = hasTagsList.get(position);

        tvBookmarkTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label holds the bookmark state: "+" means the tag is not yet saved.
                if (tvBookmarkTag.getText().equals("+")) {
                    tvBookmarkTag.setText("-");
                    tvBookmarkTag.setVisibility(View.GONE);
                    grid_text.setVisibility(View.GONE);
                    grid_bookmark.setVisibility(View.VISIBLE);
                    restClient.saveBookmarkHashTag(hasTag.getId());
                    MainActivity.getInstance().bookmarkToast(context.getResources().getString(R.string.hash_tag_bookmark_added));
                    // The Handler runs on the thread that handled the click and restores the
                    // normal cell after 1000 ms. Any exception in that restore is ignored.
                    final Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                grid_bookmark.setVisibility(View.GONE);
                                grid_text.setVisibility(View.VISIBLE);
                                tvBookmarkTag.setVisibility(View.VISIBLE);
                            } catch (Exception e) {

                            }
                        }
                    }, 1000);
                }else {
                    tvBookmarkTag.setText("+");
                    grid_text.setVisibility(View.VISIBLE);
                    restClient.removeBookmarkHashTag(hasTag.getId());
                    MainActivity.getInstance().bookmarkToast(context.getResources().getString(R.string.hash_tag_bookmark_deleted));
                }

                // This is true only right after the add branch. The "-" toggle shows again at
                // once, while the tag text stays hidden beside the confirmation until the delayed
                // restore.
                if (tvBookmarkTag.getVisibility() == View.GONE) {
                    tvBookmarkTag.setVisibility(View.VISIBLE);
                    grid_text.setVisibility(View.GONE);
                }
            }
        });

        grid_text.setText(hasTag.getTag());

        String hasTagText = hasTag.getTag();
        // This is always "+" here, because the label was reset above.
        String bookMarkText = tvBookmarkTag.getText().toString();

        float hasTagPaintWeight = grid_text.getPaint().measureText(hasTagText);
        float bookMarkPaintWeight = tvBookmarkTag.getPaint().measureText(bookMarkText);
        // The sum is truncated to an int, so 80.6 + 9.7 gives 90.
        int textSumPaintWeight = (int)(hasTagPaintWeight+bookMarkPaintWeight);
        AppConstant.textWeightList.add(textSumPaintWeight);
        textWeightList.add(textSumPaintWeight);
        AppLog.d("HashTag","------textWeightList: "+textSumPaintWeight+" \nPosition:"+position);

        AppLog.d("HashTagScroll","Position:"+position);


        return rowView;
    }
}
