package com.solsatra.android.ANMP.GloftIAAC;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Pings the tracking URL once, normalising it first; every failure is swallowed, so callers get no
 * result or error.
 */
final class ConnectionPinger implements Runnable
{
    @Override
    public final void run()
    {
        // Re-encode the URL parts; on failure the URL is used as it is.
        try {
            String uri = Game.trackingUrl;
            URL u = new URL(uri);
            // A URL that is already a valid URI is kept, so its percent escapes are not quoted again.
            try {
                new URI(uri);
            } catch (URISyntaxException notQuoted) {
                // The multi-argument URI constructor quotes illegal characters such as spaces; if
                // it throws, the URL is left as it was.
                uri = (new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef())).toURL().toString();
                Game.trackingUrl = uri;
            }
        }
        catch (Exception e) {
        }

        HttpURLConnection connection = null;
        try
        {
            String uri = Game.trackingUrl;
            URL u = new URL(uri);
            connection = (HttpURLConnection)u.openConnection();
            // Only the connect timeout is set, so reading the response can still block this
            // thread.
            connection.setConnectTimeout(1500);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection", "close");
            // The response code is read only to force the request out; its value is ignored.
            connection.getResponseCode();
        }
        catch (UnknownHostException e)
        {
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }
}
