/*
 * Reads config.app.safeCode from the app config and returns an empty string when the key is
 * absent.
 */
package com.galvivo.request.utils;

import appconfig.AppConfigCenter;

public class SafeCodeProvider {

    public static String getSafeCode() {
        return AppConfigCenter.getInstance().getConfig("config.app.safeCode", String.class, "");
    }
}
