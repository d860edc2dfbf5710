package com.gl.billing.channel.impl;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.PayUrlSource;
import com.gl.billing.tools.crypto;
import com.gl.bw.PaySuccessInfo;
import com.gl.mul.billing.HttpRequest;
import com.gl.mul.billing.MulBilling;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方支付的订单校验渠道.
 */
public abstract class PurchaseChannel {
    //支付类型
    protected int payType;
    //签名后缀
    protected String signSuffix;

    /**
     * 向服务器校验订单. True only when the check_valid answer contains "SUCCESS"; a failed request
     * gives false. dismiss is not used by the server check.
     */
    public boolean submitPurchase(PaySuccessInfo info, boolean dismiss) {
        PayUrlSource profile = MulBilling.getProfile();
        String url = profile.getCheckValidUrl(payType, MulBilling.getAlipayIsUnlock());
        // An empty URL means this type has no check URL, so the order counts as unconfirmed.
        if ("".equals(url))
            return false;

        HttpRequest httpr = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("purchase_id", info.orderId);
        // Lower-case MD5 hex of orderId + signSuffix; e.g. order "42" on Alipay hashes
        // "42_acme_alipay".
        params.put("sign", crypto.MD5(info.orderId + signSuffix));
        // fromConfig is true, so template names other than purchase_id and sign come from the
        // device or the settings.
        CommonTools.setHttpInstanceAccordingToConfig(url, httpr, true, params);

        // Blocking call; BillingCheckTask runs this on a background thread.
        String r = httpr.doGet();
        CommonTools.showVerbosByLog("GLBI", "check:" + r);
        return r != null && r.contains("SUCCESS");
    }
}
