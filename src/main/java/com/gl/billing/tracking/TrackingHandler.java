/*
 * Handles message 1 from TrackingThread on the handler's Looper thread. It releases one
 * pendingCount slot, then shows a success dialog if the response contains "SUCCESS" and a failure
 * dialog otherwise, including for an empty response. Any exception is caught and printed.
 */
package com.gl.billing.tracking;

import android.os.Handler;
import android.os.Message;

import com.gl.billing.tools.CommonTools;
import com.gl.mul.billing.MulBilling;

final class TrackingHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
				case 1:
					try{            
                        // The count is decremented only while positive, and a negative count is
                        // reset to zero, so it never stays below zero here.
                        if (ECOMTracking.pendingCount > 0)
                            ECOMTracking.pendingCount--;
                        else if(ECOMTracking.pendingCount < 0)
                            ECOMTracking.pendingCount = 0;
                        String resp = (String) msg.obj;
                        if( resp != null&&resp.contains("SUCCESS") ){
                            // Keeps the text after the first "|", trimmed. If there is no "|",
                            // indexOf returns -1 and the substring starts at 0, keeping the whole
                            // string. For example, "SUCCESS|ok " becomes "ok".
                            resp = resp.substring(resp.indexOf("|") + 1).trim();
                            CommonTools.showVerbosByDialog(MulBilling.currentActivity,
                                                "Tip", "e-com tracking success!");
                        }else{
                            CommonTools.showVerbosByDialog(MulBilling.currentActivity,
                                                "Tip", "e-com tracking failed!");
                        }
                        TrackingResultCallback callback = ECOMTracking.resultCallback;
                        if(callback != null){
                        }
					}catch(Exception e){
						e.printStackTrace();
					}
        }
	}
}
