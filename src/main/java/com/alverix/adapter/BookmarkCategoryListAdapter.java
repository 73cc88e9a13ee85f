/*
 * Lists categories in a RecyclerView and, when a row's title is tapped, asks TopBDNewsRestClient
 * to add the news item given at construction to that category. Each tap sends the subscriber email
 * and password read from PersistData, the row's category id, the categoryName and newsId passed
 * in, and the fixed type "custom_category". The first row's title is shown in bold.
 */
package com.alverix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.common.AppLog;
import com.alverix.common.PersistData;
import com.alverix.model.CategoryData;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.List;

public class BookmarkCategoryListAdapter  extends RecyclerView.Adapter<BookmarkCategoryListAdapter.MyViewHolder> {
    String TAG="SeriesFragment";
    private List<CategoryData> categoryDataList;
    /**
     * Passed unchanged to every addCategory call, whichever row is tapped.
     */
    private String categoryName ="";
    private String newsId = "";
    private Context context;
    TopBDNewsRestClient restClient;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSeriesTitle;

        public MyViewHolder(View view) {
            super(view);
            tvSeriesTitle = (TextView) view.findViewById(R.id.tvBookmarkSubCategoryTitle);
        }
    }
    public BookmarkCategoryListAdapter(Context context,List<CategoryData> categoryDataList, String categoryName, String newsId) {
        this.categoryDataList = categoryDataList;
        this.categoryName = categoryName;
        this.newsId = newsId;
        this.context = context;
        restClient =new TopBDNewsRestClient(context);
    }
    @Override
    public BookmarkCategoryListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bookmark_category_items, parent, false);

        return new BookmarkCategoryListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BookmarkCategoryListAdapter.MyViewHolder holder, final int position) {
        final CategoryData seriesSummery = categoryDataList.get(position);
        holder.tvSeriesTitle.setText(seriesSummery.getCategory_name());
        // Both branches set the style because rows are recycled: without the NORMAL reset, a
        // holder that once showed position 0 would keep bold text when reused at, say, position 5.
        if(position == 0) {
            holder.tvSeriesTitle.setTypeface(null, Typeface.BOLD);
        }else{
            holder.tvSeriesTitle.setTypeface(null, Typeface.NORMAL);
        }
        AppLog.d(TAG,"getSeriesList Item"+position+" seriesSummeryList.size(): "+categoryDataList.size());

        // Each bind replaces the previous listener with a new one, so the captured seriesSummery
        // always matches the row now shown; position is only used in the log line.
        holder.tvSeriesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restClient.addCategory(
                        PersistData.getStringData(context, AppConstant.subscriber_email),
                        PersistData.getStringData(context, AppConstant.subscriber_password),
                        seriesSummery.getId().toString(),categoryName,"custom_category",newsId);

                AppLog.d(TAG,"getSeriesList: onSuccess:>> 1-----------------------: "+position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Counts every entry in the list, so an empty list shows no rows.
        return categoryDataList.size();
    }
}
