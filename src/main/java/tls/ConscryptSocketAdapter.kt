package tls

import ag.Protocol
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

internal class ConscryptSocketAdapter : TlsSocketAdapter {

    companion object {
        val factory = object : TlsSocketAdapterFactory.Factory {
            // Both the jg.d_2.e flag and a Conscrypt socket are required before this factory
            // creates an adapter.
            override fun matchesSocket(sslSocket: SSLSocket) =
                jg.d_2.e && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket) = ConscryptSocketAdapter()
        }
    }

    /** @returns if this Provider supports adapting the supplied [socket]. */
    override fun isSupportedSocket(socket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(socket)
    }

    /** @returns the negotiated protocol, or null if no protocol was negotiated. */
    override fun getSelectedProtocol(socket: SSLSocket): String? =
        if (isSupportedSocket(socket))
            Conscrypt.getApplicationProtocol(socket)
        else
            null

    override fun isSupported(): Boolean {
        return jg.d_2.e
    }

    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Any other socket is skipped silently and left unconfigured.
        if (isSupportedSocket(socket)) {
            // Session tickets are enabled before the protocol list is set, in the same order as
            // the Android adapter.
            Conscrypt.setUseSessionTickets(socket, true)
            val appProtocols = jg.h_2.c.a(protocols)
            Conscrypt.setApplicationProtocols(socket, appProtocols.toTypedArray())
        }
    }
}
