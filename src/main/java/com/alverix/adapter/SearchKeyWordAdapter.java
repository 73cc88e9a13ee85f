/*
 * Feeds an AdapterView with plain strings, one per row in list_item_search. Rows are reused
 * through a holder kept in each row's tag, and updateList swaps in a new list and refreshes.
 */
package com.alverix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alverix.topbdnews.R;

import java.util.ArrayList;

public class SearchKeyWordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mCountries;
    private boolean mIsFilterList;

    public SearchKeyWordAdapter(Context context, ArrayList<String> countries, boolean isFilterList) {
        mContext = context;
        mCountries = countries;
        mIsFilterList = isFilterList;
    }

    /**
     * Stores the given list rather than a copy, and notifies so the view redraws. A null list
     * would make getCount throw.
     */
    public void updateList(ArrayList<String> countries, boolean isFilterList) {
        mCountries = countries;
        mIsFilterList = isFilterList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCountries.size();
    }

    @Override
    public String getItem(int position) {
        return mCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowView = convertView;
        // Inflates the row and looks up the text view only for a new row. A recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = mLayoutInflater.inflate(R.layout.list_item_search, parent, false);

            holder.txtCountry = (TextView)rowView.findViewById(R.id.txt_country);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.txtCountry.setText(mCountries.get(position));

        return rowView;
    }

    class ViewHolder {
        TextView txtCountry;
    }
}
