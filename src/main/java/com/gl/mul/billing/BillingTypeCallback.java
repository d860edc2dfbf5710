package com.gl.mul.billing;

/**
 * BillingTypeDialog calls it from a list click or a cancel.
 */
public interface BillingTypeCallback {
	/**
	 * type is a billing type code (11 .. 19), or 0 when none was chosen.
	 */
	void onSelected(int type);
}
