package tls

import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

internal class ConscryptSocketAdapter : SocketAdapter {

    companion object {
        @JvmField val factory = object : DeferredSocketAdapter.Factory {
            // Both the ConscryptPlatform.isSupported flag and a Conscrypt socket are required before this factory
            // creates an adapter.
            override fun matchesSocket(sslSocket: SSLSocket) =
                ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket) = ConscryptSocketAdapter()
        }
    }

    /** @returns if this Provider supports adapting the supplied [socket]. */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = isSupportedSocket(sslSocket)

    fun isSupportedSocket(socket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(socket)
    }

    /** @returns the negotiated protocol, or null if no protocol was negotiated. */
    override fun getSelectedProtocol(socket: SSLSocket): String? =
        if (isSupportedSocket(socket))
            Conscrypt.getApplicationProtocol(socket)
        else
            null

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Any other socket is skipped silently and left unconfigured.
        if (isSupportedSocket(socket)) {
            // Session tickets are enabled before the protocol list is set, in the same order as
            // the Android adapter.
            Conscrypt.setUseSessionTickets(socket, true)
            val appProtocols = Platform.alpnProtocolNames(protocols)
            Conscrypt.setApplicationProtocols(socket, appProtocols.toTypedArray())
        }
    }
}
