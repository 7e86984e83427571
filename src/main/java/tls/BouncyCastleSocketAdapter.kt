package tls

import ag.Protocol
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

internal class BouncyCastleSocketAdapter : TlsSocketAdapter {

    companion object {
        val factory = object : TlsSocketAdapterFactory.Factory {
            // Both checks must pass. A BCSSLSocket alone is not enough when jg.c_2.e is false.
            override fun matchesSocket(sslSocket: SSLSocket) =
                jg.c_2.e && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket) = BouncyCastleSocketAdapter()
        }
    }

    /** @returns if this Provider supports adapting the supplied [socket]. */
    override fun isSupportedSocket(socket: SSLSocket): Boolean {
        return socket is BCSSLSocket
    }

    /** @returns the negotiated protocol, or null if no protocol was negotiated. */
    override fun getSelectedProtocol(socket: SSLSocket): String? =
        (socket as BCSSLSocket).applicationProtocol.let {
            // An empty protocol is mapped to null, the same as when nothing was negotiated.
            if (it == "" || it == null) null else it
        }

    override fun isSupported(): Boolean {
        return jg.c_2.e
    }

    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets of any other type are left unchanged, with no error raised.
        if (isSupportedSocket(socket)) {
            val bcSocket = socket as BCSSLSocket
            // Parameters are read, edited, then written back with setParameters. The edit only
            // applies once that write-back runs.
            bcSocket.getParameters().also { bcSSLParameters ->
                val appProtocols = jg.h_2.c.a(protocols)
                bcSSLParameters.applicationProtocols = appProtocols.toTypedArray()
            }.also {
                bcSocket.setParameters(it)
            }
        }
    }
}
