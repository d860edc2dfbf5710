/*
 * Sends a tracking GET for a pay item, with state shared statically across all tracker instances.
 * Subclass constructors set payType and signSuffix. track fetches the result-stat URL for payType,
 * adds a signature and the serialkey value, and hands the request to a TrackingThread. That thread
 * reports back through handler.
 */
package com.gl.billing.tracking;

import android.os.Handler;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.PayUrlSource;
import com.gl.billing.tools.crypto;
import com.gl.mul.billing.HttpRequest;
import com.gl.mul.billing.MulBilling;
import com.gl.mul.billing.PayItemInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/*
 *跟踪工具.
 */
public class ECOMTracking {
    /**
     * Counts requests started by track and not yet answered; TrackingHandler decrements it.
     * Because the check is <= 5, counts 0 through 5 still send, so up to six requests can be
     * outstanding at once.
     */
    static int pendingCount = 0;
    //结果回调
    static TrackingResultCallback resultCallback = null;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initialises
     * this class, so that thread must have a Looper.
     */
    static Handler handler = new TrackingHandler();
    //支付类型
    protected int payType;
    //签名后缀
    protected String signSuffix;

    //获取密钥
    private static String GetSerialkey() {
        // Returns null when the raw resource "serialkey" is absent or reading it fails. Otherwise
        // it returns the resource bytes decoded as UTF-8.
        String ret = null;
        int id = MulBilling.currentActivity.getResources().getIdentifier("serialkey", "raw", MulBilling.currentActivity.getPackageName());

        if (id != 0) {
            InputStream stream = MulBilling.currentActivity.getResources().openRawResource(id);
            try {
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                ret = EncodingUtils.getString(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        return ret;
    }

    /**
     * 设置结果回调接口. 
     */
    public static void setTrackingResultCallBack(TrackingResultCallback callback){
        resultCallback = callback;
    }

    /**
     * 跟踪发起.
     * @param gpi - 支付项信息
     */
    public final void track(PayItemInfo gpi) {
        PayUrlSource profile = MulBilling.getProfile();
        String pid = gpi.contentId;
        String url = profile.getResultStatUrl(payType);

        // An empty URL means payType has no result-stat endpoint, so nothing is sent and the count
        // is left unchanged.
        if (!"".equals(url)) {
            if (pendingCount <= 5) {
                HttpRequest httpr = new HttpRequest();
                Map<String, String> params = new HashMap<String, String>();
                params.put("contentId", gpi.contentId);
                params.put("content_price", gpi.contentPrice);

                // The signature input is contentId, "_", contentPrice, then signSuffix. For
                // example, "A1" and "6" under GdmmTracking hash "A1_6_acme_china_mobile_gdmm".
                params.put("sign", crypto.MD5(gpi.contentId + "_" + gpi.contentPrice + signSuffix));
                params.put("http-x-download-code", GetSerialkey());

                CommonTools.setHttpInstanceAccordingToConfig(url, httpr, true, params);
                // Incremented before the thread starts, so the handler's later decrement always
                // has a matching increment.
                pendingCount++;
                new TrackingThread(this, httpr).start();
            }
        }
    }
}
