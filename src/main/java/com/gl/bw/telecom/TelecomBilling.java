/*
 * Telecom back end built on the egame pay SDK and CheckTool. init starts EgamePay, exit and more
 * games go to CheckTool, and onResume and onPause report to EgameAgent. showLogo stores the
 * listener and then shows S_4_0_4_0_logo. pay2 reads the item's fee code from Config and refuses
 * the purchase without a SIM of type 3; otherwise it pays through EgamePay with a
 * TelecomPayListener that forwards the outcome.
 */
package com.gl.bw.telecom;

import android.app.Activity;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;
import com.gl.billing.wrapper.ExitListener;
import com.gl.billing.wrapper.GLBillingInterface;
import com.gl.billing.wrapper.LogoListener;
import com.gl.billing.wrapper.PayResult;
import com.gl.billing.wrapper.PayResultListener;
import com.gl.mul.billing.MulBilling;

import java.util.HashMap;

public final class TelecomBilling extends GLBillingInterface {

	@Override
	public final void init(Activity context) {
	    EgamePay.init(context);
	}

	@Override
	public final void exit(Activity context, ExitListener callback) {
		CheckTool.exit(context, new TelecomExitListener(this, callback));
	}

	@Override
	public final void showLogo(Activity context, LogoListener callback) {
		// 显示游戏LOGO界面
		Intent start = new Intent(context, S_4_0_4_0_logo.class);
		// The listener is set before startActivity, so it is in place when the logo screen's timer
		// ends; a pending listener from an earlier call is replaced.
		S_4_0_4_0_logo.setCompleteCallback(callback);
		context.startActivity(start);
	}

	@Override
	public final void pay2(final Activity context, String itemId,
			final PayResultListener callback) {
		// The fee code is read as the item id plus "_telecomfeecode" before the SIM check, so the
		// verbose dialog appears even when the purchase is then refused.
		final String feeCode = Config.getInstance().getValue(
		        itemId + "_telecomfeecode");
		if (MulBilling.verbose) {
			CommonTools.showVerbosByDialog(context, "Telecom.pay tip",
					"feeCode: " + feeCode);
		}
		// 3: 电信卡
		if (CommonTools.getSimCardType(context) != 3) {
			CommonTools.showMessageByTip(context, CommonTools.getStringFromRes(
					context, "chd_request_input_telecom_sim_card"));
			PayResult r = new PayResult();
			r.resultCode = 19;
			r.success = true;
			r.resultMessage = "no telecom sim card";
			callback.onFailure(r);
			return;
		}

		HashMap<String, String> payOrder = new HashMap<String, String>();
		// EgamePay receives the fee code under the "toolsAlias" key of the order map.
		payOrder.put("toolsAlias", feeCode);
		EgamePay.pay(context, payOrder, new TelecomPayListener(this, callback,
		        context));
	}

	@Override
	public final void showMoreGames(Activity context) {
		CheckTool.more(context);
	}

    @Override
    public final void onResume(Activity activity) {
        EgameAgent.onResume(activity);
    }

    @Override
    public final void onPause(Activity activity) {
        EgameAgent.onPause(activity);
    }
}
