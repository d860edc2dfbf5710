package com.gl.mul.billing;

/**
 * 计费类型选择器: the chosen type goes to the callback.
 */
public interface BillingTypeSelector {
	/**
	 * The choice arrives through callback. BillingTypeDialog always returns 0 here.
	 */
	int selectBillingType(BillingTypeCallback callback);
}
