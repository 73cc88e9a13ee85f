/*
 * Builds one section of a sectioned RecyclerView: a header row for a category, plus one item row
 * per SubCategory in groups. The selection lives in the BookmarkCategoryDialog singleton. Tapping
 * the header stores categorId there, and tapping an item stores that subcategory's id. Each bind
 * shades a row light grey when the stored id string contains the row's id, and white otherwise.
 * All sections share one typeface loaded from the app's assets.
 */
package com.alverix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.common.BookmarkCategoryDialog;
import com.alverix.model.SubCategory;
import com.alverix.topbdnews.R;
import com.alverix.utils.TopBDNewsRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyCategorySectionAdapter extends StatelessSection {
    /**
     * Shared by every instance. It stays null if loading the font failed.
     */
    private static Typeface typeFace;
    Context context;
    String title;
    private List<SubCategory> groups = new ArrayList<SubCategory>();
    /**
     * While false, the section reports zero items.
     */
    boolean expanded = true;
    private TopBDNewsRestClient restClient;
    String categorId;
    String newsId;

    public SearchKeyCategorySectionAdapter(Context context, String newsId, String categorId, String title, List<SubCategory> groups) {
        // The header and item layouts are passed to StatelessSection, and the shared typeface is
        // loaded on the first construction.
        super(R.layout.row_bookmark_category_header, R.layout.row_bookmark_category_items);
        this.title = title;
        this.categorId = categorId;
        this.newsId = newsId;
        this.groups = groups;
        this.context = context;
        restClient = new TopBDNewsRestClient(context);
        initTypeFace(context);
    }

    @Override
    public int getContentItemsTotal() {
        // Null groups or a collapsed section give 0. Otherwise the count is the list size; for
        // example, three subcategories give 3 item rows.
        return groups == null ? 0 : expanded ? groups.size() : 0;
    }

    /**
     * Loads the font only while the static field is null. A failure is printed and leaves the
     * field null, so the next call tries again.
     */
    public static void initTypeFace(Context c) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(c.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final SubCategory subCategory = groups.get(position);
        itemHolder.tvBookmarkSubCategoryTitle.setText(subCategory.getCategory_name());
        itemHolder.tvBookmarkSubCategoryTitle.setTypeface(typeFace);
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped subcategory's id as the selection. The shading is decided when
                // a row is bound.
                BookmarkCategoryDialog.getInstance().setCategoryId(subCategory.getId().toString());
            }
        });

        // contains is a substring test: with "12" stored, subcategories with ids 1, 2 and 12 are
        // all shaded.
        if (BookmarkCategoryDialog.getInstance().getCategoryId().contains(subCategory.getId().toString())) {
            itemHolder.llCategoryChildItem.setBackgroundColor(Color.parseColor("#F7F7F7"));
        } else {
            itemHolder.llCategoryChildItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }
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
        // An empty title hides the whole header row, including its click target.
        if (title.equals("")) {
            headerHolder.llBookmarkCategoryHeader.setVisibility(View.GONE);
        }
        // With no subcategory list, the header image is hidden.
        if (groups == null) {
            headerHolder.imvBookmarkCategoryHeaderImage.setVisibility(View.GONE);
        }
        headerHolder.llBookmarkCategoryHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toString on a String returns the same text, and a null categorId would throw
                // here on click.
                BookmarkCategoryDialog.getInstance().setCategoryId(categorId.toString());
            }
        });
        // Applies the same substring test as for items, against categorId.
        if (BookmarkCategoryDialog.getInstance().getCategoryId().contains(categorId.toString())) {
            headerHolder.llBookmarkCategoryHeader.setBackgroundColor(Color.parseColor("#F7F7F7"));
        } else {
            headerHolder.llBookmarkCategoryHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llBookmarkCategoryHeader;
        private TextView tvBookmarkCategoryHeaderTitle;
        private ImageView imvBookmarkCategoryHeaderImage;
        private LinearLayout llBookmarkCategoryHeaderDropDown;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            llBookmarkCategoryHeader = (LinearLayout) itemView.findViewById(R.id.llBookmarkCategoryHeader);
            tvBookmarkCategoryHeaderTitle = (TextView) itemView.findViewById(R.id.tvBookmarkCategoryHeaderTitle);
            imvBookmarkCategoryHeaderImage = (ImageView) itemView.findViewById(R.id.imvBookmarkCategoryHeaderImage);
            llBookmarkCategoryHeaderDropDown = (LinearLayout) itemView.findViewById(R.id.llBookmarkCategoryHeaderDropDown);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that the whole row, not just the title, receives the click.
         */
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
