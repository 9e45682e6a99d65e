package co.lannorix.china.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import timber.log.Timber

/**
 * Receives WeChat SDK callbacks for payments and hands pay results back to the app through an
 * action intent.
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI
    companion object {
        const val ACTION_WECHAT_PAY_RESULT = "co.lannorix.china.intent.action.WECHAT_PAY_RESULT"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_PAY_APP_ID")
        Timber.d("Registered with WePay: ${api.registerApp("YOUR_WECHAT_PAY_APP_ID")}")
        // Sends the launching intent to the SDK, which calls onReq or onResp on this handler.
        api.handleIntent(intent, this)
    }

    /**
     * A reused instance gets later callbacks here; api was already set in onCreate, so it can
     * process them too.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("New Intent")
        api.handleIntent(intent, this)
    }

    override fun onResp(response: BaseResp) {
        Timber.d("************************************* RESPONSE ***************************************")
        // Only pay responses are forwarded. Any other response type leaves this activity open.
        if (response.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Implicit intent: an activity must declare an intent filter for
            // ACTION_WECHAT_PAY_RESULT and read errCode from "wechat_pay_result_code". This
            // activity sits above the waiting CheckoutActivity, so the flags bring that instance
            // back and hand it the result in onNewIntent instead of starting a new one.
            val intent = Intent(ACTION_WECHAT_PAY_RESULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("wechat_pay_result_code", response.errCode)
            startActivity(intent)
            finish()
        }
    }

    override fun onReq(request: BaseReq?) {
        Timber.d("************************************* REQUEST ***************************************")
    }
}
