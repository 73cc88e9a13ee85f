// Stand-in for Facebook Account Kit (no sign-in service is reachable here).
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
