/*
 * Provides one section of a sectioned RecyclerView: a bookmark category header followed by its sub
 * category rows. The header and each row have an icon that opens a popup with edit and delete
 * entries. Edit opens BookmarkCategoryEditDialog with a name and an id. Delete shows a
 * confirmation dialog, and on confirmation it sends restClient.deleteCategory with the stored
 * subscriber email and password. The header acts on the section's own category id, while each row
 * acts on its sub category's id.
 */
package com.alverix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.common.BookmarkCategoryEditDialog;
import com.alverix.common.PersistData;
import com.alverix.model.SubCategory;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Section showing a bookmark category and its sub categories for editing.
 */
public class EditCategorySectionAdapter extends StatelessSection {
    /**
     * May be null, and a null list counts as zero rows.
     */
    private List<SubCategory> groups = new ArrayList<>();
    Context context;
    String title,categorId,newsId;
    /**
     * Starts true and nothing in this class changes it. While false, the section reports no rows,
     * but its header still exists.
     */
    boolean expanded = true;
    private TopBDNewsRestClient restClient;

    /**
     * Instantiates a new edit category section.
     *
     * @param title the title
     * @param groups the sub categories
     */
    public EditCategorySectionAdapter(Context context, String newsId, String categorId, String title, List<SubCategory> groups) {
        // The library inflates these two layouts and passes the resulting views to
        // getHeaderViewHolder and getItemViewHolder.
        super(R.layout.row_edit_bookmark_category_header, R.layout.row_edit_bookmark_category_items);

        this.title = title;
        this.categorId = categorId;
        this.newsId = newsId;
        this.groups  = groups;
        this.context = context;
        restClient = new TopBDNewsRestClient(context);
    }

    @Override
    public int getContentItemsTotal() {
        // Examples: groups null gives 0, three sub categories while expanded gives 3, and
        // collapsed gives 0 whatever the size.
        return groups == null ? 0 : (expanded ? groups.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because getItemViewHolder creates only ItemViewHolder instances for this
        // section.
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // The position counts only this section's rows, so it indexes groups directly.
        final SubCategory subCategory = groups.get(position);
        itemHolder.tvBookmarkSubCategoryTitle.setText(subCategory.getCategory_name());

        // The listener is set again on every bind, so a recycled row acts on the sub category it
        // now shows.
        itemHolder.imvBookmarkEditChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu popup = new PopupMenu(v.getContext(), itemHolder.imvBookmarkEditChild);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.category_edit, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Ids that are in neither case do nothing.
                        switch (menuItem.getItemId()) {
                            case R.id.categoryEdit:
                                if (popup != null) {
                                    popup.dismiss();
                                }
                                // A row edits its own sub category, using that sub category's name
                                // and id.
                                BookmarkCategoryEditDialog.getInstance().categoryEditDialog(subCategory.getCategory_name(), subCategory.getId());
                                break;
                            case R.id.categoryDeletedelete:
                                if (popup != null) {
                                    popup.dismiss();
                                }
                                // A row deletes by its sub category's id.
                                deleteAlertBox(context, subCategory.getId());
                                break;

                        }
                        return false;
                    }
                });

                popup.show();//showing popup menu

            }
        });

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tvBookmarkSubCategoryTitle;
        private ImageView imvBookmarkEditChild;

        public ItemViewHolder(View v) {
            super(v);

            rootView = v;
            tvBookmarkSubCategoryTitle =  v.findViewById(R.id.tvBookmarkSubCategoryTitle);
            imvBookmarkEditChild =  v.findViewById(R.id.imvBookmarkEditChild);
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvBookmarkCategoryHeaderTitle.setText(title);
        // title must not be null. An empty title hides the header layout, so only the rows show.
        if(title.equals(""))
        headerHolder.llBookmarkCategoryHeader.setVisibility(View.GONE);

        final List<SubCategory> groupList = groups;
        headerHolder.imvBookmarkCategoryHeaderImageDott.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu popup = new PopupMenu(v.getContext(), headerHolder.imvBookmarkCategoryHeaderImageDott);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.category_edit, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.categoryEdit:
                                if (popup != null) {
                                    popup.dismiss();
                                }
                                // The header edits the section's category, using the title and
                                // category id given to the constructor.
                                BookmarkCategoryEditDialog.getInstance().categoryEditDialog(title, categorId);
                                break;
                            case R.id.categoryDeletedelete:
                                if (popup != null) {
                                    popup.dismiss();
                                }
                                // The header deletes by the section's category id.
                                deleteAlertBox(context, categorId);
                                break;

                        }
                        return false;
                    }
                });

                popup.show();//showing popup menu
            }
        });
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llBookmarkCategoryHeader;
        private TextView tvBookmarkCategoryHeaderTitle;
        private ImageView imvBookmarkCategoryHeaderImageDott;

        public HeaderViewHolder(View view) {
            super(view);

            llBookmarkCategoryHeader = view.findViewById(R.id.llBookmarkCategoryHeader);
            tvBookmarkCategoryHeaderTitle = view.findViewById(R.id.tvBookmarkCategoryHeaderTitle);
            imvBookmarkCategoryHeaderImageDott = view.findViewById(R.id.imvBookmarkCategoryHeaderImageDott);
        }
    }

    /**
     * Only the positive button sends the delete request. The negative button, or a cancel by back
     * press or an outside touch since the dialog is cancelable, closes it without any request.
     */
    public void deleteAlertBox(Context context, final String category_id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                context);

        // Set Dialog Title
        alertDialog.setTitle(context.getResources().getString(R.string.bookmark_delete));
        alertDialog.setIcon(R.drawable.app_icon);

        // Set Dialog Message
        alertDialog
                .setMessage(context.getResources().getString(R.string.category_remove_message));
        alertDialog.setCancelable(true);

        // Set Positive Button
        alertDialog.setPositiveButton(
                context.getResources().getString(R.string.notification_positive_action),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The credentials are read from PersistData when the button is pressed,
                        // using the adapter's own context rather than the context parameter.
                        restClient.deleteCategory(PersistData.getStringData(EditCategorySectionAdapter.this.context, AppConstant.subscriber_email), PersistData.getStringData(EditCategorySectionAdapter.this.context, AppConstant.subscriber_password), category_id);
                    }
                });

        // Set Negative Button
        alertDialog.setNegativeButton(
                context.getResources().getString(R.string.notification_negative_action),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Create Alert Dialog
        AlertDialog alertDialog2 = alertDialog.create();
        alertDialog2.show();    // Showing Alert Dialog
    }
}
