package com.alverix.tbdadslib;

import android.content.Context;

/**
 * App and device facts that TBDAdsLib sends with its ad requests: the same facts as TbdLib's.
 */
public class Utils extends com.alverix.tbdlib.Utils {
    public Utils(Context context) {
        super(context);
    }
}
