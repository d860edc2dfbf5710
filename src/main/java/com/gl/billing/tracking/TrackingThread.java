/*
 * Runs the tracking GET off the caller's thread, logs the URL and the response, and posts the
 * response text to ECOMTracking.handler as message 1.
 */
package com.gl.billing.tracking;

import android.os.Message;

import com.gl.billing.tools.CommonTools;
import com.gl.mul.billing.HttpRequest;

final class TrackingThread extends Thread
{
	private HttpRequest http;
    final ECOMTracking owner;

	public TrackingThread(ECOMTracking baseTracking, HttpRequest httpr) {
        super();
        this.owner = baseTracking;
		this.http = httpr;
	}

	@Override
	public final void run()
	{
		CommonTools.showVerbosByLog("GLBI", http.getUrl());

		String r = http.doGet();
		CommonTools.showVerbosByLog("GLBI", "ECT:" + r);

		// A null response becomes "", so the handler always receives a String; an empty one counts
		// as a failure.
		if (r == null)
			r = "";

		Message.obtain(ECOMTracking.handler, 1, r).sendToTarget();
	}
}
