/*
 * Lets OkHttp drive ALPN on BouncyCastle JSSE sockets. The companion factory decides whether a
 * socket gets an adapter at all. The adapter then writes the ALPN list into the socket's BC
 * parameters and reads the negotiated protocol back.
 */
package tls

import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

internal class BouncyCastleSocketAdapter : SocketAdapter {

    companion object {
        @JvmField val factory = object : DeferredSocketAdapter.Factory {
            // Both checks must pass. A BCSSLSocket alone is not enough when BouncyCastlePlatform.isSupported is false.
            override fun matchesSocket(sslSocket: SSLSocket) =
                BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket) = BouncyCastleSocketAdapter()
        }
    }

    /** @returns if this Provider supports adapting the supplied [socket]. */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = isSupportedSocket(sslSocket)

    fun isSupportedSocket(socket: SSLSocket): Boolean {
        return socket is BCSSLSocket
    }

    /** @returns the negotiated protocol, or null if no protocol was negotiated. */
    override fun getSelectedProtocol(socket: SSLSocket): String? =
        (socket as BCSSLSocket).applicationProtocol.let {
            // An empty string and null both report as no negotiated protocol.
            if (it == "" || it == null) null else it
        }

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }

    override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets that are not BCSSLSocket are left untouched. Unlike the Android adapter, this
        // path sets no session-ticket option.
        if (isSupportedSocket(socket)) {
            val bcSocket = socket as BCSSLSocket
            bcSocket.getParameters().also { bcSSLParameters ->
                val appProtocols = Platform.alpnProtocolNames(protocols)
                bcSSLParameters.applicationProtocols = appProtocols.toTypedArray()
            }.also {
                // The edited parameter object is handed back to the socket through setParameters.
                bcSocket.setParameters(it)
            }
        }
    }
}
