package com.alverix.utils;

import android.content.Context;
import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

public class TabletInfo {

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Tablets get two columns, phones one. Both are LinearLayoutManagers, as the list scroll
     * listeners cast them.
     */
    public static LinearLayoutManager getLayoutManager(Context context) {
        if (isTablet(context)) {
            return new GridLayoutManager(context, 2);
        }
        return new LinearLayoutManager(context);
    }
}
