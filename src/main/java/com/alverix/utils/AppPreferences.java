/*
 * Defines two final string constants, registrationComplete and sentTokenToServer.
 */
package com.alverix.utils;

public class AppPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
