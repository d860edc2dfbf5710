/*
 * On each pay result that carries success info, picks the tracker subclass matching the result's
 * pay type and sends a tracking request for MulBilling's current pay item. The tracker and its
 * type live in static fields, so repeated results of the same type reuse one instance. The other
 * two callbacks do nothing.
 */
package com.gl.billing.tracking;

import com.gl.bw.PayResult;
import com.gl.bw.PayResultListener;
import com.gl.bw.PaySuccessInfo;
import com.gl.mul.billing.MulBilling;

/**
 * 用于e-com tracking的PayResultListener.
 */
public class PayListenerForTracking implements PayResultListener
{
	static ECOMTracking tracker = null;
    static int currentType = 0;

    @Override
	public final void onPayResult(PayResult pr, PaySuccessInfo pi)
	{
        int formType = pr.payType;

        // A new tracker is built only when the type changes; an unlisted type leaves both fields
        // untouched.
        if(formType != currentType) {
            switch(formType) {
                case 11:
                    tracker = new MobileSmsTracking();
                    currentType = formType;
                    break;
                case 12:
                    tracker = new GdmmTracking();
                    currentType = formType;
                    break;
                case 13:
                    tracker = new UnicomSmsTracking();
                    currentType = formType;
                    break;
                case 19:
                    currentType = formType;
                    tracker = new TelecomSmsTracking();
                    break;
                case 14:
                    tracker = new UnicomBeijingTracking();
                    currentType = formType;
                    break;
               }
       }

        // Stops unlisted types. For example, with currentType 11, a result of type 17 leaves
        // currentType at 11, so the two differ and nothing is tracked. The initial state (0 and
        // null) tracks nothing either.
        if(currentType == formType && tracker != null)
        {
            tracker.track(MulBilling.getPayItemInfo());
        }
	}

    @Override
	public final void onPayStart() {
	}

	@Override
	public final void onPayResult(PayResult pr) {
	}

}
