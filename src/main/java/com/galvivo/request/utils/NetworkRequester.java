/*
 * Each call sends one category request with the common parameters and wraps the raw text in
 * BaseResp before decoding it. Apart from the singleton there is no shared state, since every
 * request builds its own observer.
 */
package com.galvivo.request.utils;

import com.galvivo.request.net.data.BaseResp;

import network.ApiObserver;
import network.HttpClient;
import network.SchedulerUtils;

/**
 * Fetches the category list envelope and hands its data, typed, to the callback on the main
 * thread. A failed envelope or unreadable data calls nothing.
 */
public class NetworkRequester {
    /**
     * The same path is also passed to isSecurityUrl, so this path alone decides whether the data
     * is read as secured.
     */
    static final String CATEGORY_PATH = "/api/v3/category/list";
    private static final NetworkRequester INSTANCE = new NetworkRequester();

    public static NetworkRequester getInstance() {
        return INSTANCE;
    }

    /**
     * T comes from the callback's class through getType. That class must extend ResultCallback
     * directly with a type argument, or getType's cast throws.
     */
    public <T> void request(ResultCallback<T> callback) {
        HttpClient.getInstance().request(CATEGORY_PATH, RequestParams.getCommonParams())
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String text) {
                        BaseResp resp = new BaseResp(text);
                        // A failed envelope becomes null without reading the data. A null result
                        // from getData also ends here, silently.
                        T data = resp.isSuccess()
                                ? resp.getData(callback.getType(), ResponseDecodeManager.INSTANCE.isSecurityUrl(CATEGORY_PATH))
                                : null;
                        if (data != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }
}
