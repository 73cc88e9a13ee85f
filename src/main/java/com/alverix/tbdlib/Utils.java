/*
 * Gathers package, signing and device details from the Context given at construction and from
 * Build, mostly as strings ready to send. Lookups that can fail, such as package info, signatures
 * or network interfaces, catch the error and return an empty string. The two signature methods
 * share one SHA-1 digest of the first signing certificate and differ only in hex or Base64 output.
 */
package com.alverix.tbdlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;

/**
 * App and device facts that TbdLib sends with the API-key request.
 */
public class Utils {

    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public String getApplicationPackageName() {
        return context.getPackageName();
    }

    public String getAndroidId() {
        // Settings.Secure.ANDROID_ID; getDeviceUUID and getDeviceID both return this same value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getApplicationName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getAppVersionCode() {
        try {
            // versionCode is an int, turned into text; a package that cannot be found gives "".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The first non-loopback address of the wanted family, or "" when there is none.
     */
    public String getDeviceIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    String hostAddress = address.getHostAddress();
                    // IPv6 text forms contain colons and IPv4 forms never do, so the colon test
                    // picks the family.
                    boolean isIPv4 = hostAddress.indexOf(':') < 0;
                    if (!address.isLoopbackAddress() && isIPv4 == useIPv4) {
                        // IPv6 addresses lose their zone suffix and are uppercased, e.g.
                        // "fe80::1%wlan0" becomes "FE80::1"; the first match in interface order
                        // wins.
                        return isIPv4 ? hostAddress : hostAddress.split("%")[0].toUpperCase();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    private byte[] getSignatureDigest() throws Exception {
        // GET_SIGNATURES returns the signing certificates; only the first one is hashed.
        Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        return MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
    }

    /**
     * SHA-1 of the signing certificate as colon-separated hex, e.g. "AB:CD:...", or "" when the
     * package has no readable signature.
     */
    public String getCertificateSHA1Fingerprint() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : getSignatureDigest()) {
                // A colon goes before every byte but the first, so 20 digest bytes give 20 pairs
                // and 19 colons.
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // Each byte becomes two uppercase hex digits, e.g. 10 gives "0A" and -1 gives
                // "FF".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The same digest in Base64, the form used as a key hash.
     */
    public String getAppCertHashKey() {
        try {
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            return Base64.encodeToString(getSignatureDigest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceUUID() {
        return getAndroidId();
    }

    public String getDeviceID() {
        return getAndroidId();
    }

    public String getTelephoneCountryISO() {
        // The SIM's country as a lowercase ISO code, or empty when no SIM country is known.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceLocale() {
        // Locale.toString form, e.g. "en_US".
        return Locale.getDefault().toString();
    }

    public int getAndroidCurrentAPIVersion() {
        // The running platform's API level as an int, e.g. 30.
        return Build.VERSION.SDK_INT;
    }
}
