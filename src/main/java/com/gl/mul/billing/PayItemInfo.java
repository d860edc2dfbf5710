package com.gl.mul.billing;

import com.gl.billing.tools.Config;

/**
 * 支付项信息. contentId is the item id that the fee codes are keyed by ("<id>_jscmccfeecode"); the
 * price is read the same way, under "<id>_price".
 */
public class PayItemInfo {
	public String contentId;
	public String contentPrice;
	public String name;
	public String cpCallBack;

	public PayItemInfo(String itemName, String itemDesc, String cpCallBack) {
		// The item name keys the fee codes and is passed to pay2.
		this.contentId = itemName;
		this.name = itemDesc;
		this.cpCallBack = cpCallBack;
		// Null when the settings have no "<itemName>_price" key, e.g. "gem10_price".
		this.contentPrice = Config.getInstance().getValue(itemName + "_price");
	}
}
