// Stand-in for Facebook Account Kit (no sign-in service is reachable here).
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
