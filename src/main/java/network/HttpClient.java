/*
 * Builds GET URLs from a base URL, a path and query maps. Each request is wrapped in a lazy
 * Observable, so the blocking call runs only when subscribed, on the caller's scheduler.
 * requestProto parses the body as an ApiResult protobuf; request decodes it as UTF-8 text.
 */
package network;

import android.net.Uri;

import com.base.model.proto.ApiResultProto.ApiResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import appconfig.AppConfigCenter;
import io.reactivex.rxjava3.core.Observable;
import storage.KeyValueStore;

/**
 * GET requests against the API server. Its base URL is the "base_url" setting, by default the
 * app config's "config.app.baseUrl".
 */
public class HttpClient {
    /**
     * Key under which KeyValueStore may hold a base URL override. The tests write it to aim
     * requests at a local server.
     */
    public static final String BASE_URL_KEY = "base_url";
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public Observable<ApiResult> requestProto(String path, Map<String, String> common, Map<String, String> params) {
        return Observable.fromCallable(() -> ApiResult.parseFrom(get(path, common, params)));
    }

    public Observable<String> request(String path, Map<String, String> common) {
        return Observable.fromCallable(() -> new String(get(path, common, Collections.emptyMap()), StandardCharsets.UTF_8));
    }

    private byte[] get(String path, Map<String, String> common, Map<String, String> params) throws IOException {
        // The base URL is read on every request, so a value written to KeyValueStore applies from
        // the next call on.
        String baseUrl = KeyValueStore.getInstance().getString(BASE_URL_KEY,
                AppConfigCenter.getInstance().getConfig("config.app.baseUrl", String.class, ""));
        Uri.Builder builder = Uri.parse(baseUrl + path).buildUpon();
        // params are added after common, so on a duplicate key the request's own value wins.
        // Example: common {page=1} with params {page=2} sends page=2. HashMap order leaves the
        // parameter order unfixed.
        Map<String, String> query = new HashMap<>(common);
        query.putAll(params);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        // getInputStream throws IOException on error statuses. fromCallable passes that to
        // onError, and disconnect runs either way.
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }
}
