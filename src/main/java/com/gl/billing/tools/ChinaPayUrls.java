/*
 * Holds the billing server endpoint templates and maps integer pay-type codes to them for the
 * PayUrlSource lookups. Each getter switches on the type code, and for codes 17 and 18 also on the
 * unlock flag, returning the matching template with its %s slots still unfilled. Any unmatched
 * code yields an empty string, which ECOMTracking.track treats as having no endpoint. The two
 * product lookups compare the given id with the contentId of the pay item MulBilling currently
 * holds, returning that item's name or price, or an empty string when the ids differ.
 */
package com.gl.billing.tools;

import com.gl.mul.billing.MulBilling;
import com.gl.mul.billing.PayItemInfo;

/**
 * 支付请求的URL
 */
public final class ChinaPayUrls implements PayUrlSource{
    //订单请求地址-支付宝
    public static final String ALIPAY_TRADE_URL = "https://confirmation.acme.example/freemium/cn/alipay/trade_v2.php?contentId=%s&content_price=%s&imei=%s&gliveId=%s&ggi=%s&ua=%s&channel=%s&igp=%s&http-x-download-code=%s";
    //订单请求地址-unlock
    public static final String ALIPAY_UNLOCK_TRADE_URL = "https://iap.acme.example/unlock_cn/alipay/trade_v2.php?product=%s&product_price=%s&imei=%s&msisdn=%s&ua=%s&channel=%s&igp=%s&http-x-download-code=%s";
    // 校验订单地址-unlock
    public static final String ALIPAY_UNLOCK_CHECK_URL = "http://confirmation.acme.example/unlock_cn/alipay/check_valid.php?purchase_id=%s&sign=%s&http-x-download-code=%s";
    //校验订单地址-支付宝
    public static final String ALIPAY_CHECK_URL = "https://confirmation.acme.example/freemium/cn/alipay/check_valid.php?purchase_id=%s&sign=%s&http-x-download-code=%s";
    //请求订单地址--360
    public static final String QIHOO_ORDER_URL = "https://iap.acme.example/freemium/cn/360/order.php?" +
                                                 "contentId=%s" +
                                                 "&content_price=%s" +
                                                 "&channel=%s" +
                                                 "&igp=%s" +
                                                 "&imei=%s" +
                                                 "&gliveId=%s" +
                                                 "&ggi=%s" +
                                                 "&sign=%s" +
                                                 "&ua=%s&http-x-download-code=%s";
    //请求订单地址--360 unlock
    public static final String QIHOO_UNLOCK_ORDER_URL = "https://iap.acme.example/unlock_cn/transaction_360_order.php?" +
            "product=%s" +
            "&imei=%s" +
            "&msisdn=" +
            "&ua=%s" +
            "&datetime=%s" +
            "&channel=%s" +
            "&sign=%s" +
            "&igp=%s" +
            "&http-x-download-code=%s";
    //校验订单地址--360
    public static final String QIHOO_CHECK_URL = "https://iap.acme.example/freemium/cn/360/check_valid.php?purchase_id=%s&sign=%s" + "&http-x-download-code=%s";
    /**
     * Takes the same three slots as QIHOO_CHECK_URL, in the same order: purchase_id, sign, then
     * http-x-download-code.
     */
    public static final String QIHOO_CHECK_ALT_URL = "https://iap.acme.example/freemium/cn/360/check_valid.php?purchase_id=%s&sign=%s" + "&http-x-download-code=%s";
    //Notifiy Url
    public static final String QIHOO_NOTIFY_URL = "https://iap.acme.example/freemium/cn/360/notify.php";
    //China Unicom(Beijing)
    public static final String UNICOM_BEIJING_RESULT_URL = "https://confirmation.acme.example/freemium/cn/china_unicom_beijing/result_stat.php?"
                                                           +"contentId=%s&"
                                                           +"content_price=%s&"
                                                           +"imei=%s&"
                                                           +"gliveId=%s&"
                                                           +"ggi=%s&"
                                                           +"ua=%s&"
                                                           +"sign=%s&"
                                                           +"channel=%s&"
                                                           +"igp=%s&http-x-download-code=%s";
    /************中国移动短代************/
    //中国移动GDMM
    public static final String MOBILE_GDMM_RESULT_URL ="https://confirmation.acme.example/freemium/cn/china_mobile_gdmm/result_stat.php?"
                                                         +"contentId=%s&"
                                                         +"content_price=%s&"
                                                         +"imei=%s&"
                                                         +"gliveId=%s&"
                                                         +"ggi=%s&"
                                                         +"ua=%s&"
                                                         +"sign=%s&"
                                                         +"channel=%s&"
                                                         +"igp=%s&http-x-download-code=%s";
    //中国移动SMS
    public static final String MOBILE_SMS_RESULT_URL = "https://confirmation.acme.example/freemium/cn/china_mobile_sms/result_stat.php?"
                                                          +"contentId=%s&"
                                                          +"content_price=%s&"
                                                          +"imei=%s&"
                                                          +"gliveId=%s&"
                                                          +"ggi=%s&"
                                                          +"ua=%s&"
                                                          +"sign=%s&"
                                                          +"channel=%s&"
                                                          +"igp=%s&http-x-download-code=%s";
    /************中国联通短代************/
    public static final String UNICOM_SMS_RESULT_URL = "https://confirmation.acme.example/freemium/cn/china_unicom_sms/result_stat.php?"
                                                          +"contentId=%s&"
                                                          +"content_price=%s&"
                                                          +"imei=%s&"
                                                          +"gliveId=%s&"
                                                          +"ggi=%s&"
                                                          +"ua=%s&"
                                                          +"sign=%s&"
                                                          +"channel=%s&"
                                                          +"igp=%s&http-x-download-code=%s";
    //中国电信SMS
    public static final String TELECOM_SMS_RESULT_URL = "https://confirmation.acme.example/freemium/cn/china_telecom_sms/result_stat.php?"
                                                          +"contentId=%s&"
                                                          +"content_price=%s&"
                                                          +"imei=%s&"
                                                          +"gliveId=%s&"
                                                          +"ggi=%s&"
                                                          +"ua=%s&"
                                                          +"sign=%s&"
                                                          +"channel=%s&"
                                                          +"igp=%s&http-x-download-code=%s";

