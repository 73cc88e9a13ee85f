/*
 * Shows the user's categories for editing in a sectioned list, with one EditCategorySectionAdapter
 * per category, and opens a CategoryEditDialog for a chosen name and server key.
 * clearEditCategoryData replaces the list when new data arrives and switches the empty message on
 * or off. As in the other dialogs here, the static instance is assigned only after onCreate has
 * built the UI.
 */
package com.alverix.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.adapter.EditCategorySectionAdapter;
import com.alverix.model.CategoryData;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.TopBDNewsRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookmarkCategoryEditDialog extends Dialog {
    Context context;
    private List<CategoryData> data = new ArrayList<>();
    TextView  tvBookmarkCategoryEditTitle,tvBookmarkCategoryEmptyMessage;
    public RecyclerView recyclerviewEditCategory;
    private static Typeface typeFace;
    public static BookmarkCategoryEditDialog instance;
    public SectionedRecyclerViewAdapter sectionAdapter;
    private String newsId = "";
    /**
     * Holds the most recent edit dialog, so closeBookmarkDialog can dismiss it.
     */
    CategoryEditDialog categoryEditDialog;
    TopBDNewsRestClient topBDNewsRestClient;

    public BookmarkCategoryEditDialog(MainActivity context, List<CategoryData> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    public static BookmarkCategoryEditDialog getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_category_edit_dialog);
        topBDNewsRestClient = new TopBDNewsRestClient(context);
        initTypeFace(context);
        initUI();
        instance = this;
    }

    private void initUI() {
        recyclerviewEditCategory =  findViewById(R.id.recyclerviewEditCategory);
        tvBookmarkCategoryEmptyMessage = findViewById(R.id.tvBookmarkCategoryEmptyMessage);
        tvBookmarkCategoryEmptyMessage.setTypeface(typeFace);
        tvBookmarkCategoryEditTitle = findViewById(R.id.tvBookmarkCategoryEditTitle);
        tvBookmarkCategoryEditTitle.setTypeface(typeFace);
        if (data.size()>0)
            listViewGenerate(data);

        AppLog.d("SectionedRecyclerView", "............" + data.size());
    }

    /**
     * Removes a leading entry with id "0" from the list passed in, which changes the caller's
     * list, and needs that list to be non-empty because of get(0). For example, ids ["0", "5",
     * "7"] give sections for "5" and "7".
     */
    public void listViewGenerate(List<CategoryData> dataList) {
        sectionAdapter = new SectionedRecyclerViewAdapter();
        if (dataList.get(0).getId().equals("0"))
            dataList.remove(0);
        AppLog.d("SectionedRecyclerView", "");
        for (int i = 0; i < dataList.size(); i++) {
            AppLog.d("SectionedRecyclerView", ": dataArray.get(i).getSubCategory() :" + dataList.get(i).getSub_category());
            // A category whose name contains this fixed text gets no section. If it is the only
            // entry left, the empty message is shown instead; if there are other entries, it is
            // simply skipped.
            if(!dataList.get(i).getCategory_name().contains("অন্যান্য"))
                sectionAdapter.addSection(new EditCategorySectionAdapter(context, newsId, dataList.get(i).getId(), dataList.get(i).getCategory_name(), dataList.get(i).getSub_category()));
            else if(dataList.get(i).getCategory_name().contains("অন্যান্য") && dataList.size()==1){
                tvBookmarkCategoryEmptyMessage.setVisibility(View.VISIBLE);
            }
        }

        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false);
        recyclerviewEditCategory.setLayoutManager(recyclerViewLayoutManager);
        recyclerviewEditCategory.setAdapter(sectionAdapter);
        sectionAdapter.notifyDataSetChanged();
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

    /**
     * Dismisses only the nested edit dialog; this list dialog stays open.
     */
    public void closeBookmarkDialog(){
        if (categoryEditDialog != null) {
            categoryEditDialog.dismiss();
        }
    }

    public void keyboardHide(View view){
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void categoryEditDialog(String category_name, String serverCategoryKeyId) {
        categoryEditDialog = new CategoryEditDialog(MainActivity.getInstance(), category_name,serverCategoryKeyId);
        // The title feature must be requested before show(), and the window width is set after
        // show() so that it takes effect.
        categoryEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        categoryEditDialog.show();
        categoryEditDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null list installs an empty adapter and shows the message, and a non-empty list rebuilds
     * the sections and hides it. An empty list shows the message but leaves the previous adapter
     * in place.
     */
    public void clearEditCategoryData(List<CategoryData> dataList){
        this.data = dataList;
        if (data !=null) {
            if (data.size()>0) {
                listViewGenerate(data);
                tvBookmarkCategoryEmptyMessage.setVisibility(View.GONE);
            } else {
                tvBookmarkCategoryEmptyMessage.setVisibility(View.VISIBLE);
            }
        } else {
            sectionAdapter = new SectionedRecyclerViewAdapter();
            RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false);
            recyclerviewEditCategory.setLayoutManager(recyclerViewLayoutManager);
            recyclerviewEditCategory.setAdapter(sectionAdapter);
            sectionAdapter.notifyDataSetChanged();
            tvBookmarkCategoryEmptyMessage.setVisibility(View.VISIBLE);
        }
        // Refreshes whichever adapter is current, including one left unchanged by the empty-list
        // branch.
        if (sectionAdapter != null) {
            sectionAdapter.notifyDataSetChanged();
            recyclerviewEditCategory.invalidate();
        }
        AppLog.d("CategoryEdit","getCategories ResponseResult: "+this.data);
    }
}
