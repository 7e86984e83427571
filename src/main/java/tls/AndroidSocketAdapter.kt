/*
 * Adapts OkHttp's TLS setup to Android's platform SSLSockets API, which needs SDK 29 or later. It
 * recognises supported sockets, turns on session tickets, installs the ALPN protocol list, and
 * reads back the negotiated protocol.
 */
package tls

import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
internal class AndroidSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = isSupportedSocket(sslSocket)

    fun isSupportedSocket(socket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(socket)
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return socket.applicationProtocol.let {
            // An empty string and null both mean no protocol was negotiated, and both are reported
            // as null.
            if (it == "" || it == null) null else it
        }
    }

    override fun isSupported(): Boolean = AndroidSdkCheck.isSupported

    @SuppressLint("NewApi")
    override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(socket, true)

            val sslParameters = socket.sslParameters

            // Converts the Protocol list to ALPN name strings; for example, HTTP_2 becomes "h2".
            val appProtocols = Platform.alpnProtocolNames(protocols)

            sslParameters.applicationProtocols = appProtocols.toTypedArray()

            socket.sslParameters = sslParameters

        } catch (iae: IllegalArgumentException) {
            // An IllegalArgumentException from these calls is rethrown as IOException, so callers
            // handle it as an I/O failure.
            throw IOException("Android internal error", iae)
        }
    }

    object AndroidSdkCheck {
        /**
         * Evaluated on every read. On SDK 28, or on a non-Android runtime, it is false.
         */
        val isSupported: Boolean
            get() = Platform.isAndroid && (Build.VERSION.SDK_INT >= 29)
    }
}
