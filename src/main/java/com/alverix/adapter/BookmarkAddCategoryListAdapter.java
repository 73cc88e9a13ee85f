/*
 * Supplies rows for a spinner of CategoryAddList items, and draws each row through the same
 * rowview method for both the closed view and the dropdown. A single Typeface, held in a static
 * field, is loaded from an asset the first time any instance is built, then shared by every row of
 * every instance.
 */
package com.alverix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alverix.model.CategoryAddList;
import com.alverix.topbdnews.R;

import java.util.List;

public class BookmarkAddCategoryListAdapter extends ArrayAdapter<CategoryAddList> {
    Context context;
    LayoutInflater flater;
    /**
     * Stays null if loading fails; initTypeFace then tries again on its next call, and rows
     * meanwhile get null passed to setTypeface.
     */
    private static Typeface typeFace;

    public static void initTypeFace(Context context)
    {
        if(typeFace==null)
        {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    List<CategoryAddList> list;

    /**
     * rowview inflates its own layout, so resourceId and textviewId only reach the ArrayAdapter
     * superclass.
     */
    public BookmarkAddCategoryListAdapter(Activity context, int resourceId, int textviewId, List<CategoryAddList> list){
        super(context,resourceId,textviewId, list);
        this.list=list;
        this.context=context;
        initTypeFace(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView,position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView,position);
    }

    /**
     * Reuses convertView when one is given and takes the cached views from its tag; otherwise it
     * inflates a fresh row and stores a new holder as its tag, so later reuse skips findViewById.
     */
    private View rowview(View convertView , int position){
        viewHolder holder ;
        CategoryAddList rowItem = getItem(position);
        if (convertView == null) {
            holder = new viewHolder();
            flater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = flater.inflate(R.layout.category_bookmark_spinner_item, null, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.tvCategorySpinnerItem);
            holder.llSpinnerCategoryList = (LinearLayout) convertView.findViewById(R.id.llSpinnerCategoryList);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.txtTitle.setTypeface(typeFace);
        holder.txtTitle.setText(rowItem.getCategoryName());
        return convertView;
    }

    private class viewHolder{
        TextView txtTitle;
        LinearLayout llSpinnerCategoryList;
    }
}
