/*
 * Builds the bookmark dialog for one news item: a sectioned list of the user's categories, a field
 * for naming a new category, and Cancel/Save buttons that close through NewsDetailsFragment. Save
 * sends the news id and the chosen category id (category_name_header, set to the first category's
 * id by listViewGenerate and replaced through setCategoryId) to TopBDNewsRestClient.addNews.
 * Adding a non-empty name opens a second picker dialog that lists a placeholder and then the
 * existing categories as possible parents. That picker's Save sends parent_category_id, the typed
 * name and the news id to addCategory. The static instance is assigned at the end of onCreate, so
 * getInstance returns null until a dialog has been created and then returns the most recent one.
 */
package com.alverix.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.adapter.BookmarkAddCategoryListAdapter;
import com.alverix.adapter.SearchKeyCategorySectionAdapter;
import com.alverix.fragments.NewsDetailsFragment;
import com.alverix.model.CategoryAddList;
import com.alverix.model.CategoryData;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.CustomSpinner;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookmarkCategoryDialog extends Dialog {
    Context context;
    private List<CategoryData> data = new ArrayList<>();
    TextView tvBookmarkCategoryTitle, tvBookmarkCategoryAdd, tvBookmarkCancel, tvBookmarkSave, tvBookmarkCustomCategoryTitle;
    EditText edtBookmarkCategory;
    LinearLayout llBookmarkCategoryAdd;
    public RecyclerView recyclerviewSearchKeyword;
    private static Typeface typeFace;
    /**
     * Assigned in onCreate after initUI, so callers of getInstance only see a dialog whose views
     * are already bound.
     */
    public static BookmarkCategoryDialog instance;
    public SectionedRecyclerViewAdapter sectionAdapter;
    private String newsId = "";
    Dialog customCategoryDialog;
    CustomSpinner spinnerCategoryList;
    TextView txtBookmarkCategoryCancel, txtBookmarkCategorySave;
    /**
     * Index of the last spinner row reported, which matches the same index in the list passed to
     * customCategoryDialog.
     */
    int spinnerposition = 0;
    /**
     * Reset to false each time the picker opens; the spinner's first selection callback sets it to
     * true without changing parent_category_id.
     */
    public boolean default_spinner_selected = false;
    TopBDNewsRestClient topBDNewsRestClient;
    /**
     * category_name_header holds a category id, not a name; it is the id that Save sends, and it
     * stays "0" if no category list was built.
     */
    public String parent_category_id = "0", category_name_header = "0";

    /**
     * The list is kept by reference; categoryListGenerate copies it before adding the placeholder,
     * so that row never reaches this list.
     */
    public BookmarkCategoryDialog(MainActivity context, List<CategoryData> data, String newsId) {
        super(context);
        this.context = context;
        this.data = data;
        this.newsId = newsId;
    }

    public static BookmarkCategoryDialog getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_category_dialog);
        topBDNewsRestClient = new TopBDNewsRestClient(context);
        // The font must be loaded before initUI, because initUI applies typeFace to the title,
        // field and buttons.
        initTypeFace(context);
        initUI();
        instance = this;
    }

    private void initUI() {
        tvBookmarkCategoryTitle = findViewById(R.id.tvBookmarkCategoryTitle);
        tvBookmarkCategoryTitle.setTypeface(typeFace);
        llBookmarkCategoryAdd = findViewById(R.id.llBookmarkCategoryAdd);
        tvBookmarkCategoryAdd = findViewById(R.id.tvBookmarkCategoryAdd);
        edtBookmarkCategory = findViewById(R.id.edtBookmarkCategory);
        edtBookmarkCategory.setTypeface(typeFace);
        recyclerviewSearchKeyword = findViewById(R.id.recyclerviewSearchKeyword);
        tvBookmarkCancel = findViewById(R.id.tvBookmarkCancel);
        tvBookmarkCancel.setTypeface(typeFace);
        tvBookmarkSave = findViewById(R.id.tvBookmarkSave);
        tvBookmarkSave.setTypeface(typeFace);
        // The cast needs the layout to give this view a shape background, and Color.parseColor
        // throws IllegalArgumentException if the stored theme color string cannot be parsed.
        GradientDrawable gradientDrawable = (GradientDrawable) tvBookmarkSave.getBackground();
        gradientDrawable.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));
        // With an empty list no adapter is attached, sectionAdapter stays null, and Save sends the
        // default id "0".
        if (data.size() > 0) {
            listViewGenerate(data);
        }


        tvBookmarkCategoryAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length name is rejected; a name made only of spaces opens the
                // picker.
                if (edtBookmarkCategory.getText().length() == 0) {
                    edtBookmarkCategory.requestFocus();
                    edtBookmarkCategory.setError(context.getResources().getString(R.string.category_name_editext));
                } else {
                    categoryListGenerate(data, edtBookmarkCategory.getText().toString());
                    // Keyboard hiding goes through the NewsDetailsFragment instance, so this
                    // listener depends on that fragment having been created.
                    NewsDetailsFragment.getInstance().keyboardHide(tvBookmarkCategoryAdd);
                }
            }
        });

        edtBookmarkCategory.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Handles both a hardware Enter key-down and the IME Done action; checking
                // ACTION_DOWN stops the matching key-up from opening a second picker.
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) || i == EditorInfo.IME_ACTION_DONE) {
                    if (edtBookmarkCategory.getText().length() == 0) {
                        edtBookmarkCategory.requestFocus();
                        edtBookmarkCategory.setError(context.getResources().getString(R.string.category_name_editext));
                    } else {
                        NewsDetailsFragment.getInstance().keyboardHide(tvBookmarkCategoryAdd);
                        categoryListGenerate(data, edtBookmarkCategory.getText().toString());
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs.
                return false;
            }
        });

        tvBookmarkCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailsFragment.getInstance().closeBookmarkDialog();
            }
        });

        tvBookmarkSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCategoryId is read when Save is tapped, so the request uses the latest id set
                // through setCategoryId.
                NewsDetailsFragment.getInstance().closeBookmarkDialog();
                // Credentials are read from PersistData each time, and the last argument tags this
                // as a bookmark saved under an existing category.
                topBDNewsRestClient.addNews(PersistData.getStringData(context, AppConstant.subscriber_email), PersistData.getStringData(context, AppConstant.subscriber_password), newsId, getCategoryId(), "category");
            }
        });

        gradientDrawable = (GradientDrawable) llBookmarkCategoryAdd.getBackground();
        gradientDrawable.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));

        AppLog.d("SectionedRecyclerView", "............" + data.size());
    }



    /**
     * Builds a new list with a placeholder of id "0" at index 0, followed by every category; for
     * example, [A, B] becomes [placeholder, A, B], so spinner position 2 selects B.
     */
    private void categoryListGenerate(List<CategoryData> dataList, String category_name) {
        List<CategoryData> tempDataList = new ArrayList<>();
        tempDataList.add(new CategoryData("0", context.getResources().getString(R.string.parent_category_select)));
        if (dataList.size() != 0)
            for (int i = 0; i < dataList.size(); i++) {
                tempDataList.add(dataList.get(i));
            }
        customCategoryDialog(tempDataList, category_name);
    }

    /**
     * Creates a new adapter with one section per category, each given that category's
     * subcategories, so calling this again replaces the old sections. The first entry's id becomes
     * the default Save target; for example, ids ["5", "9"] set category_name_header to "5".
     */
    public void listViewGenerate(List<CategoryData> dataList) {
        try {
            sectionAdapter = new SectionedRecyclerViewAdapter();
            AppLog.d("SectionedRecyclerView", "");
            for (int i = 0; i < dataList.size(); i++) {
                if (i == 0)
                    category_name_header = dataList.get(i).getId();
                AppLog.d("SectionedRecyclerView", ": dataArray.get(i).getSubCategory() :" + dataList.get(i).getSub_category());
                sectionAdapter.addSection(new SearchKeyCategorySectionAdapter(context, newsId, dataList.get(i).getId(), dataList.get(i).getCategory_name(), dataList.get(i).getSub_category()));
            }
            RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false);
            recyclerviewSearchKeyword.setLayoutManager(recyclerViewLayoutManager);
            recyclerviewSearchKeyword.setAdapter(sectionAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * The font is loaded once and shared by all instances through the static field; if loading
     * fails it stays null and the next call tries again.
     */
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
     * Resets the selection state on each opening, so a parent chosen in an earlier picker is never
     * sent with a new name.
     */
    private void customCategoryDialog(List<CategoryData> dataList, String category_name) {
        List<CategoryAddList> categoryAddList = new ArrayList<>();
        default_spinner_selected = false;
        parent_category_id = "0";
        // A new picker Dialog is created on every call, and the field always points to the latest
        // one.
        customCategoryDialog = new Dialog(context);
        customCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customCategoryDialog.setContentView(R.layout.custom_category_dialog);
        customCategoryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customCategoryDialog.setCancelable(true);
        tvBookmarkCustomCategoryTitle = customCategoryDialog.findViewById(R.id.tvBookmarkCustomCategoryTitle);
        tvBookmarkCustomCategoryTitle.setTypeface(typeFace);
        spinnerCategoryList = customCategoryDialog.findViewById(R.id.spinnerCategoryList);
        txtBookmarkCategorySave = customCategoryDialog.findViewById(R.id.txtBookmarkCategorySave);
        txtBookmarkCategoryCancel = customCategoryDialog.findViewById(R.id.txtBookmarkCategoryCancel);

        // Adapter rows are built in the same order as dataList, so spinner position i always
        // refers to dataList.get(i) in the listener below.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++)
                categoryAddList.add(new CategoryAddList(dataList.get(i).getId(), dataList.get(i).getCategory_name()));
        }

        BookmarkAddCategoryListAdapter categoryListAdapter = new BookmarkAddCategoryListAdapter(MainActivity.getInstance(), R.layout.category_bookmark_spinner_item,
                R.id.tvCategorySpinnerItem, categoryAddList);

        spinnerCategoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerposition = i;
                // This log indexes dataList by spinner position, which relies on that one-to-one
                // order.
                Log.e("SpinnerSelected", "spinnerposition: " + i + " Selected Value: " + spinnerCategoryList.getSelectedItem() + "\n ID: " + dataList.get(spinnerposition).getId());
                // The first selection is the spinner's initial default and is ignored
                if (default_spinner_selected) {
                    // Only a user selection writes parent_category_id. Otherwise it keeps its
                    // previous value, which is "0" (the placeholder's id) each time the picker
                    // opens.
                    parent_category_id = dataList.get(spinnerposition).getId();
                }
                default_spinner_selected = true;
                Log.e("SpinnerSelected", "spinnerposition: " + i + " Status: " + default_spinner_selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        txtBookmarkCategoryCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customCategoryDialog != null)
                    customCategoryDialog.dismiss();
            }
        });

        // Setting the adapter makes the spinner report its initial position-0 selection, and that
        // is the callback default_spinner_selected discards.
        spinnerCategoryList.setAdapter(categoryListAdapter);

        txtBookmarkCategorySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dialogs close before the request is sent; if the user picked nothing,
                // parent_category_id is still "0", the placeholder's id.
                customCategoryDialog.dismiss();
                NewsDetailsFragment.getInstance().closeBookmarkDialog();
                topBDNewsRestClient.addCategory(PersistData.getStringData(context, AppConstant.subscriber_email), PersistData.getStringData(context,
                        AppConstant.subscriber_password), parent_category_id, category_name, "custom_category", newsId);
            }
        });

        customCategoryDialog.show();
        GradientDrawable gradientDrawable = (GradientDrawable) txtBookmarkCategorySave.getBackground();
        gradientDrawable.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));
    }

    /**
     * Always shows the fixed "already added" message from resources, with an empty title.
     */
    public void customCategoryDialogError(String message) {
        AlertMessage.showMessage(context, "", context.getResources().getString(R.string.category_all_ready_added));
    }

    /**
     * Clears the name field whether or not a picker was ever opened, so the next Add starts empty.
     */
    public void closeBookmarkAddCategoryDialog() {
        if (customCategoryDialog != null) {
            edtBookmarkCategory.setText("");
            customCategoryDialog.dismiss();
        }
        edtBookmarkCategory.setText("");
    }

    /**
     * Stores the id chosen in a section and refreshes every section so each one can redraw its
     * selection; this needs sectionAdapter, which exists only after listViewGenerate has run.
     */
    public void setCategoryId(String category_name_header) {
        this.category_name_header = category_name_header;
        sectionAdapter.notifyDataSetChanged();
    }

    public String getCategoryId() {
        return category_name_header;
    }
}
