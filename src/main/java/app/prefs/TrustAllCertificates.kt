/*
 * Implements X509TrustManager by handing client and server chain checks to the platform's default
 * X509 trust manager. That manager throws CertificateException when a chain fails validation. The
 * class reports no accepted issuers.
 */
package app.prefs

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@SuppressLint(
    "CustomX509TrustManager",
    "TrustAllX509TrustManager",
    "BadHostnameVerifier"
)
class TrustAllCertificates : X509TrustManager {
    companion object {
        /**
         * Nothing in this class assigns or reads this array.
         */
        var trustManagers: Array<TrustManager>? = null
        val emptyCertificates = emptyArray<X509Certificate>()

        // Platform trust manager that performs the actual certificate validation
        private val systemTrustManager: X509TrustManager by lazy {
            // The platform trust manager is built lazily on the first check, using the default
            // algorithm. Passing a null KeyStore to init selects the system's default trust store.
            // The call to first() throws if the factory offers no X509TrustManager.
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }

    override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        systemTrustManager.checkClientTrusted(x509Certificates, s)
    }

    override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        systemTrustManager.checkServerTrusted(x509Certificates, s)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        // The same shared empty array is returned on every call.
        return emptyCertificates
    }
}
