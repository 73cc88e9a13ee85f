/*
 * An ArrayAdapter of strings that gives the closed spinner view and every drop-down row one shared
 * Typeface, loaded from the app assets on first construction.
 */
package com.alverix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MySpinnerAdapter<S> extends ArrayAdapter<String> {

    private static Typeface typeFace = null;

    public MySpinnerAdapter(Context context, int textViewResourceId,
                            List<String> objects) {
        super(context, textViewResourceId, objects);
        initTypeFace(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter builds the row from textViewResourceId, so that layout must be a TextView
        // for this cast to succeed.
        TextView mView = (TextView) super.getView(position, convertView, parent);
        mView.setTypeface(typeFace);
        return mView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView mView = (TextView) super.getDropDownView(position, convertView, parent);
        mView.setTypeface(typeFace);
        return mView;
    }

    /**
     * Loads the font once. On failure the error is printed and typeFace stays null, so the next
     * construction tries again.
     */
    public static void initTypeFace(Context context) {

        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
