/*
 * Feeds a grid of bookmarked hash tags. Each cell shows the tag text and a "-" label. Tapping the
 * text opens that tag's news through BookmarkHashTagFragment. Tapping "-" asks the fragment to
 * confirm deletion and removes the entry from the list. getView also measures each cell's text
 * width and appends it both to the instance textWeightList and to the static
 * AppConstant.textWeightList, which the constructor clears first.
 */
package com.alverix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alverix.common.AppLog;
import com.alverix.fragments.BookmarkHashTagFragment;
import com.alverix.model.HasTag;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;
import java.util.List;

public class BookmarkedHashTagAdapter extends BaseAdapter {
    private Context context;
    List<HasTag> hasTagsList = new ArrayList<>();
    /**
     * One entry is added per getView call, in call order, so the list grows each time a position
     * is drawn again.
     */
    List<Integer> textWeightList = new ArrayList<>();
    TopBDNewsRestClient topBDNewsRestClient;
    private static Typeface typeFace;

    public BookmarkedHashTagAdapter(Context context, List<HasTag> hasTagsLists) {
        this.context = context;
        this.hasTagsList = hasTagsLists;
        textWeightList.clear();
        // A static list shared across the app. Clearing it here means the widths recorded for an
        // earlier adapter are dropped when a new one is built.
        AppConstant.textWeightList.clear();
        topBDNewsRestClient = new TopBDNewsRestClient(context);
        initTypeFace(context);
    }

    /**
     * Loads the font asset once for all instances. On failure the field stays null, and the next
     * construction retries.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(
                        context.getAssets(),
                        "SolaimanLipi.ttf");

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public int getCount() {
        return hasTagsList.size();
    }

    /**
     * Returns the tag text. Any exception, such as a position out of range, returns "Sample"
     * instead.
     */
    public String getItem(int position) {
        try {
            return hasTagsList.get(position).getTag();
        } catch (Exception e) {
            return "Sample";
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View v = convertView;

        // A recycled view is reused. Only a fresh view is inflated, and it is inflated without a
        // parent.
        if (v == null) {
            v = mInflater.inflate(R.layout.grid_single, null);
        }
        TextView textView = (TextView) v.findViewById(R.id.grid_text);
        textView.setTypeface(typeFace);

        TextView tvBookmarkTag = (TextView) v.findViewById(R.id.tvBookmarkTag);
        tvBookmarkTag.setTypeface(typeFace);
        // The label text is fixed, so its measured width is the same for every cell.
        tvBookmarkTag.setText("-");
        final HasTag hasTag = hasTagsList.get(position);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (BookmarkHashTagFragment.getinstance()).hashTagNewsListView(hasTagsList.get(position));
            }
        });
        tvBookmarkTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.d("HashTagScroll", "Position:"+position+"\nSize: "+hasTagsList.size());
                TopBDNewsApplication.getInstance().trackScreenView(hasTag.getId() + " " + hasTag.getTag() + " " + context.getResources().getString(R.string.hash_tag_news_screen));
                (BookmarkHashTagFragment.getinstance()).deleteAlertBox(context, Integer.parseInt(hasTagsList.get(position).getId()), hasTagsList);
                // Removes by the position captured when this cell was drawn.
                hasTagsList.remove(position);
            }
        });
        textView.setText(hasTag.getTag());

        String nameStr = hasTag.getTag();
        String signStr = tvBookmarkTag.getText().toString();

        float nameScale = textView.getPaint().measureText(nameStr);
        float sign = tvBookmarkTag.getPaint().measureText(signStr);

        // The two pixel widths are summed and truncated. For example, 84.6 + 12.3 = 96.9 becomes
        // 96.
        int totalWeight = (int) (nameScale + sign);

        AppConstant.textWeightList.add(totalWeight);
        textWeightList.add(totalWeight);

        AppLog.d("HashTag", "------textWeightList: " + totalWeight + " \nPosition:"+position);

        return v;
    }
}
