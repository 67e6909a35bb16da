/*
 * Keeps a category list in memory, filled from the page cache or, when the cache has nothing, from
 * a proto network request, and posts RefreshEvent when data arrives or fails. preloadCateList runs
 * loadFromCache on a TaskExecutor thread, which falls back to requestCateListFromNet;
 * PreloadObserver then decodes the payload with the caller's call function, filters it through
 * parseCateList, stores it and writes it back to the cache. fetchCateList returns whatever is held
 * now and, when that is empty, sets needEvent so a later load announces itself. The fields are
 * read and written from the caller's thread, TaskExecutor threads and the observer.
 */
package com.galvivo.request.utils

import android.util.Log
import com.base.model.proto.ApiResultProto.ApiResult
import com.google.protobuf.ByteString
import com.galvivo.engineer.ErrorReporter
import com.galvivo.request.net.data.BaseResp
import com.galvivo.request.net.data.ConfigCateList
import event.RefreshEvent
import network.ApiObserver
import network.HttpClient
import network.ResultCodes
import network.SchedulerUtils
import task.TaskExecutor
import util.CollectionUtils
import json.JsonHelper
import org.greenrobot.eventbus.EventBus

object PreloadManager {

    private const val TAG = "PreloadManager"

    /**
     * Set only by fetchCateList after it found no data and never reset here, so from then on every
     * completed or failed load posts a RefreshEvent.
     */
    private var needEvent = false

    //缓存
    private var cateList: ConfigCateList? = null

    private var lastResponse: BaseResp? = null

    /**
     * True from the moment a network request is issued; fetchCateList checks it so it does not
     * start a second preload while one is pending.
     */
    private var loading: Boolean = false

    /**
     * Only a null or empty cache goes to the network, with false passed, so whether an event
     * follows depends on needEvent when the result comes back.
     */
    private fun loadFromCache(call: (ByteString) -> ConfigCateList) {
        this.cateList = PageCacheManager.getCateList()
        Log.d(TAG, "finish load home data from cache，needEvent=$needEvent cateList.isNullOrEmpty=${cateList.isNullOrEmpty()}")
        if (cateList.isNullOrEmpty()) {
            Log.d(TAG, "cache is null or disable and get data from net ...")
            requestCateListFromNet(false,call)
        } else {
            if (isNeedEvent()) {
                Log.d(TAG, "send event refresh home data from cache")
                //数据从缓存返回
                EventBus.getDefault().post(RefreshEvent(true))
            }
        }
    }

    /**
     * Returns at once; the cache read and any network fallback run on a TaskExecutor thread.
     */
    fun preloadCateList(call: (ByteString) -> ConfigCateList) {
        TaskExecutor.getInstance().execute { loadFromCache(call) }
    }

    fun getCachedCateList(): ConfigCateList? {
        return cateList
    }

    /**
     * result receives the list and true when it has entries, otherwise the null or empty list and
     * false; in that case needEvent is set after the callback and the caller learns of the data
     * later through RefreshEvent.
     */
    fun fetchCateList(result: (ConfigCateList?, Boolean) -> Int,call: (ByteString) -> ConfigCateList) {
        Log.d(TAG, "get cate list: cateList size=" + (cateList?.size ?: 0))
        if (cateList.isNullOrEmpty()) {
            result(cateList, false)
            needEvent = true
            if (!loading) {
                preloadCateList(call)
            }
        } else {
            result(cateList, true)
        }
    }

    /**
     * Filters in place, so the list passed in loses its disabled entries too; e.g. three tags with
     * one disabled returns the same instance holding two, while all disabled (or null) returns a
     * new empty ConfigCateList, so the result is never null.
     */
    fun parseCateList(cateList: ConfigCateList?): ConfigCateList? {
        val emptyTagList = ConfigCateList()
        val currentTimeMillis = System.currentTimeMillis()
        Log.d(TAG, "parseCateList--------1")
        //过滤tag
        Log.d(TAG, "parseCateList--------2 t=" + (System.currentTimeMillis() - currentTimeMillis))
        cateList?.run {
            //移除开关关闭tag
            val iterator = iterator()
            while (iterator.hasNext()) {
                if (!iterator.next().enable()) {
                    iterator.remove()
                }
            }
        }
        val realList =
            if (cateList == null || CollectionUtils.isEmpty(cateList)) emptyTagList else cateList
        Log.d(TAG, "parseCateList--------3 t=" + (System.currentTimeMillis() - currentTimeMillis))
        return realList
    }

    fun isNeedEvent() :Boolean{
        return needEvent
    }

    /**
     * Empties the held instance in place, which any earlier caller of getCachedCateList also
     * holds; needEvent is left as it is.
     */
    fun clearCateList() {
        this.loading = false
        this.cateList?.clear()
    }

    /**
     * The needEvent parameter shadows the field and is handed to the observer; an event is posted
     * when either one is true.
     */
    fun requestCateListFromNet(needEvent: Boolean, call: (ByteString) -> ConfigCateList) {
        loading = true
        val params = HashMap<String, String>()
        RequestParams.getCommonParams().let {
            HttpClient.getInstance().requestProto("/api/proto/v4/tag/list/v2", it, params).compose(
                SchedulerUtils.applySchedulers()
            ).subscribe(PreloadObserver(call, needEvent))
        }
    }

    /**
     * Shows the security error dialog for the stored response code, and does nothing while none is
     * stored.
     */
    fun reportLastError() {
        lastResponse?.let {
            ResponseDecodeManager.showSecurityError(it.code)
        }
    }

    class PreloadObserver(val call: (ByteString) -> ConfigCateList, private val needEvent: Boolean) :
        ApiObserver<ApiResult?>() {
        override fun onSuccess(apiResult: ApiResult?) {
            // A non-null result is handled on a background thread; loading is cleared as soon as
            // that task is queued, before cateList is assigned.
            apiResult?.run {
                TaskExecutor.getInstance().execute{
                    handleResult(apiResult,call,needEvent)
                }
                loading = false
            }?: let{
                loading = false
            }
        }

        private fun handleResult(apiResult: ApiResult, call: (ByteString) -> ConfigCateList, needEvent: Boolean) {
            // On a success code the payload is decoded, filtered, stored, announced and then
            // cached; any other code posts a failed event, reports it and shows the security
            // dialog for that code.
            if (ResultCodes.isSuccess(apiResult.code.toInt())) {
                cateList = parseCateList(call(apiResult.data))
                Log.d(TAG, "cateList=" + JsonHelper.getInstance().toJson(cateList))
                Log.d(TAG, "finish load home data from net，needEvent=${isNeedEvent()}")
                if(needEvent || isNeedEvent()) {
                    Log.d(TAG, "send event refresh home data from net")
                    EventBus.getDefault().post(RefreshEvent(true))
                }

                //更新缓存
                PageCacheManager.saveCateList(cateList)

            }else{
                Log.d(TAG, "error load home data from net")
                if(needEvent || isNeedEvent()) {
                    EventBus.getDefault().post(RefreshEvent(false))
                }
                ErrorReporter.report("SecurityError", "tabList=showSecurityErrorTip=" + JsonHelper.getInstance().toJson(apiResult))
                ResponseDecodeManager.showSecurityError(apiResult.code.toInt())
            }
        }

        /**
         * Transport errors only post a failed event; cateList is left unchanged and no security
         * dialog is shown.
         */
        override fun onError(e: Throwable) {
            loading = false
            if (isNeedEvent() || needEvent) {
                Log.d(TAG, "send event show error from net")
                EventBus.getDefault().post(RefreshEvent(false))
            }
            return super.onError(e)
        }

    }
}