    /** 
     * 获取Tranction结果确认接口地址. 
     * @param type - 支付类型
     */
    @Override
    public final String getResultStatUrl(int type){
        // Starts empty, and the switch has no default, so any unmatched type returns "".
        String url = "";
        // Codes 11, 12, 13, 14 and 19 are the five types PayListenerForTracking builds trackers
        // for. Each chosen template has ten %s slots, in the order contentId, content_price, imei,
        // gliveId, ggi, ua, sign, channel, igp, http-x-download-code. For example, type 12 gives
        // MOBILE_GDMM_RESULT_URL, while type 17 gives "".
        switch(type){
            case 11:
                url = MOBILE_SMS_RESULT_URL;
                break;
            case 12:
                url = MOBILE_GDMM_RESULT_URL;
                break;
            case 13:
                url = UNICOM_SMS_RESULT_URL;
                break;
            case 19:
                url = TELECOM_SMS_RESULT_URL;
                break;
            case 14:
                url = UNICOM_BEIJING_RESULT_URL;
                break;
            }
        return url;
    }

    /**
     * 获取支付请求地址.
     * @param type  - 支付数据类型(支付方式).
     * @param unlockType - 是否为unlock.
     */
    @Override
    public final String getOrderUrl(int type, boolean unlockType){
        // Only codes 17 and 18 have order endpoints; every other code reaches the default and
        // returns "".
        String url = "";
        switch (type) {
                case 17: 
                    // The two Alipay templates need different arguments: the unlock form has 8
                    // slots (product, product_price, imei, msisdn, ua, channel, igp, download
                    // code), while the other has 9 (contentId, content_price, imei, gliveId, ggi,
                    // ua, channel, igp, download code). The caller must fill them to match the
                    // flag.
                    url = unlockType ? ALIPAY_UNLOCK_TRADE_URL : ALIPAY_TRADE_URL; 
                    break;
                case 18: 
                    // The 360 unlock template has 8 slots, including a datetime slot but no
                    // gliveId or ggi; QIHOO_ORDER_URL has 10. The position of sign also differs
                    // between them.
                    url = unlockType ? QIHOO_UNLOCK_ORDER_URL : QIHOO_ORDER_URL; 
                    break;
                    default: break;
        }
        return url;
    }

    /**
     * 获取产品名.
     * @param pid - 产品号.
     */
    @Override
    public final String getProductName(String pid){
        // Reads the pay item MulBilling holds at call time, so only that item's id can match.
        PayItemInfo gpi = MulBilling.getPayItemInfo();
        // Returns the name only when pid exactly equals contentId, compared case-sensitively; any
        // other id gives "". A null pid throws NullPointerException because equals is called on
        // it.
        return pid.equals(gpi.contentId) ? gpi.name : "";
    }

    /**
     * 获取回调的URL.
     * @param type - 支付类型
     */
    @Override
    public final String getNotifyUrl(int type){
        // Only type 18 has a callback endpoint, QIHOO_NOTIFY_URL, which has no placeholders; every
        // other type returns "".
        String url = "";
        switch(type){
                case 18:
                    url = QIHOO_NOTIFY_URL;
                    break;
        }
        return url;
    }

    /**
     * 获取校验订单地址.
     * @param type - 支付类型
     */
    @Override
    public final String getCheckValidUrl(int type, boolean unlockType){
        // Type 17 honours unlockType; type 18 returns QIHOO_CHECK_URL whichever flag is passed;
        // other types give "". Every returned template takes purchase_id, sign and
        // http-x-download-code.
        String url = "";
        switch(type){
                case 17:
                    url = unlockType ? ALIPAY_UNLOCK_CHECK_URL : ALIPAY_CHECK_URL;
                    break;
                case 18:
                    url = QIHOO_CHECK_URL;
                    break;
        }
        return url;
    }
    
    /**
     * Uses the same lookup as getProductName but returns the active item's contentPrice. For
     * example, with contentId "A1" and contentPrice "6", getProductCode("A1") returns "6",
     * getProductCode("B2") returns "", and a null id throws NullPointerException.
     */
    @Override
    public final String getProductCode(String pid){
        PayItemInfo gpi = MulBilling.getPayItemInfo();
        return pid.equals(gpi.contentId) ? gpi.contentPrice : "";    
    }
}
