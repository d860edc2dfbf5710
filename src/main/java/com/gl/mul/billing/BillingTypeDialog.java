/*
 * Lets the player pick a carrier from a dialog built from the settings, with one row each for the
 * jscmcc/cmib pair, the shunicom/bjunicom pair and telecom. The clicked row index maps through
 * types to the type code that goes to the callback.
 */
package com.gl.mul.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 由玩家选择计费类型: a list of the configured carriers, named by their SIM card strings. Picking
 * one passes its type to the callback; backing out passes 0 (none).
 */
public class BillingTypeDialog implements BillingTypeSelector, DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {
	private BillingTypeCallback callback;
	/**
	 * Parallel to the dialog's item names, so index which of a click gives that row's type code.
	 */
	private final List<Integer> types = new ArrayList<Integer>();

	@Override
	public int selectBillingType(BillingTypeCallback callback) {
		Activity activity = MulBilling.currentActivity;
		Config conf = Config.getInstance();
		this.callback = callback;
		types.clear();
		List<String> names = new ArrayList<String>();
		if (conf.hasJscmcc() != 0 || conf.hasCmib() != 0) {
			// jscmcc wins when both are on: with jscmcc=1 and cmib=1 the row is 11, and with only
			// cmib=1 it is 12.
			types.add(conf.hasJscmcc() != 0 ? 11 : 12);
			names.add(CommonTools.getStringFromRes(activity, "jscmcc_sim_card"));
		}
		if (conf.hasShunicom() != 0 || conf.hasBjunicom() != 0) {
			// shunicom wins over bjunicom in the same way, giving 13, else 14.
			types.add(conf.hasShunicom() != 0 ? 13 : 14);
			names.add(CommonTools.getStringFromRes(activity, "unicom_sim_card"));
		}
		if (conf.hasTelecom() != 0) {
			types.add(19);
			names.add(CommonTools.getStringFromRes(activity, "telecom_sim_card"));
		}

		// With no carrier configured the dialog has no items, so only a cancel reaches the
		// callback, with 0.
		new AlertDialog.Builder(activity)
				.setItems(names.toArray(new String[names.size()]), this)
				.setOnCancelListener(this).show();
		// The choice arrives later through the callback, so this return value carries nothing.
		return 0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onSelected(types.get(which));
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		callback.onSelected(0);
	}
}
