/*
 * Listener passed to GLBillingInterface.exit, with separate hooks for a confirmed exit and a
 * cancelled exit.
 */
package com.gl.billing.wrapper;

public interface ExitListener {
    void onConfirm();
    void onCancel();
}
