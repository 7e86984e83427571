/*
 * Builds an HTTPS GET request from a base URL, query parameters and optional headers, and runs it.
 * buildUrl merges the parameter map into the URL's query string. execute sends the request with
 * fixed timeouts and whatever is in headers at that moment, reads the whole body as UTF-8 text,
 * and returns it with the status code. The connection is always disconnected after the call.
 */
package app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import com.google.firebase.crashlytics.internal.network.HttpResponse;

/**
 * The params map is read at execute time, so changes made to it after construction affect the URL
 * that is sent.
 */
public class HttpGetRequest {
    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap<>();
    }

    public final String buildUrl(String url, Map<String, String> urlParams) {
        StringBuilder getParams = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> iterator = urlParams.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            // Keys and values are appended as given. A null value becomes an empty value, so the
            // key is still sent.
            getParams.append(entry.getKey()).append("=").append(entry.getValue() != null ? entry.getValue() : "");
            if (iterator.hasNext()) {
                getParams.append("&");
            }
        }
        String urlParamsAppended = getParams.toString();
        // With no parameters the base URL is returned unchanged, so no stray "?" is added.
        if (urlParamsAppended.isEmpty()) {
            return url;
        }

        boolean urlContainsQuestionMark = url.contains("?");
        if (urlContainsQuestionMark) {
            return !url.endsWith("&") ? url + "&" + urlParamsAppended : url + urlParamsAppended;
        } else {
            return url + "?" + urlParamsAppended;
        }
    }

    public HttpResponse execute() throws IOException {
        String urlParamsAppended = buildUrl(url, params);
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", "GET Request URL: " + urlParamsAppended, null);
        }
        URL url = new URL(urlParamsAppended);
        // The cast requires an https URL. Any other scheme fails here before a request is made.
        HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
        try {
            int readTimeOutMilliSecs = 10000;
            int connectTimeOutMilliSecs = 10000;
            urlConnection.setReadTimeout(readTimeOutMilliSecs);
            urlConnection.setConnectTimeout(connectTimeOutMilliSecs);
            urlConnection.setRequestMethod("GET");

            // headers starts empty. Callers must fill it before calling execute.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }

            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            String responseStr = null;
            InputStream responseStream = null;

            try {
                responseStream = urlConnection.getInputStream();
                if (responseStream != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
                    char[] chars = new char[8192];
                    StringBuilder readChars = new StringBuilder();
                    // Reads in 8192-char chunks until end of stream, so bodies of any length are
                    // collected in full.
                    for (int numChars; (numChars = br.read(chars)) != -1; ) {
                        readChars.append(chars, 0, numChars);
                    }
                    responseStr = readChars.toString();
                }
            } finally {
                if (responseStream != null) {
                    responseStream.close();
                }
            }

            return new HttpResponse(responseCode, responseStr);

        } finally {
            urlConnection.disconnect();
        }

    }

    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> headers;
}
