/*
 * Binds the five views of a bookmark row to a SqlBookmarkRecycleListAdapter.MyViewHolder and later
 * clears them. The constructor looks up each view in the given row by its id and stores it in the
 * matching holder field; unbind sets those fields back to null and can run only once.
 */
package com.alverix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverix.topbdnews.R;

public class SqlBookmarkRecycleListAdapter$MyViewHolder_ViewBinding implements Unbinder
{
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private SqlBookmarkRecycleListAdapter.MyViewHolder target;

    public SqlBookmarkRecycleListAdapter$MyViewHolder_ViewBinding(SqlBookmarkRecycleListAdapter.MyViewHolder target, View source)
    {
        this.target = target;

        // Each lookup fails at bind time if the row layout lacks the id or the view has another
        // type, so the layout and these fields must change together; the quoted text names the
        // field in that failure.
        target.tvBookmarkNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvBookmarkNewsTitle, "field 'tvBookmarkNewsTitle'", TextView.class);
        target.tvBookmarkNewsPaperName = Utils.findRequiredViewAsType(source, R.id.tvBookmarkNewsPaperName, "field 'tvBookmarkNewsPaperName'", TextView.class);
        target.imvBookmarkNewsIcon = Utils.findRequiredViewAsType(source, R.id.imvBookmarkNewsIcon, "field 'imvBookmarkNewsIcon'", ImageView.class);
        target.llBookmarkDelete = Utils.findRequiredViewAsType(source, R.id.llBookmarkDelete, "field 'llBookmarkDelete'", LinearLayout.class);
        target.llSqlBookmarkItem = Utils.findRequiredViewAsType(source, R.id.llSqlBookmarkItem, "field 'llSqlBookmarkItem'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        SqlBookmarkRecycleListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBookmarkNewsTitle = null;
        target.tvBookmarkNewsPaperName = null;
        target.imvBookmarkNewsIcon = null;
        target.llBookmarkDelete = null;
        target.llSqlBookmarkItem = null;
    }
}
