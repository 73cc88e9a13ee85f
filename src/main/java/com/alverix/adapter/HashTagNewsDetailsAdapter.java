/*
 * Builds the same kind of hashtag grid for a news details screen, using the
 * grid_single_news_details layout, with each cell showing the tag text and a "+" toggle. Tapping
 * the text asks MainActivity to open that tag's news. The toggle saves or removes a bookmark
 * through TopBDNewsRestClient, shows a toast, and shows a confirmation for one second. Each
 * getView call appends the tag text's pixel width, without the toggle, to this adapter's list and
 * to the shared AppConstant.textWeightList; the constructor clears both.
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
import com.alverix.model.HasTag;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;
import java.util.List;

public class HashTagNewsDetailsAdapter extends BaseAdapter {

    private Context context;
    List<HasTag> hasTagsList = new ArrayList<HasTag>();
    List<Integer> textWeightList = new ArrayList<Integer>();
    TopBDNewsRestClient restClient;
    private static Typeface typeFace = null;


    public HashTagNewsDetailsAdapter(Context context, List<HasTag> hasTagsList) {
        this.context = context;
        this.hasTagsList = hasTagsList;
        this.textWeightList.clear();
        // Clearing this shared list also drops widths recorded by any other adapter that writes to
        // it.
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
        // A bad position or any other failure returns "Sample".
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

        if (convertView == null) {

            rowView = inflater.inflate(R.layout.grid_single_news_details, null);

        } else {
            rowView = convertView;
        }

        final TextView grid_text = (TextView) rowView.findViewById(R.id.grid_text);
        grid_text.setTypeface(typeFace);
        final TextView tvBookmarkTag = (TextView) rowView.findViewById(R.id.tvBookmarkTag);
        tvBookmarkTag.setTypeface(typeFace);
        // Cells are recycled, so the label is reset to "+" on every bind; the label text is the
        // only record of the bookmark state.
        tvBookmarkTag.setText("+");
        final TextView grid_bookmark = (TextView) rowView.findViewById(R.id.grid_text_bookmark);
        grid_bookmark.setTypeface(typeFace);
        grid_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is looked up by position when tapped, so it is whatever the list holds
                // at that index at that moment.
                MainActivity.getInstance().hashTagNewsListView(hasTagsList.get(position));
            }
        });

        tvBookmarkTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvBookmarkTag.getText().equals("+")) {
                    tvBookmarkTag.setText("-");
                    tvBookmarkTag.setVisibility(View.GONE);
                    grid_bookmark.setVisibility(View.VISIBLE);
                    grid_text.setVisibility(View.GONE);
                    restClient.saveBookmarkHashTag(hasTagsList.get(position).getId());
                    MainActivity.getInstance().bookmarkToast(context.getResources().getString(R.string.hash_tag_bookmark_added));
                    // After 1000 ms, on the click's thread, this restores the tag text and toggle
                    // and hides the confirmation; any exception there is swallowed.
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
                    restClient.removeBookmarkHashTag(hasTagsList.get(position).getId());
                    MainActivity.getInstance().bookmarkToast(context.getResources().getString(R.string.hash_tag_bookmark_deleted));
                }

                // Reached after adding: the "-" toggle shows again right away, while the tag text
                // stays hidden until the delayed restore.
                if (tvBookmarkTag.getVisibility() == View.GONE) {
                    tvBookmarkTag.setVisibility(View.VISIBLE);
                    grid_text.setVisibility(View.GONE);
                }


            }
        });

        final HasTag hasTag = hasTagsList.get(position);

        grid_text.setText(hasTag.getTag());

        String hasTagText = hasTag.getTag();
        String bookMarkText = tvBookmarkTag.getText().toString();

        float hasTagPaintWeight = grid_text.getPaint().measureText(hasTagText);
        // Only the tag text is measured, and its float pixel width is truncated, so 72.9 becomes
        // 72.
        int textSumPaintWeight = (int)(hasTagPaintWeight);
        AppConstant.textWeightList.add(textSumPaintWeight);
        textWeightList.add(textSumPaintWeight);
        AppLog.d("HashTag","------textWeightList: "+textSumPaintWeight);


        return rowView;
    }
}
