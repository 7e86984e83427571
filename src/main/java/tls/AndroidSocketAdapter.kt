package tls

import ag.Protocol
import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
internal class AndroidSocketAdapter : TlsSocketAdapter {

    override fun isSupportedSocket(socket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(socket)
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return socket.applicationProtocol.let {
            // An empty string is also mapped to null, so callers get one "nothing negotiated"
            // value.
            if (it == "" || it == null) null else it
        }
    }

    override fun isSupported(): Boolean = AndroidSdkCheck.isSupported

    @SuppressLint("NewApi")
    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(socket, true)

            val sslParameters = socket.sslParameters

            val appProtocols = jg.h_2.c.a(protocols)

            sslParameters.applicationProtocols = appProtocols.toTypedArray()

            socket.sslParameters = sslParameters

        } catch (iae: IllegalArgumentException) {
            // The platform's IllegalArgumentException is rethrown as IOException, so callers only
            // need to handle one failure type.
            throw IOException("Android internal error", iae)
        }
    }

    object AndroidSdkCheck {
        /**
         * The API level 29 check must also hold; SSLSockets is not available below it.
         */
        val isSupported: Boolean
            get() = jg.h_2.c.c() && (Build.VERSION.SDK_INT >= 29)
    }
}
