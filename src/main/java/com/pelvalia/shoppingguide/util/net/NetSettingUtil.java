package com.pelvalia.shoppingguide.util.net;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings, e.g. from a page's "no network" panel.
 */
public class NetSettingUtil {

    public static void openNetSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
