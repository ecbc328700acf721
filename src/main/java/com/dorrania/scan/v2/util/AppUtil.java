package com.dorrania.scan.v2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppUtil {

    /**
     * The icon of an installed package, or null when no package has that name.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            // Only a missing package becomes null; any other exception still propagates.
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
