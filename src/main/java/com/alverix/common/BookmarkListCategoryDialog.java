/*
 * Lists the user's bookmark categories as a sectioned list, with one
 * BookmarkCategorySectionAdapter per category and each section given the category_id passed in.
 * The first section is always a "parent" entry with id "0", which is inserted into the list before
 * the sections are built. The adapter is created once in initUI and then filled; invalidateViews
 * refreshes it. The static instance is set only after onCreate has built the UI.
 */
package com.alverix.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.adapter.BookmarkCategorySectionAdapter;
import com.alverix.model.CategoryData;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.TopBDNewsRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookmarkListCategoryDialog extends Dialog {
    Context context;
    private List<CategoryData> data = new ArrayList<>();
    TextView  tvBookmarkCategoryTitle;
    private LinearLayout llAddBookmarkCategory;
    public RecyclerView recyclerviewBookmarkSearch,recyclerviewCustomCategory;
    private static Typeface typeFace;
    public static BookmarkListCategoryDialog instance;
    public SectionedRecyclerViewAdapter sectionAdapter;
    private String newsId = "";
    private String category_id = "";
    TopBDNewsRestClient topBDNewsRestClient ;

    /**
     * The list is kept by reference, so the "0" entry added by addMainCategory also appears in the
     * caller's list.
     */
    public BookmarkListCategoryDialog(MainActivity context, List<CategoryData> data,String category_id) {
        super(context);
        this.context = context;
        this.data = data;
        this.category_id = category_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_bookmark_category_dialog);
        topBDNewsRestClient = new TopBDNewsRestClient(context);
        initTypeFace(context);
        initUI();
        instance = this;
    }

    public static BookmarkListCategoryDialog getInstance() {
        return instance;
    }

    private void initUI() {
        tvBookmarkCategoryTitle = findViewById(R.id.tvBookmarkCategoryTitle);
        tvBookmarkCategoryTitle.setTypeface(typeFace);
        llAddBookmarkCategory = findViewById(R.id.llAddBookmarkCategory);

        recyclerviewBookmarkSearch =  findViewById(R.id.recyclerviewBookmarkSearch);
        // The adapter is created here because listViewGenerate adds sections to the existing
        // adapter rather than making a new one; calling it again would add the same sections
        // twice.
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // Runs before listViewGenerate so that the id "0" row becomes the first section. It also
        // adds that row when data is empty.
        addMainCategory();
        // addMainCategory always leaves at least one entry, so this check is always true at this
        // point.
        if (data.size()>0)
            listViewGenerate(data);

        AppLog.d("SectionedRecyclerView", "............" + data.size());
    }

    /**
     * Inserts the parent entry only when the first id is not "0", so repeated calls add at most
     * one. For example, ["5"] becomes ["0", "5"], while ["0", "5"] is left unchanged.
     */
    public void addMainCategory() {
        CategoryData categoryData = new CategoryData();
        categoryData.setId("0");
        categoryData.setCategory_name(context.getResources().getString(R.string.parent_category));
        if (data.isEmpty() || !data.get(0).getId().equals("0"))
            data.add(0, categoryData);
    }

    /**
     * Every section receives the same category_id that was passed to the constructor.
     */
    public void listViewGenerate(List<CategoryData> dataList) {
        AppLog.d("SectionedRecyclerView", "");
        for (int i = 0; i < dataList.size(); i++) {
            AppLog.d("SectionedRecyclerView", ": dataArray.get(i).getSubCategory() :" + dataList.get(i).getSub_category());
            sectionAdapter.addSection(new BookmarkCategorySectionAdapter(context, newsId, dataList.get(i).getId(), dataList.get(i).getCategory_name(), dataList.get(i).getSub_category(), category_id));
        }
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false);
        recyclerviewBookmarkSearch.setLayoutManager(recyclerViewLayoutManager);
        recyclerviewBookmarkSearch.setAdapter(sectionAdapter);
    }

    public static void initTypeFace(Context ctx) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(ctx.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void keyboardHide(View view){
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Needs sectionAdapter, which initUI sets, so it can only be used after onCreate.
     */
    public void invalidateViews() {
        sectionAdapter.notifyDataSetChanged();
    }
}
