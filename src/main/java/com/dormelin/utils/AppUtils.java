/*
 * Static helpers over one private SharedPreferences file named "dormelin", plus a connectivity
 * check. Setters write through apply, and getters return an empty string for a key that was never
 * stored.
 */
package com.dormelin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {
    /**
     * Every accessor goes through this method, so all keys share one file, which tests also read
     * directly.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("dormelin", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so a get that
        // follows in the same process already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When there is no active network the result is null, which is treated the same as a
        // network that is not connected.
        return info != null && info.isConnected();
    }

    public static String getFcmRegistrationKey(Context context) {
        return preferences(context).getString("fcm_registration_key", "");
    }

    public static void setMasterData(Context context, String masterData) {
        put(context, "master_data", masterData);
    }

    public static String getMasterData(Context context) {
        return preferences(context).getString("master_data", "");
    }

    public static void setMerchantId(Context context, String merchantId) {
        put(context, "merchant_id", merchantId);
    }

    public static void setMerchantCustomSettings(Context context, String settings) {
        put(context, "merchant_custom_settings", settings);
    }

    public static String getMerchantCustomSettings(Context context) {
        return preferences(context).getString("merchant_custom_settings", "");
    }
}
