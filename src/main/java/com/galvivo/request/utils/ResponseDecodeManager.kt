/*
 * Decrypts protected API responses and encrypts query strings with two device-bound keys, and
 * shows a blocking dialog when a security error occurs. initSecurityConfig reads the
 * "config.app.security" setting and derives the keys once through initKeys; decodeData calls it
 * lazily before its first decode. Decryption removes the safeCode layer and then the secretKey
 * layer, while encryption applies them in the opposite order, so each undoes the other. release
 * drops the dialog, the flag and the keys, so the next use reads the config again and regenerates
 * the keys. Errors go to showSecurityError, which builds the dialog on the main thread for the top
 * Activity.
 */
package com.galvivo.request.utils

import android.app.Activity
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.galvivo.engineer.ErrorReporter
import com.galvivo.request.net.data.SecurityConfig
import com.galvivo.views.MessageDialog
import appconfig.AppConfigCenter
import helper.ActivityStack
import crypto.CryptoUtils
import navigation.WebNavigator
import task.MainHandler
import util.DeviceIdProvider
import java.nio.charset.StandardCharsets
import java.util.Locale

object ResponseDecodeManager {

    private const val TAG = "ResponseDecodeManager"

    /**
     * Null means the config has not been read yet; decodeData uses that to trigger initialisation.
     */
    private var enabled: Boolean? = null
    private var secretKey: String? = null
    /**
     * Starts empty, so the emptiness checks before each decrypt or encrypt call initKeys on first
     * use.
     */
    private var safeCode: String? = ""
    private var config: SecurityConfig? = null
    private var errorDialog: MessageDialog? = null

    private fun initKeys() {
        val deviceId = DeviceIdProvider.getInstance().getDeviceId(ActivityStack.getContext())
        // Combines the SafeKeyGenerator constants with the device id, then shortens the result to
        // a fixed 32-character code.
        safeCode = SafeKeyGenerator.getStringFromK1K2K3K4(
            SafeKeyGenerator.K1,
            SafeKeyGenerator.K2,
            SafeKeyGenerator.K3,
            SafeKeyGenerator.K4,
            CryptoUtils.KEY_SEED,
            deviceId
        ).let {
            // NO_WRAP keeps line breaks out of the Base64 text, so the two slices below are taken
            // from one unbroken string.
            val sha256Encode =
                Base64.encodeToString(
                    it.toByteArray(StandardCharsets.UTF_8),
                    Base64.NO_WRAP
                )
            //截取开头16位字符串+结尾16位字符串
            val startInfo = sha256Encode.substring(0, 16).uppercase(Locale.getDefault())
            // Together with the first 16 characters this gives 32; e.g. a 44-character encoding
            // keeps characters 0–15 and 28–43, and an encoding shorter than 16 characters makes
            // substring throw.
            val endInfo =
                sha256Encode.substring(sha256Encode.length - 16, sha256Encode.length)
                    .uppercase(
                        Locale.getDefault()
                    )
            startInfo + endInfo
        }.also {
            Log.d(TAG, "safeCode generated")
        }

        // Derived from SafeCodeProvider's code rather than from the safeCode computed just above.
        secretKey = SafeKeyGenerator.getEncryKeyFromSafeCode(SafeCodeProvider.getSafeCode()).also {
            Log.d(TAG, "safeSecretKey generated")
        }

    }

    private fun showErrorDialog(context: Activity) {
        // The dialog is built again when the top Activity is another one, and keeps the config
        // text read then. It cannot be cancelled; its button opens jumpUrl.
        if (errorDialog == null || errorDialog?.ownerActivity != context) {
            errorDialog = MessageDialog(context).apply {
                setOwnerActivity(context)
                title = "温馨提示"
                message = config!!.messageText
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setCancelIsShown(false)
                btnText = config!!.btnText
                setClickListener {
                    //点击操作
                    openJumpUrl(context,it)
                }
            }
        }
        // A second error while the dialog is up does not open another one.
        if (errorDialog?.isShowing == true) {
            Log.d(TAG, "errorDialog?.isShowing : ${errorDialog?.isShowing}")
            return
        }
        Log.d(TAG, "errorDialog show .... ")
        errorDialog?.show()
    }

    /**
     * jumpUrl is read from the current config when the button is clicked.
     */
    private fun openJumpUrl(context: Activity, confirmed: Boolean) {
        WebNavigator.openUrl(context, config!!.jumpUrl)
    }

