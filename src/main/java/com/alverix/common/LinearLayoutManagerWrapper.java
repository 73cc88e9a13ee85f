/*
 * A LinearLayoutManager whose only change is reporting no support for predictive item animations,
 * so RecyclerView skips that extra pre-layout pass.
 */
package com.alverix.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
