/*
 * Binds the views of one bookmark news row to the fields of its holder, and clears them again. The
 * constructor looks up five views by id in the inflated row and stores each one in the matching
 * holder field. unbind() nulls those fields and the stored target, and it can run only once per
 * binding.
 */
package com.alverix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverix.topbdnews.R;

public class BookmarkRecycleNewsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind() sets it to null, and that null is how a second unbind() call
   * is detected.
   */
  private BookmarkRecycleNewsListAdapter.MyViewHolder target;

  public BookmarkRecycleNewsListAdapter$MyViewHolder_ViewBinding(
      BookmarkRecycleNewsListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the field's name, so a view that is missing from the row layout, or is of
    // another type, is reported against that field when the constructor runs.
    target.tvCategoryBookmarkNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvCategoryBookmarkNewsTitle, "field 'tvCategoryBookmarkNewsTitle'", TextView.class);
    target.tvCategoryBookmarkNewsPaperName = Utils.findRequiredViewAsType(source, R.id.tvCategoryBookmarkNewsPaperName, "field 'tvCategoryBookmarkNewsPaperName'", TextView.class);
    target.imvCategoryBookmarkNewsIcon = Utils.findRequiredViewAsType(source, R.id.imvCategoryBookmarkNewsIcon, "field 'imvCategoryBookmarkNewsIcon'", ImageView.class);
    target.llCategoryBookmarkDelete = Utils.findRequiredViewAsType(source, R.id.llCategoryBookmarkDelete, "field 'llCategoryBookmarkDelete'", LinearLayout.class);
    target.llCategoryBookmarkItem = Utils.findRequiredViewAsType(source, R.id.llCategoryBookmarkItem, "field 'llCategoryBookmarkItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookmarkRecycleNewsListAdapter.MyViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryBookmarkNewsTitle = null;
    target.tvCategoryBookmarkNewsPaperName = null;
    target.imvCategoryBookmarkNewsIcon = null;
    target.llCategoryBookmarkDelete = null;
    target.llCategoryBookmarkItem = null;
  }
}
