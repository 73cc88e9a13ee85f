/*
 * Spinner adapter over CountryInfo items, with each row showing the name and dial code. Besides
 * drawing, getView passes the dial code of the selected row to getConfirmPhoneNumber on one of
 * three fragment singletons, chosen by the from string. Making or changing a selection therefore
 * reaches that fragment as a side effect of layout. Drop-down rows use a different background and
 * send nothing.
 */
package com.alverix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alverix.common.AppLog;
import com.alverix.fragments.SubscriptionLoginFragment;
import com.alverix.fragments.SubscriptionProfileFragment;
import com.alverix.fragments.SubscriptionRegFragment3;
import com.alverix.model.CountryInfo;
import com.alverix.topbdnews.R;

import java.util.List;

public class SpinnerCountryAdapter extends ArrayAdapter<CountryInfo> {
    /**
     * Replaced by the constructor argument, and compared against registration, profile and login
     * in getView.
     */
    private String from="";

    private Context context;
    private List<CountryInfo> values;

    // from: "registration", "profile" or "login"; selects the fragment that receives the dial code
    public SpinnerCountryAdapter(Context context, List<CountryInfo> values,String from) {
        super(context, R.layout.mv_country_name__list, values);
        this.context = context;
        this.values = values;
        this.from=from;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public CountryInfo getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The holder is not stored in the view's tag, so both lookups run on every call, even for
        // reused views.
        Holder holder = new Holder();

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.mv_country_name__list, parent, false);
        }
        holder.tvCountryName = (TextView) view.findViewById(R.id.tvCountryName);
        holder.llCountryListRow = (LinearLayout) view.findViewById(R.id.llCountryListRow);

        // For example, the name Nepal with dial code +977 shows as Nepal(+977), with no space.
        holder.tvCountryName.setText(values.get(position).getName() + "(" + values.get(position).getDial_code() + ")");

        AppLog.d("SpinnerItem", "Item Select Create");

        // A getView call for the spinner's selected row pushes the dial code of the item it draws
        // to the fragment chosen by from. Values other than the three listed send nothing. A null
        // from throws.
        if (parent instanceof AdapterView && ((AdapterView<?>) parent).getSelectedItemPosition() != position) {
            // When parent is not an AdapterView, this check is skipped and the dial code is sent
            // for whatever position is drawn.
            return view;
        }
        if(from.equals("registration"))
        {
            SubscriptionRegFragment3.getInstance().getConfirmPhoneNumber(values.get(position).getDial_code());
        }
        else if(from.equals("profile"))
        {
            SubscriptionProfileFragment.getInstance().getConfirmPhoneNumber(values.get(position).getDial_code());
        }
        else if(from.equals("login"))
        {
            SubscriptionLoginFragment.getInstance().getConfirmPhoneNumber(values.get(position).getDial_code());
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // Drop-down rows get the readmore color on every call and, unlike getView, never send a
        // dial code.
        Holder holder = new Holder();
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.mv_country_name__list, parent, false);
        }
        holder.tvCountryName = (TextView) view.findViewById(R.id.tvCountryName);
        holder.llCountryListRow = (LinearLayout) view.findViewById(R.id.llCountryListRow);
        holder.llCountryListRow.setBackgroundColor(context.getResources().getColor(R.color.readmore));
        holder.tvCountryName.setText(values.get(position).getName()+"("+values.get(position).getDial_code()+")");
        AppLog.d("SpinnerItem", "Item Select 1");
        return view;
    }

    class Holder {
        LinearLayout llCountryListRow;
        TextView tvCountryName;
    }

}
