/*
 * Holds the Android context, data store and session store for a request. Alongside them sits
 * static state shared by every instance: one Random, a pool object and a default decoder.
 */
package app.storage2;

import android.content.Context;

import checks.Intrinsics;
import datastore.DataStore;
import decoding.Decoder;
import helpers.Defaults;
import session.SessionStore;

import java.util.Random;

public class RequestContext {
    public static final Random random = new Random();
    public static Intrinsics bufferPool = new Intrinsics(8);
    /**
     * Taken from Defaults once, when the class loads.
     */
    public static Decoder defaultDecoder = Defaults.decoder;

    public final DataStore dataStore;
    public final Context context;
    public final SessionStore sessionStore;

    public RequestContext(Context context, DataStore dataStore, SessionStore sessionStore,
        long operationTimeOut) {
        this.context = context;
        this.dataStore = dataStore;
        this.sessionStore = sessionStore;
    }
}