    // 读取安全配置，密钥为空时生成密钥
    fun initSecurityConfig() {
        // When the config is missing, enabled falls back to true, so decoding stays on.
        config = AppConfigCenter.getInstance()
            .getConfig("config.app.security", SecurityConfig::class.java, null).also {
                enabled = it?.isEnabled ?: true
            }
        Log.d(TAG, "initSecurityConfig: enable=${enabled}")
        // Keys are derived only once; later calls read the config again but keep the keys until
        // release.
        if (TextUtils.isEmpty(safeCode) || TextUtils.isEmpty(secretKey)) {
            initKeys()
        }
    }

    /**
     * Matches by substring, so the host and any query string do not affect the result; false
     * whenever security is off or the URL is empty.
     */
    fun isSecurityUrl(httpUrl: String?): Boolean {
        if (!isSecurityEnabled() || TextUtils.isEmpty(httpUrl)){
            return false
        }
        return httpUrl!!.contains("api/ex/v3/security/tag/list") ||
                httpUrl.contains("api/ex/v3/security/drama/list") ||
                httpUrl.contains("api/ex/v3/security/rank/dramaList") ||
                httpUrl.contains("api/ex/v3/security/drama/recommend") ||
                httpUrl.contains("/api/ex/v3/security/videoUsableUrl")
    }

    fun decodeData(text: String?): String {
        if ((enabled == null) || (null == config)) {
            initSecurityConfig()
        }

        // Text containing "[" or "}" is taken as plain JSON and returned unchanged, as is any text
        // while disabled; a null input becomes "".
        if (enabled == false || text?.contains("[") == true || text?.contains("}") == true) {
            Log.d(TAG, "normal data ...... ")
            return text ?: ""
        }
        Log.d(TAG, "decode data ...... ")
        return decrypt(text)
    }

    fun isSecurityEnabled(): Boolean {
        return enabled == true
    }

    /**
     * 解密数据
     * @param data
     * @return
     */
    fun decrypt(data: String?): String {
        // The literal text "null" counts as no data as well.
        if (TextUtils.isEmpty(data) || data == "null") {
            return ""
        }

        try {
            if (TextUtils.isEmpty(safeCode) || TextUtils.isEmpty(secretKey)) {
                initKeys()
            }

            Log.d(TAG, "解密 data=$data")

            // The outer layer is removed with safeCode and the inner one with secretKey, the
            // reverse of encrypt.
            return CryptoUtils.decrypt(safeCode, data).let {
                CryptoUtils.decrypt(secretKey, it)
            }.also {
                Log.d(TAG, "解密 result=$it")
            }
        } catch (e: Exception) {
            // Any failure is reported, opens the dialog with the fixed code 40003 and returns "".
            ErrorReporter.report("SecurityError", "解密List=showSecurityErrorTip=")
            showSecurityError(40003)
            Log.d(TAG, "解密 error=${e.message}")
        }
        return ""
    }

    //加密查询参数
    fun encrypt(query: String?): String {
        // An empty query or any Throwable yields ""; the inner returns leave the function
        // directly.
        return try {
            if (TextUtils.isEmpty(query)) {
                return ""
            }
            if (TextUtils.isEmpty(safeCode) || TextUtils.isEmpty(secretKey)) {
                initKeys()
            }
            return CryptoUtils.encrypt(secretKey, query).let {
                CryptoUtils.encrypt(safeCode, it)
            }
        } catch (throwable: Throwable) {
            Log.d(TAG, "encrypt query error ... ")
            ""
        }
    }

    /**
     * config is kept, but with enabled null the next decodeData reads it again, and the null keys
     * are regenerated on the next use.
     */
    fun release() {
        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
        }
        errorDialog = null
        enabled = null
        secretKey = null
        safeCode = null
    }

    fun showSecurityError(errorCode: Int) {
        // Does nothing when there is no live top Activity or when the config or its message or
        // button text is missing, because the dialog needs all of them.
        try {
            val context = ActivityStack.getTopActivity()
            if (context == null || context.isDestroyed || config == null || TextUtils.isEmpty(config!!.messageText) || TextUtils.isEmpty(config!!.btnText)) {
                Log.d(TAG, "context == null : " + (context == null))
                Log.d(TAG, "context.isDestroyed : " + context?.isDestroyed)
                Log.d(TAG, "securityConfig == null : " + (config == null))
                Log.d(TAG, "securityConfig!!.messageText == null : " + TextUtils.isEmpty(config?.messageText))
                Log.d(TAG, "securityConfig!!.btnText == null : " + TextUtils.isEmpty(config?.btnText))
                return
            }
            MainHandler.getInstance().post { showErrorDialog(context) }
        } catch (throwable: Throwable) {
            Log.d(TAG, "showSecurityErrorTip error ... ")
        }
    }

}
