/*
 * Robolectric tests of the data layer against a local server that serves copies of stubs in a temp
 * directory, so a test may rewrite a served file without touching stubs/. Setup forces RxJava IO
 * work onto the calling thread, registers this class on EventBus to record CategoryChangeEvent
 * types, and resets ResponseDecodeManager; teardown undoes those steps.
 */
package com.galvivo.request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galvivo.request.net.data.BaseResp;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.RespCategory;
import com.galvivo.request.utils.CacheKeys;
import com.galvivo.request.utils.CategoryManager;
import com.galvivo.request.utils.PreloadManager;
import com.galvivo.request.utils.ResponseDecodeManager;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import event.CategoryChangeEvent;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import json.JsonHelper;
import network.HttpClient;
import storage.KeyValueStore;
import stubs.ApiStubServer;

/**
 * The data layer: categories refresh, response security, the envelope and the category model.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    /**
     * Type of each CategoryChangeEvent posted during the test, in order.
     */
    private final List<Integer> categoryChanges = new ArrayList<>();
    private ApiStubServer server;
    private Path data;

    @Before
    public void setUp() throws Exception {
        // Requests run on the calling thread; their results wait on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A fresh directory per test, so a rewritten file never reaches another test.
        data = Files.createTempDirectory("api");
        Files.copy(Paths.get("stubs/tags.json"), data.resolve("tags.json"));
        Files.copy(Paths.get("stubs/categories.json"), data.resolve("categories.json"));
        server = new ApiStubServer(0, data);
        KeyValueStore.getInstance().putString(HttpClient.BASE_URL_KEY, "http://127.0.0.1:" + server.getPort());
        // Registered so onCategoryChange collects posted events. tearDown unregisters it.
        EventBus.getDefault().register(this);
        ResponseDecodeManager.INSTANCE.release();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        // Restores the real IO scheduler so other test classes are not left on the trampoline.
        RxJavaPlugins.reset();
    }

    @Subscribe
    public void onCategoryChange(CategoryChangeEvent event) {
        categoryChanges.add(event.type);
    }

    private static ConfigCateList served() throws Exception {
        // Parses the served tag list directly, with no server and no decoding, since
        // stubs/tags.json is plain JSON.
        return JsonHelper.getInstance().fromJson(Files.readString(Paths.get("stubs/tags.json")), ConfigCateList.class);
    }

    private void updateCategories() {
        // Under the trampoline the request runs synchronously. Idling then lets the main-thread
        // part of update finish before assertions.
        CategoryManager.getInstance().update();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void categoryUpdateStoresWithoutMidTypeTwoAndPostsOnlyChanges() throws Exception {
        updateCategories();
        // The category list is stored as text under CacheKeys.CATEGORY_LIST. It holds 电视剧 but not
        // 短剧.
        String stored = KeyValueStore.getInstance().getString(CacheKeys.CATEGORY_LIST, null);
        assertTrue(stored.contains("电视剧"));
        assertFalse(stored.contains("短剧"));

        // The second update gets the same data, so no change event is posted.
        updateCategories();
        assertEquals(List.of(), categoryChanges);

        // Rewriting the served file to a single 电影 entry makes the next update differ, posting
        // exactly one event, of type 1.
        Files.writeString(data.resolve("categories.json"), "[{\"typeId\": 1, \"typeName\": \"电影\", \"typeMid\": 1}]");
        updateCategories();
        assertEquals(List.of(1), categoryChanges);
    }

    @Test
    public void categoryNameComesFromTheLoadedTagList() throws Exception {
        // Clearing forces a network load. CateHelper.onLoadError parses the raw response data.
        PreloadManager.INSTANCE.clearCateList();
        PreloadManager.INSTANCE.requestCateListFromNet(false, helper.CateHelper::onLoadError);
        // Polls up to 300 rounds of 10 ms until the cached list fills.
        for (int i = 0; i < 300 && util.CollectionUtils.isEmpty(PreloadManager.INSTANCE.getCachedCateList()); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Names come from the loaded tag list by typeId. An unknown id such as 77 gives an empty
        // string, not null.
        assertEquals("电影", CategoryManager.getInstance().getCategoryName(1));
        assertEquals("", CategoryManager.getInstance().getCategoryName(77));
    }

    @Test
    public void responseSecurityPassesJsonAndDecryptsTheRest() {
        ResponseDecodeManager security = ResponseDecodeManager.INSTANCE;
        // JSON text passes through unchanged. The encrypted form contains no closing brace and
        // still round-trips through decodeData.
        assertEquals("[1,2]", security.decodeData("[1,2]"));
        String sealed = security.encrypt("{\"code\":200}");
        assertFalse(sealed.contains("}"));
        assertEquals("{\"code\":200}", security.decodeData(sealed));
        // A tag list URL with a query string counts as a security URL.
        assertTrue(security.isSecurityUrl("http://127.0.0.1:8080/api/ex/v3/security/tag/list?page=1"));

        // Keys are derived again after release, and come out the same on this device.
        security.release();
        assertEquals("{\"code\":200}", security.decrypt(sealed));
    }

    @Test
    public void decryptOfNullOrGarbageGivesEmptyText() {
        // The literal "null" and a string that does not decrypt both give "", and the failure is
        // logged with a SecurityError prefix.
        assertEquals("", ResponseDecodeManager.INSTANCE.decrypt("null"));
        assertEquals("", ResponseDecodeManager.INSTANCE.decrypt("bm90IHNlYWxlZA=="));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("SecurityError")));
        // Its security dialog needs a live top activity: with none, nothing is shown.
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void envelopeHandsTypedDataAndDecryptsSealedData() {
        BaseResp resp = new BaseResp("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"typeId\":2,\"typeMid\":2}]}");
        assertTrue(resp.isSuccess());
        assertEquals("ok", resp.getMsg());
        // getData with a Type reads a generic list, and typeMid arrives as a Short.
        List<RespCategory> list = resp.getData(new TypeToken<List<RespCategory>>() {}.getType());
        assertEquals(Short.valueOf((short) 2), list.get(0).getTypeMid());
        // getData with a Class parses into that type, here a ConfigCateList whose first tag is 電影
        // as served.
        assertEquals("电影", new BaseResp("{\"code\":200,\"data\":[{\"name\":\"电影\"}]}").getData(ConfigCateList.class).get(0).getName());

        String sealed = ResponseDecodeManager.INSTANCE.encrypt("[{\"name\":\"电影\",\"state\":1}]");
        // Here data is an encrypted JSON string rather than an array.
        BaseResp secured = new BaseResp("{\"code\":200,\"msg\":\"ok\",\"data\":\"" + sealed + "\"}");
        // With false, the encrypted string is still decrypted and parsed into the list.
        assertEquals("电影", secured.getData(ConfigCateList.class, false).get(0).getName());
    }

    @Test
    public void envelopeThatFailsToParseKeepsDefaults() {
        // Unparseable text leaves the code at its default 0, which ResultCodes-style checks treat
        // as failure.
        BaseResp broken = new BaseResp("not json");
        assertEquals(0, broken.getCode());
        assertFalse(broken.isSuccess());
        // Code 500 with no data field gives null from getData.
        assertNull(new BaseResp("{\"code\":500,\"msg\":\"down\"}").getData(ConfigCateList.class, true));
    }

    @Test
    public void categoryModelParsesFlagsFooterAndBannerRate() throws Exception {
        ConfigCateList list = served();
        // All five served tags parse, disabled ones included.
        assertEquals(5, list.size());
        ConfigCateList.CateBean recommended = list.get(0);
        // Banner 1 of 推荐 carries #3949AB, the color HomeTest's banner switch expects.
        assertEquals("#3949AB", recommended.getBannerList().get(1).color);
        assertTrue(recommended.enableThemeColor());
        assertTrue(recommended.isHorBannerStyle());
        // The banner rate is 0.4, within 0.0001; the fifth tag's rate is exactly 0.
        assertEquals(0.4f, recommended.getBannerRate(), 0.0001f);
        assertFalse(recommended.enableFooterView());
        assertTrue(list.get(4).enableFooterView());
        assertEquals(0f, list.get(4).getBannerRate(), 0f);
        // After setState(2), enable returns false.
        recommended.setState(2);
        assertFalse(recommended.enable());
    }

    @Test
    public void parseCateListDropsDisabledTags() throws Exception {
        ConfigCateList list = served();
        // Only the disabled tag is dropped, leaving 4 of 5. 活动, with its negative id, is still
        // here though it gets no tab in HomeTest. A null input gives an empty list, not null.
        assertEquals(4, PreloadManager.INSTANCE.parseCateList(list).size());
        assertTrue(PreloadManager.INSTANCE.parseCateList(null).isEmpty());
    }
}
