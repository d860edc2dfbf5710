/*
 * An X509TrustManager that sends client checks, server checks and issuer lists to the platform's
 * default trust manager. That manager is found at construction by initialising the default
 * TrustManagerFactory with a null KeyStore. If no X509TrustManager is found, every check throws
 * CertificateException and getAcceptedIssuers returns an empty array.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
 * Trust manager that checks certificates against the system trust store
 */
final class SystemTrustManager
implements X509TrustManager {
        /**
         * Every check is delegated to the first X509TrustManager from the default factory.
         */
        final HTTP http;
        /**
         * Null when the lookup failed, and each method tests it before delegating.
         */
        private final X509TrustManager systemManager;

        SystemTrustManager(HTTP http){
                this.http=http;
                // The lookup runs once per instance, so each new SystemTrustManager repeats the
                // factory setup.
                this.systemManager = findSystemManager();
        }

        private static X509TrustManager findSystemManager()
        {
                try {
                        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        // A null KeyStore makes the factory use the platform's default set of
                        // trusted certificates.
                        factory.init((KeyStore) null);
                        // getTrustManagers may return managers of other types, so the loop returns
                        // the first one that is an X509TrustManager.
                        for (TrustManager manager : factory.getTrustManagers()) {
                                if (manager instanceof X509TrustManager)
                                        return (X509TrustManager) manager;
                        }
                } catch (GeneralSecurityException e) {
                }
                // Reached when no X509TrustManager was returned, or when getInstance or init threw
                // a GeneralSecurityException, which is swallowed above.
                return null;
        }

        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
                // With no system manager every chain is rejected rather than accepted.
                if (systemManager == null)
                        throw new CertificateException("No system trust manager");
                systemManager.checkClientTrusted(chain, authType);
        }

        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
                if (systemManager == null)
                        throw new CertificateException("No system trust manager");
                systemManager.checkServerTrusted(chain, authType);
        }

        public final X509Certificate[] getAcceptedIssuers()
        {
                // Returns an empty array, not null, when there is no system manager.
                return systemManager != null ? systemManager.getAcceptedIssuers() : new X509Certificate[0];
        }
}
