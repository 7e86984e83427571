package net.ralmero;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import certs.BasicCertificateChainCleaner;

import http.Protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kt.Intrinsics;

import tls.AndroidCertificateChainCleaner;
import tls.AndroidSocketAdapter;
import tls.BouncyCastleSocketAdapter;
import tls.ConscryptSocketAdapter;
import tls.PlatformSocketAdapter;
import tls.TlsSocketAdapter;
import tls.TlsSocketAdapterFactory;

/**
 * Delegates TLS extension setup and protocol lookup to the first supported adapter that matches
 * the socket.
 */
public final class AndroidTlsPlatform extends ProtocolUtil {
    public static final AndroidTlsPlatform INSTANCE = null;

    /**
     * True only on Android at API level 29 or higher.
     */
    public static final boolean supportsAlpn = ProtocolUtil.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;

    public final List<TlsSocketAdapter> socketAdapters;

    public AndroidTlsPlatform() {
        boolean useAndroidAdapter;
        TlsSocketAdapter androidAdapter;
        TlsSocketAdapter[] platformSpecificAdapters = new TlsSocketAdapter[4];
        // The Android adapter is used only on a Dalvik VM at API 29 or higher. Otherwise its slot
        // holds null.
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
        PlatformSocketAdapter.Companion companion = PlatformSocketAdapter.Companion;
        TlsSocketAdapterFactory.Factory factory = PlatformSocketAdapter.factory;
        platformSpecificAdapters[1] = new TlsSocketAdapterFactory(factory);
        TlsSocketAdapterFactory.Factory factory2 = ConscryptSocketAdapter.factory;
        platformSpecificAdapters[2] = new TlsSocketAdapterFactory(factory2);
        TlsSocketAdapterFactory.Factory factory3 = BouncyCastleSocketAdapter.factory;
        platformSpecificAdapters[3] = new TlsSocketAdapterFactory(factory3);
        List allAdapters = com.google.gson.internal.a_2.w(platformSpecificAdapters);
        // Keeps only adapters whose isSupported is true, in list order: Android, platform,
        // Conscrypt, BouncyCastle. That order decides which adapter wins the matchesSocket search.
        ArrayList supportedAdapters = new ArrayList();

        for (Object value : (ArrayList) allAdapters) {
            Object candidate = value;
            if (((TlsSocketAdapter) value).isSupported()) {
                supportedAdapters.add(candidate);
            }
        }
        this.socketAdapters = supportedAdapters;
    }

    @Override
    public android.support.v4.media.c_2 buildCertificateChainCleaner(X509TrustManager trustManager) {
        android.support.v4.media.c_2 result = null;
        X509TrustManagerExtensions extensions = null;
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException e) {
            // trust manager not supported by the extensions; fall back to the basic cleaner
        }
        if (extensions != null) {
            result = new AndroidCertificateChainCleaner(trustManager, extensions);
        }
        // result is null only when the extensions constructor threw.
        if (result == null) {
            return new BasicCertificateChainCleaner(buildTrustRootIndex(trustManager));
        }
        return result;
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) throws IOException, NoSuchMethodException {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        // Uses the first adapter, in list order, that matches the socket. With no match the socket
        // is left unconfigured and no exception is thrown.
        Iterator<TlsSocketAdapter> it = this.socketAdapters.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((TlsSocketAdapter) next).matchesSocket(sslSocket)) {
                break;
            }
        }
        TlsSocketAdapter tlsSocketAdapter = (TlsSocketAdapter) next;
        if (tlsSocketAdapter != null) {
            tlsSocketAdapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        // Uses the same first-match search as configureTlsExtensions.
        Iterator<TlsSocketAdapter> it = this.socketAdapters.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((TlsSocketAdapter) next).matchesSocket(sslSocket)) {
                break;
            }
        }
        TlsSocketAdapter tlsSocketAdapter = (TlsSocketAdapter) next;
        if (tlsSocketAdapter != null) {
            return tlsSocketAdapter.getSelectedProtocol(sslSocket);
        }
        // No adapter matches this socket, so there is no protocol to report.
        return null;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
