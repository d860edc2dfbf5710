/*
 * Runs AdServer.setPAUBooleans on a separate thread once started.
 */
package com.solsatra.android.ANMP.GloftIAAC;

final class AdServerPauThread extends Thread {

	@Override
	public final void run() {
		AdServer.setPAUBooleans();
	}
}
