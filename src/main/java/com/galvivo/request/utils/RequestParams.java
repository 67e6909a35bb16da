/*
 * Builds a new map on every call, so a caller can add entries without touching other requests.
 */
package com.galvivo.request.utils;

import java.util.HashMap;
import java.util.Map;

import helper.ActivityStack;
import util.DeviceIdProvider;

public class RequestParams {

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // Needs the application context, so ActivityStack.init must have run.
        params.put("deviceId", String.valueOf(DeviceIdProvider.getInstance().getDeviceId(ActivityStack.getContext())));
        return params;
    }
}
