// Stand-in for Facebook Account Kit (no sign-in service is reachable here).
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

/**
 * No one is ever signed in, so the account request fails (on the main thread).
 */
public final class AccountKit {

    private AccountKit() {
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError(new AccountKitError(AccountKitError.Type.NETWORK_CONNECTION_ERROR)));
    }
}
