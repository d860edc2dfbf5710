/*
 * Sends a one-time install request. Under Tracking.requestLock it builds a GET URL from Tracking
 * fields and returns early if the trc_SentIR preference is already true for the game. Otherwise it
 * opens the connection, waits for a response code and then sets trc_SentIR. An exception before
 * the flag is set leaves it false, so a later run sends again.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import java.net.HttpURLConnection;
import java.net.URL;

final class TrackingRequestRunnable implements Runnable {

	public final void run() {
	        
		// The lock is held from the sent check until the flag is written, so two runs cannot both
		// pass the check and send.
		Tracking.requestLock.lock();
		
		HttpURLConnection con = null;
		try {
	        
            String query = "";
            query += "https://ingameads.studio.example/redir/";
            query += "?from=" + Tracking.gameCode;
            query += "&op=" + "ANMP";
            query += "&t=" + "facebook";
            query += "&game=" + Tracking.gameCode;
            query += "&ver=" + Tracking.version;
            query += "&lg=" + Tracking.language;
            query += "&country=" + Tracking.country;
            query += "&d=" + Tracking.device;
            query += "&f=" + Tracking.firmware;
            // Only the udid is passed through Encrypter.crypt; the other values are appended as
            // they are, without URL encoding.
            query += "&udid=" + Encrypter.crypt(Tracking.udid);
            query += "&hdidfv=" + Tracking.hdidfv;
            query += "&androidid=" + Tracking.androidId;
            query += "&ctg=" + "FBOOK";

            // Checks if IR was sent
            if( SUtils.getPreferenceBoolean("trc_SentIR", false, Tracking.gameCode) ){
	        	// This return must unlock by itself because it skips the unlock at the end of the
	        	// method; the finally block does not unlock.
	        	Tracking.requestLock.unlock();
	        	return;
	        }

            URL url = new URL( query );
            con = ( HttpURLConnection ) url.openConnection();
            // Only a connect timeout is set.
            con.setConnectTimeout(Tracking.connectTimeout);
            con.setRequestMethod("GET");
            con.setRequestProperty("Connection", "close");
            // getResponseCode makes the request go out. Any status code counts as sent, because
            // the flag below is set as soon as this returns.
            con.getResponseCode();

            // Set flag IR was sent
            SUtils.setPreference("trc_SentIR", true, Tracking.gameCode);

        }
        catch ( Exception e ) { } // Catches the UnknownHostException
        finally {
            // Runs on success and on failure; an exception before openConnection leaves con null.
            if ( con != null ) {
                con.disconnect();
            }
        }

        // Reached after success and after a caught exception.
        Tracking.requestLock.unlock();
	}

}
