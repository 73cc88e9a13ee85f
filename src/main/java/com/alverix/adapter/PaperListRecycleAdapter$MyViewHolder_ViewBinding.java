/*
 * Fills the imgNewsPaperIcon field of a PaperListRecycleAdapter.MyViewHolder from the view with id
 * newRowimgNewsPaperIcon under source, and throws if that view is missing or not an ImageView.
 * unbind clears the field and throws if it is called again.
 */
package com.alverix.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverix.topbdnews.R;

public class PaperListRecycleAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private PaperListRecycleAdapter.MyViewHolder target;

    public PaperListRecycleAdapter$MyViewHolder_ViewBinding(PaperListRecycleAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.imgNewsPaperIcon = Utils.findRequiredViewAsType(source, R.id.newRowimgNewsPaperIcon, "field 'imgNewsPaperIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        PaperListRecycleAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgNewsPaperIcon = null;
    }
}
