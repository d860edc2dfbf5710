/*
 * Callbacks through which ItemRetrieveTask reports granted items, status messages and completion.
 */
package com.solsatra.android.ANMP.GloftIAAC;

public interface ItemCallback {
	public void onItemGranted(String itemType, int amount);
	public void onDone();
	public void onStatus(String status, String msg);
}
