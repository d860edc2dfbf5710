/*
 * Routes purchases through the Unicom dcLoader SDK. initApplication starts the SDK from the
 * Application. pay2 maps an item id to a fee code from Config and passes it to the SDK with a
 * UnicomPayCallback, which forwards the result to the caller's listener. Without a SIM of type 2,
 * pay2 refuses the purchase up front and calls the listener's onFailure synchronously, before any
 * SDK call.
 */
package com.gl.billing.wrapper.unicom;

import android.app.Activity;
import android.app.Application;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;
import com.gl.billing.wrapper.GLBillingInterface;
import com.gl.billing.wrapper.PayResult;
import com.gl.billing.wrapper.PayResultListener;
import com.unicom.dcLoader.Utils;

/**
 * 联通计费接口
 */
public final class UnicomBilling extends GLBillingInterface {

	@Override
	public final void initApplication(Application application) {
		// The SDK is started with the Application, once the settings are read (billingInitMisc).
		// UnicomInitCallback ignores the init result.
		Utils.getInstances().initSDK(application, new UnicomInitCallback(this));
	}

	@Override
	public final void pay2(Activity context, String itemId,
			PayResultListener callback) {
		// 2: 联通卡
		if (CommonTools.getSimCardType(context) != 2) {
			CommonTools.showMessageByTip(context, CommonTools.getStringFromRes(
					context, "chd_request_input_unicom_sim_card"));
			PayResult r = new PayResult();
			r.resultCode = 13;
			r.success = true;
			r.resultMessage = "no unicom sim card";
			// Returning right after the failure keeps the SDK from being asked to pay without a
			// Unicom card.
			callback.onFailure(r);
			return;
		}

		// The key is the item id plus a suffix, e.g. item "coin10" reads "coin10_shunicomfeecode";
		// whatever Config returns goes straight to the SDK.
		String feeCode = Config.getInstance().getValue(
		        itemId + "_shunicomfeecode");
		CommonTools.showVerbosByDialog(context, "shunicom.pay tip", "itemID: "
				+ itemId + "feeCode: " + feeCode);
		Utils.getInstances().pay(context, feeCode,
		        new UnicomPayCallback(this, callback));
	}
}
