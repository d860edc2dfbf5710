package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/*
 * Hostname verifier that applies the platform's default hostname check
 * @param  hostname       the client's hostname
 * @param  session        an SSL session over which we will exchange data on the connection.
 */
final class PlatformHostnameVerifier implements HostnameVerifier {
            final HTTP http;

            PlatformHostnameVerifier(HTTP http){
                this.http=http;
            }

            /**
             * A hostname that does not match is rejected.
             */
            public final boolean verify(String hostname, SSLSession session) {
                // The default verifier is fetched on every check, so a default installed later
                // still decides here.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            };
}
