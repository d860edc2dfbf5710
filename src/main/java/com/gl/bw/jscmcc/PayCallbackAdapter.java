/*
 * Turns the cmgame doBilling result into wrapper callbacks: code 1 is onSuccess, 2 is onFailure
 * and any other code is onCancel, with code 11 set on the result.
 */
package com.gl.bw.jscmcc;

import cn.cmgame.billing.api.GameInterface;

import com.gl.billing.wrapper.PayResult;
import com.gl.billing.wrapper.PayResultListener;

/**
 * 封装监听器适配器
 * 
 * 缓存 原始监听器 在onResult回调中处理具体事务时使用
 */
final class PayCallbackAdapter implements GameInterface.IPayCallback {

    final PayResultListener callback;

    PayCallbackAdapter(PayResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(int resultCode, String billingIndex, Object arg2) {
        // A null listener discards the result. The billing index and the extra object are not
        // read, and resultMessage stays empty.
        if (callback != null) {
            PayResult r = new PayResult();
            r.resultCode = 11;
            r.success = true;
            switch (resultCode) {
            case 1:
                callback.onSuccess(r, null);
                break;
            case 2:
                callback.onFailure(r);
                break;
            default:
                callback.onCancel();
                break;
            }
        }
    }
}
