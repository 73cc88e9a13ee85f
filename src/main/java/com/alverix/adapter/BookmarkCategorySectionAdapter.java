/*
 * Supplies one collapsible section for a sectioned RecyclerView: a header row showing a category
 * title and, below it, one row per SubCategory in groups. Tapping the header title area or any
 * sub-category row records that category's id on the BookmarkFragment singleton and asks it to
 * load that category's bookmarks. Tapping the header bar flips the expanded flag, swaps the arrow
 * icon and refreshes the sectionAdapter held by the BookmarkListCategoryDialog singleton. That
 * refresh makes the library query getContentItemsTotal again and show or hide the item rows. The
 * Typeface is static, loaded once from an asset and shared by all sections.
 */
package com.alverix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.common.AppLog;
import com.alverix.common.BookmarkListCategoryDialog;
import com.alverix.fragments.BookmarkFragment;
import com.alverix.model.SubCategory;
import com.alverix.topbdnews.R;
import com.alverix.utils.TopBDNewsRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class BookmarkCategorySectionAdapter extends StatelessSection {
    /**
     * Starts true, so each new section shows its items until its header bar is tapped.
     */
    boolean expanded = true;
    Context context;
    /**
     * categorId is this section's own category and is used by the header click; category_id only
     * appears in the log lines.
     */
    String title,categorId ,category_id= "",newsId ;
    private TopBDNewsRestClient restClient;

    private List<SubCategory> groups = new ArrayList<>();
    private static Typeface typeFace;

    public BookmarkCategorySectionAdapter(Context context, String newsId, String categorId, String title, List<SubCategory> groups, String category_id) {
        super(R.layout.row_bookmark_category_header, R.layout.row_bookmark_category_items);
        this.title = title;
        this.categorId = categorId;
        this.category_id = category_id;
        this.newsId = newsId;
        this.groups = groups;
        this.context = context;
        restClient = new TopBDNewsRestClient(context);
        initTypeFace(context);
    }
    /**
     * Leaves typeFace null if the asset cannot be loaded, and tries again on the next call because
     * the null check runs again.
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
    public int getContentItemsTotal() {
        // Tells the library how many item rows follow the header: for example, 3 groups give 3
        // rows while expanded and 0 after one tap on the header bar, and a null list always gives
        // 0.
        return groups == null ? 0 : expanded ? groups.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new BookmarkCategorySectionAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BookmarkCategorySectionAdapter.ItemViewHolder itemHolder = (BookmarkCategorySectionAdapter.ItemViewHolder) holder;
        final SubCategory subCategory = groups.get(position);
        itemHolder.tvBookmarkSubCategoryTitle.setText(subCategory.getCategory_name());
        itemHolder.tvBookmarkSubCategoryTitle.setTypeface(typeFace);

        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkFragment.getInstance().setCategory_id(subCategory.getId().toString());
                BookmarkFragment.getInstance().getCategorySelectedBookmarkList(subCategory.getId().toString(), subCategory.getCategory_name());
            }
        });

        AppLog.d("Category_Id", category_id+"1. "+ BookmarkFragment.getInstance().getCategory_id()+" ? "+subCategory.getId().toString());
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvBookmarkCategoryHeaderTitle.setText(title);
        headerHolder.tvBookmarkCategoryHeaderTitle.setTypeface(typeFace);
        // An empty title hides the llBookmarkCategoryHeader layout, which also carries the
        // expand/collapse click listener.
        if(title.equals("")){
            headerHolder.llBookmarkCategoryHeader.setVisibility(View.GONE);
        }
        // Without a groups list there is nothing to expand, so the arrow icon is hidden.
        if(groups == null){
            headerHolder.imvBookmarkCategoryHeaderImage.setVisibility(View.GONE);
        }
        headerHolder.llCategoryHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkFragment.getInstance().setCategory_id(categorId.toString());
                BookmarkFragment.getInstance().getCategorySelectedBookmarkList(categorId.toString(), title);
                AppLog.d("CategoryHeader", "News APi Call.......");
            }
        });
        AppLog.d("Category_Id", category_id+"2. "+ BookmarkFragment.getInstance().getCategory_id()+" ? "+categorId.toString());
        headerHolder.llBookmarkCategoryHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(groups == null){
                    headerHolder.imvBookmarkCategoryHeaderImage.setVisibility(View.GONE);
                }else {
                    headerHolder.imvBookmarkCategoryHeaderImage.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);

                    // Flipping the flag alone changes nothing on screen; the notifyDataSetChanged
                    // call below makes the library read the new getContentItemsTotal and add or
                    // remove this section's item rows.
                    expanded = !expanded;
                    headerHolder.imvBookmarkCategoryHeaderImage.setImageResource(
                            !expanded ? R.drawable.ic_arrow_drop_down_black_24dp : R.drawable.ic_arrow_drop_up_black_24dp
                    );
                    AppLog.d("CategoryHeader", "Open Closing.......");
                    BookmarkListCategoryDialog.getInstance().sectionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Caches the header's views; llCategoryHeaderView takes the select-category tap and
     * llBookmarkCategoryHeader takes the expand/collapse tap.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBookmarkCategoryHeaderTitle;
        private ImageView imvBookmarkCategoryHeaderImage;
        private LinearLayout llCategoryHeaderView;

        private LinearLayout llBookmarkCategoryHeader;

        public HeaderViewHolder(View view) {
            super(view);

            llCategoryHeaderView = (LinearLayout)view.findViewById(R.id.llCategoryHeaderView);
            llBookmarkCategoryHeader = (LinearLayout)view.findViewById(R.id.llBookmarkCategoryHeader);
            tvBookmarkCategoryHeaderTitle = view.findViewById(R.id.tvBookmarkCategoryHeaderTitle);
            imvBookmarkCategoryHeaderImage = view.findViewById(R.id.imvBookmarkCategoryHeaderImage);
        }
    }

    /**
     * Keeps the whole row view so that the entire row, not just its text, takes the tap.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView tvBookmarkSubCategoryTitle;

        private LinearLayout llCategoryChildItem;

        public ItemViewHolder(View rootView) {
            super(rootView);

            this.rootView = rootView;
            tvBookmarkSubCategoryTitle = (TextView) rootView.findViewById(R.id.tvBookmarkSubCategoryTitle);
            llCategoryChildItem = (LinearLayout) rootView.findViewById(R.id.llCategoryChildItem);
        }
    }
}
