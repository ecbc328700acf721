package com.dorrania.scan;

public class UrlConst {

    /**
     * The privacy policy page, shipped in the app's assets.
     */
    public static String getAppPrivacy() {
        // A page inside the app's assets, so it loads without any network access.
        return "file:///android_asset/privacy.html";
    }
}
