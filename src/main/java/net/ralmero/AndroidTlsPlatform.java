/*
 * Supplies OkHttp with Android-specific TLS behaviour: certificate chain cleaning, TLS extensions
 * such as ALPN protocols, the negotiated protocol and the cleartext policy. The constructor builds
 * a fixed list of socket adapters and keeps only those that report support. configureTlsExtensions
 * and getSelectedProtocol each use the first kept adapter whose matchesSocket accepts the socket.
 * When none accepts it, they do nothing or return null.
 */
package net.ralmero;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.CertificateChainCleaner;

import okhttp3.Protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import tls.AndroidSocketAdapter;
import tls.BouncyCastleSocketAdapter;
import tls.ConscryptSocketAdapter;

public final class AndroidTlsPlatform extends Platform {
    public static final AndroidTlsPlatform INSTANCE = null;

    /**
     * True only on Android at API level 29 or higher.
     */
    public static final boolean supportsAlpn = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;

    /**
     * Adapters in the order built by the constructor, limited to those whose isSupported returned
     * true at that time.
     */
    public final List<SocketAdapter> socketAdapters;

    public AndroidTlsPlatform() {
        boolean useAndroidAdapter;
        SocketAdapter androidAdapter;
        SocketAdapter[] platformSpecificAdapters = new SocketAdapter[4];
        // The Android adapter is created only on a VM named Dalvik at API 29 or higher; otherwise
        // slot 0 stays null and listOfNotNull drops it.
        if (Intrinsics.areEqual("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29) {
            useAndroidAdapter = true;
        } else {
            useAndroidAdapter = false;
        }
        if (useAndroidAdapter) {
            androidAdapter = new AndroidSocketAdapter();
        } else {
            androidAdapter = null;
        }
        platformSpecificAdapters[0] = androidAdapter;
        okhttp3.internal.platform.android.AndroidSocketAdapter.Companion companion = okhttp3.internal.platform.android.AndroidSocketAdapter.Companion;
        DeferredSocketAdapter.Factory factory = companion.getPlayProviderFactory();
        // The Play provider, Conscrypt and BouncyCastle adapters are each wrapped in a
        // DeferredSocketAdapter built from a factory.
        platformSpecificAdapters[1] = new DeferredSocketAdapter(factory);
        DeferredSocketAdapter.Factory factory2 = ConscryptSocketAdapter.factory;
        platformSpecificAdapters[2] = new DeferredSocketAdapter(factory2);
        DeferredSocketAdapter.Factory factory3 = BouncyCastleSocketAdapter.factory;
        platformSpecificAdapters[3] = new DeferredSocketAdapter(factory3);
        List allAdapters = CollectionsKt.listOfNotNull(platformSpecificAdapters);
        ArrayList supportedAdapters = new ArrayList();

        // Support is checked once here; e.g. if only the Conscrypt adapter reports support,
        // socketAdapters holds just that one, and sockets it does not match get no TLS extensions.
        for (Object value : (ArrayList) allAdapters) {
            Object candidate = value;
            if (((SocketAdapter) value).isSupported()) {
                supportedAdapters.add(candidate);
            }
        }
        this.socketAdapters = supportedAdapters;
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        CertificateChainCleaner result = null;
        X509TrustManagerExtensions extensions = null;
        // An IllegalArgumentException from this constructor leaves extensions null, so the basic
        // cleaner built from the trust manager's root index is used instead.
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException e) {
            // trust manager not supported by the extensions; fall back to the basic cleaner
        }
        if (extensions != null) {
            result = new AndroidCertificateChainCleaner(trustManager, extensions);
        }
        if (result == null) {
            return new BasicCertificateChainCleaner(buildTrustRootIndex(trustManager));
        }
        return result;
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        // A linear search for the first adapter that matches this socket; when several match, the
        // list order decides which one wins.
        Iterator<SocketAdapter> it = this.socketAdapters.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((SocketAdapter) next).matchesSocket(sslSocket)) {
                break;
            }
        }
        SocketAdapter tlsSocketAdapter = (SocketAdapter) next;
        // With no matching adapter, the socket is left unconfigured and no error is raised.
        if (tlsSocketAdapter != null) {
            tlsSocketAdapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        // Uses the same first-match search as configureTlsExtensions over the same adapter list.
        Iterator<SocketAdapter> it = this.socketAdapters.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((SocketAdapter) next).matchesSocket(sslSocket)) {
                break;
            }
        }
        SocketAdapter tlsSocketAdapter = (SocketAdapter) next;
        if (tlsSocketAdapter != null) {
            return tlsSocketAdapter.getSelectedProtocol(sslSocket);
        }
        // No adapter matched, so no protocol can be reported.
        return null;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isCleartextTrafficPermitted(String hostname) {
        // The answer comes from the platform network security policy for this host.
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
