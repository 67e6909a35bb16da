/*
 * Static helpers for the home page's tag list: decoding its raw data into ConfigCateList, picking
 * one tag's header color, and getting the tag behind a pager tab.
 */
package helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.galvivo.module.home.HomePageData;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.ConfigIndexCarousel;
import com.galvivo.request.utils.ResponseDecodeManager;
import com.galvivo.views.fragment.PagerTag;
import com.google.protobuf.ByteString;

import java.util.List;

import json.JsonHelper;
import util.CollectionUtils;

public class CateHelper {

    /**
     * Parses the tag list carried in an ApiResult's data: JSON text, or encrypted text that
     * decodeData turns into JSON.
     */
    public static ConfigCateList onLoadError(ByteString data) {
        // decodeData returns JSON text unchanged and decrypts other text, as DataTest checks, so
        // both forms reach Gson alike. toStringUtf8 reads the bytes as UTF-8.
        String json = ResponseDecodeManager.INSTANCE.decodeData(data.toStringUtf8());
        return JsonHelper.getInstance().fromJson(json, ConfigCateList.class);
    }

    /**
     * The header is the color of the banner at bannerIndex (an index out of range throws), or the
     * tag's own theme color when it has no banners; null when that has no color.
     */
    public static Drawable getColorfulHeader(ConfigCateList.CateBean bean, int bannerIndex) {
        List<ConfigIndexCarousel.ListBean> banners = bean.getBannerList();
        // Example: if banner 1's color is #3949AB, bannerIndex 1 gives that color. With a null or
        // empty banner list, the index is never used.
        String color = CollectionUtils.isEmpty(banners) ? bean.getColor() : banners.get(bannerIndex).color;
        // Color.parseColor throws IllegalArgumentException for text that is not a color it knows,
        // so a malformed color fails here rather than giving null.
        return TextUtils.isEmpty(color) ? null : new ColorDrawable(Color.parseColor(color));
    }

    public static ConfigCateList.CateBean getCateBean(PagerTag tag) {
        // A tab whose obj is anything other than HomePageData, null included, yields null, so
        // callers must handle tabs without tag data.
        return tag.obj instanceof HomePageData ? ((HomePageData) tag.obj).data : null;
    }
}
