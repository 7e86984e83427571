/*
 * Bundles unrelated helpers in one stateless class. Its instance methods implement several
 * single-method interfaces: a flag value supplier, a component factory for the auth registrar, a
 * record-to-sorted-keys mapper, a key-pair generator factory, and a feature callback that installs
 * crash handling and uploads saved shield reports. It also edits view flags by reflection. The
 * companion holds attribute id arrays, several shared instances, the cached reflection state, and
 * static helpers for sets, stream sinks and sources, integer ranges, coroutine start-up and
 * interception, and small numeric and text checks. Only the view-flag path shares state, through
 * viewFlagsFetched and viewFlagsField, so its field lookup is attempted once and reused
 * afterwards.
 */
package app.misc

import android.graphics.Matrix
import android.util.Log
import android.view.View
import androidx.appcompat.widget.u0_2
import androidx.lifecycle.t0_2
import collections.ArrayCollections
import collections.CollectionOps
import collections.EmptyList
import collections.EmptySet
import com.facebook.stetho.R
import com.google.firebase.auth.FirebaseAuthRegistrar
import components.ComponentContainer
import components.ComponentFactory
import continuations.BaseContinuation
import continuations.ContinuationImpl
import coroutines.Continuation
import coroutinecontext.ContinuationInterceptor
import coroutinecontext.EmptyCoroutineContext
import crash.CrashHandler
import defaults.DefaultValue
import features.FeatureManager
import features.Utility
import flags.FlagStore
import functions.Lambda2
import intrinsics.CoroutineSingletons
import intrinsics.CreatedContinuation
import intrinsics.CreatedRestrictedContinuation
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Field
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Collections
import jobs.CompletableJob
import jobs.CompletedExceptionally
import app.coroutines.Job
import jobs.JobImpl
import mapping.Mapper
import maps.MapSizing
import model.DataRecord
import org.json.JSONException
import org.json.JSONObject
import ranges.IntInterval
import ranges.IntSteps
import reports.InstrumentData
import reports.ShieldReportFilter
import reports.UploadCallback
import scopes.ScopedCoroutine
import sdk.ApiRequest
import sdk.ApiRequestBatch
import sdk.SdkCore
import sdk.UserSettings
import shared.ReportDirs
import shared.ValueSupplier
import shield.ShieldState
import sorting.AttributeComparator
import state.JobStates
import streams.BufferedSink
import streams.BufferedSource
import streams.InputStreamSource
import streams.OutputStreamSink
import streams.RealBufferedSink
import streams.RealBufferedSource
import streams.Sink
import streams.SocketTimeout
import streams.Source
import streams.Timeout
import streams.TimeoutSink
import streams.TimeoutSource
import symbols.Symbol
import tasks.Task
import tasks.TaskContinuation
import text.Strings
import util.EngineFactory
import util.ThrowableUtils

/**
 * Holds no instance fields, so every instance behaves the same whichever interface it is used
 * through.
 */
open class SharedUtils() : EngineFactory, ValueSupplier, FeatureManager.Callback, TaskContinuation, ComponentFactory, Mapper {

    /**
     * The argument is ignored; this simply delegates to the no-argument constructor.
     */
    constructor(media: android.support.v4.media.a_2?) : this()

    /**
     * Reads the current long from FlagStore.INSTANCE and narrows it with toInt, so only the low 32
     * bits survive; for example 4294967297 becomes 1.
     */
    override fun get(): Any? {
        return FlagStore.INSTANCE
            .get()
            .longValue()
            .toInt()

    }

    /**
     * Passes the container straight to the auth registrar's component lambda and returns whatever
     * it builds, unchanged.
     */
    override fun create(container: ComponentContainer?): Any? {

       return FirebaseAuthRegistrar.`_lambda$getComponents$0`(container)

    }
    
    /**
     * The argument must be a DataRecord, otherwise the cast throws ClassCastException; its
     * attribute keys are sorted with a comparator built from that same record.
     */
    override fun apply(o1: Any?): Any? {
        val record = o1 as DataRecord
        var list: List<*>? = null
        val map = record.attributes()
        if (map != null) {
            list = CollectionOps.sortedWith(
                CollectionOps.toList(map.keys),
                AttributeComparator<String>(record)
            )
        }
        // A record without an attribute map yields EmptyList.INSTANCE rather than null, so callers
        // always get a list.
        return list ?: EmptyList.INSTANCE

    }

    /**
     * A non-null provider is used for the lookup, otherwise the default provider search by
     * algorithm name; an unknown algorithm name throws NoSuchAlgorithmException either way.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(
        s: String?,
        provider: Provider?
    ): Any? {
      return provider?.let{ KeyPairGenerator.getInstance(s, it) }
            ?: KeyPairGenerator.getInstance(s)
    }

    /**
     * Runs crash-handling setup only when the feature check reports true: it sends pending
     * reports, installs the crash handler once, and then, if CrashShield is on, batches saved
     * shield reports for upload and marks the shield as enabled.
     */
    override fun onCompleted(z: Boolean) {
        if (!z) return

        val manager = CrashHandler.manager

        // Both steps run under the manager's lock, so report sending and handler installation
        // cannot interleave with other code locking the same manager.
        synchronized(manager) {
            if (UserSettings.autoLogEnabled()) {
                manager.sendPendingReports()
            }

            // The handler is installed at most once; a second call only logs a warning and leaves
            // the current default handler in place.
            if (CrashHandler.instance != null) {
                Log.w(
                    CrashHandler.TAG,
                    "Already enabled!"
                )
            } else {
                // The previous default handler is handed to the new one before the new one
                // replaces it as the process-wide default.
                val handler = CrashHandler(Thread.getDefaultUncaughtExceptionHandler(), null)
                CrashHandler.instance = handler
                Thread.setDefaultUncaughtExceptionHandler(handler)
            }
        }

        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
            t0_2.d = true
            // Uploads happen only when automatic logging is on and data processing is not
            // restricted; otherwise the saved files are left untouched.
            if (UserSettings.autoLogEnabled() && !Utility.isDataProcessingRestricted()) {
                val dir = ReportDirs.reportDir()
                // A missing report directory gives an empty array, so the loop runs zero times and
                // no batch is sent.
                val files: Array<File> = dir?.listFiles(ShieldReportFilter.INSTANCE) ?: arrayOf()
                val requests = ArrayList<ApiRequest>()
                for (file in files) {
                    val data = InstrumentData.Loader.load(file)
                    // Files whose loaded data is not valid are skipped without a request.
                    if (data.isValid()) {
                        val payload = JSONObject()
                        // A JSONException drops only this file's request; the remaining files are
                        // still processed.
                        try {
                            payload.put("crash_shield", data.toString())
                            val factory = ApiRequest.factory
                            // The endpoint path is the application id followed by "/instruments",
                            // for example "123/instruments".
                            val path = String.format("%s/instruments", SdkCore.applicationId())
                            requests.add(factory.newPostRequest(null, path, payload, UploadCallback(data)))
                        } catch (e: JSONException) {
                        }
                    }
                }
                // An empty request list sends nothing, so no empty batch is ever executed.
                if (!requests.isEmpty()) {
                    val batch = ApiRequestBatch(requests)
                    ApiRequest.factory.executeBatchAsync(batch)
                }
            }
            // The shield is marked enabled even when uploads were skipped by settings or
            // restriction.
            ShieldState.enabled = true
        }
        FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)

    }

    override fun then(task: Task?): Any? {
        return 403
    }



    /**
     * Replaces the visibility bits (0x0C) of the view's mViewFlags, looking the
     * field up by reflection on first use.
     */
    open fun setViewVisibilityFlags(view: View, visibility: Int) {

        // The fetched flag is set whether or not the lookup succeeded, so a missing field is not
        // searched for again and later calls change nothing.
        if (!viewFlagsFetched) {
            try {
                View::class.java.getDeclaredField("mViewFlags").also { viewFlagsField = it }.isAccessible = true
            } catch (e: NoSuchFieldException) {

                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")

            }

            viewFlagsFetched = true
        }

        viewFlagsField?.let { field ->
            try {
                val mViewFlags = field.getInt(view)
                // Visibility is OR-ed in without masking, so callers must pass a value within 0xC;
                // for flags 0x4004 and visibility 0x8 the result is 0x4000 | 0x8 = 0x4008.
                field.setInt(view, mViewFlags and 0xC.inv() or visibility)
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    open fun clearViewState(view: View) {
        throw NullPointerException()
    }

    open fun setViewFloat(view: View, f1: Float) {
        throw NullPointerException()
    }

    open fun setViewBounds(view: View, i: Int, i1: Int, i2: Int, i3: Int) {
        throw NullPointerException()
    }

    open fun transformToGlobal(view: View, matrix: Matrix) {
        throw NullPointerException()
    }

    open fun transformToLocal(view: View, matrix: Matrix) {
        throw NullPointerException()
    }

    open fun saveViewState(view: View) {
        throw NullPointerException()
    }

    open fun getViewFloat(view: View): Float {
        throw NullPointerException()
    }

    companion object {


        @JvmField
        val colorAttributes = intArrayOf(
            android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha,
            com.fennotra.framex.R.attr.lStar
        )

        @JvmField
        val fontProviderAttributes = intArrayOf(
            R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery,
            com.fennotra.framex.R.attr.fontProviderSystemFontFamily
        )


        @JvmField
        val fontAttributes = intArrayOf(
            android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings,
            R.attr.fontWeight, R.attr.ttcIndex
        )

        @JvmField
        val gradientAttributes = intArrayOf(
            android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY,
            android.R.attr.endX, android.R.attr.endY
        )

        @JvmField
        val gradientStopAttributes = intArrayOf(
            android.R.attr.color, android.R.attr.offset
        )

        @JvmField
        val lottieAttributes = intArrayOf(
            com.fennotra.framex.R.attr.lottie_autoPlay, com.fennotra.framex.R.attr.lottie_cacheComposition,
            com.fennotra.framex.R.attr.lottie_colorFilter,
            com.fennotra.framex.R.attr.lottie_enableMergePathsForKitKatAndAbove,
            com.fennotra.framex.R.attr.lottie_fallbackRes, com.fennotra.framex.R.attr.lottie_fileName,
            com.fennotra.framex.R.attr.lottie_ignoreDisabledSystemAnimations,
            com.fennotra.framex.R.attr.lottie_imageAssetsFolder, com.fennotra.framex.R.attr.lottie_loop,
            com.fennotra.framex.R.attr.lottie_progress, com.fennotra.framex.R.attr.lottie_rawRes,
            com.fennotra.framex.R.attr.lottie_renderMode, com.fennotra.framex.R.attr.lottie_repeatCount,
            com.fennotra.framex.R.attr.lottie_repeatMode, com.fennotra.framex.R.attr.lottie_scale,
            com.fennotra.framex.R.attr.lottie_speed, com.fennotra.framex.R.attr.lottie_url
        )

        /**
         * These four are separate objects that behave identically, since the class has no state;
         * they differ only by identity.
         */
        @JvmField
        val INSTANCE: SharedUtils = SharedUtils()

        @JvmField
        val DEFAULT_INSTANCE = SharedUtils()

        @JvmField
        val NO_OP_LISTENER: TaskContinuation = SharedUtils()

        @JvmField
        val SHARED_INSTANCE = SharedUtils()

        @JvmField
        val NULL_VALUE = Symbol("NULL", 12)

        @JvmField
        val emptyInstance = DefaultValue()


        /**
         * Becomes true after the first lookup attempt, successful or not, and from then on
         * setViewVisibilityFlags skips reflection.
         */
        @JvmField
        var viewFlagsFetched = false

        /**
         * Stays null when the lookup failed, which turns the flag update into a no-op.
         */
        @JvmField
        var viewFlagsField: Field? = null



        /**
         * Given an object, returns a [Set] containing that single object.
         */
        @JvmStatic
        fun singletonSet(o: Any?): Set<Any?> {
            return Collections.singleton(o)
        }

        /**
         * Constructs a set containing the specified elements.
         * The returned set preserves the element iteration order of the original array.
         */
        @JvmStatic
        fun setOf(vararg elements: Any?): Set<Any?> {
            // Picks the result by size: zero elements give EmptySet.INSTANCE, one gives an
            // immutable singleton, and more give a LinkedHashSet in which duplicates collapse to
            // their first position, so ("a", "b", "a") yields [a, b].
            val set: Set<Any?>
            if (elements.size > 0) {
                val length = elements.size
                if (length != 0) {
                    if (length != 1) {
                        val linked = LinkedHashSet<Any?>(MapSizing.mapCapacity(elements.size))
                        ArrayCollections.addAllTo(elements, linked)
                        set = linked
                    } else {
                        set = singletonSet(elements[0])
                    }
                } else {
                    set = EmptySet.INSTANCE
                }
            } else {
                set = EmptySet.INSTANCE
            }
            return set
        }

        @Throws(IOException::class)
        @JvmStatic
        fun socketSink(socket: Socket): Sink {
            // One SocketTimeout object is passed to both the output-stream sink and the outer
            // wrapper, so both share the same timeout instance.
            val timeout = SocketTimeout(socket)
            val sink = OutputStreamSink(socket.getOutputStream(), timeout)
            return TimeoutSink(timeout, sink)
        }

        @Throws(FileNotFoundException::class)
        @JvmStatic
        fun fileSink(file: File, append: Boolean = false): Sink {
            return OutputStreamSink(FileOutputStream(file, append), Timeout())
        }

        @JvmStatic
        fun source(input: InputStream): Source {
            val source = InputStreamSource(input, Timeout())
            return source
        }

        @Throws(IOException::class)
        @JvmStatic
        fun socketSource(socket: Socket): Source {

            // Mirrors socketSink on the read side: a single SocketTimeout is shared by the inner
            // stream source and its wrapper.
            val timeout = SocketTimeout(socket)
            return TimeoutSource(timeout, InputStreamSource(socket.getInputStream(), timeout))
        }

        @JvmStatic
        fun invokeUninterceptedCoroutine(scope: ScopedCoroutine, o1: Any?, p1: Lambda2<*, *, *>?): Any? {
            val o2 = try {
                @Suppress("UNCHECKED_CAST")
                (p1 as Lambda2<Any?, Any?, Any?>).invoke(o1, scope)
            } catch (e1: Throwable) {
                CompletedExceptionally(e1, false, 2)
            }
            var o3: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
            if (o2 !== o3) {
                val o4 = scope.makeCompletingOnce(o2)
                if (o4 !== JobStates.COMPLETING_WAITING_CHILDREN) {
                    // An exceptional completion is rethrown with its original cause instead of
                    // being returned.
                    if (o4 is CompletedExceptionally) throw o4.cause
                    // A normal completion returns the unboxed final state of the scope.
                    o3 = JobStates.unboxState(o4)
                }
            }
            return o3
        }

        @JvmStatic
        fun withStep(a: IntSteps, i: Int): IntSteps {
            val step = i
            if ((step <= 0)) throw IllegalArgumentException("Step must be positive, was: $step.")
            val a1 = a.first
            val b1 = a.last
            val i1 = a.step

            return IntSteps(a1, b1, if (i1 > 0) i else -i)
        }

        /**
         *  Strips a leading "--" or "-".
         */
        @JvmStatic
        fun stripDashes(s: String?): String? {
            // Removes at most one prefix, so "--x" becomes "x", "---x" becomes "-x", "-" becomes
            // "", and null stays null.
            var s: String? = s
            if (s == null) return null
            if (s.startsWith("--")) {
                s = s.substring(2, s.length)
            } else if (s.startsWith("-")) {
                s = s.substring(1, s.length)
            } else {
                s = s
            }
            return s
        }

        @JvmStatic
        fun untilRange(i: Int, i1: Int): IntInterval {
            return if (i1 <= Int.MIN_VALUE) IntInterval.EMPTY else IntInterval(i, i1 - 1)
        }

        @JvmStatic
        fun emptyDeferred(job: Job?, i: Int): CompletableJob {
            return JobImpl(if ((i and 1) != 0) null else job)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun fileAppendSink(file: File): Sink {

            return OutputStreamSink(FileOutputStream(file, true), Timeout())
        }

        @JvmStatic
        fun bufferSink(sink: Sink): BufferedSink {
            return RealBufferedSink(sink)
        }

        @JvmStatic
        fun bufferSource(source: Source): BufferedSource {
            return RealBufferedSource(source)
        }

        @JvmStatic
        fun checkRadix(i: Int): Int {
            if (!(2 <= i && i < 37)) throw java.lang.IllegalArgumentException(
                u0_2.e("radix ", i, " was not in valid range ").append(
                    IntInterval(
                        2,
                        36
                    )
                ).toString()
            )
            return i
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable?, e1: Throwable?) {
            if (closeable != null) {
                if (e1 == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (e2: Throwable) {
                        ThrowableUtils.addSuppressed(e1, e2)
                    }

                }
            }
        }

        @JvmStatic
        fun coerceIn(i: Int, i1: Int, i2: Int): Int {
            if (i1 > i2) throw java.lang.IllegalArgumentException("Cannot coerce value to an empty range: maximum $i2 is less than minimum $i1.")
            return if (i < i1) i1 else if (i > i2) i2 else i
        }

        /** Creates a coroutine that runs [p1] with receiver [o1] and resumes [completion].  */
        @JvmStatic
        fun createCoroutine(
            p1: Lambda2<*, *, *>,
            o1: Any?,
            completion: Continuation<Any?>
        ): Continuation<*> {
            // A BaseContinuation lambda builds its own continuation; any other lambda gets a
            // created wrapper, which is the restricted kind when the completion's context is
            // EmptyCoroutineContext.INSTANCE and otherwise carries that context.
            val tb: Continuation<*> = when (p1) {
                is BaseContinuation -> p1.create(o1, completion)
                else -> {
                    val f = completion.context()
                    if (f === EmptyCoroutineContext.INSTANCE) CreatedRestrictedContinuation(
                        completion,
                        p1,
                        o1
                    ) else CreatedContinuation(
                        completion,
                        f,
                        p1,
                        o1
                    )
                }
            }
            return tb
        }

        @JvmStatic
        fun intRangeOf(i: Int, i1: Int): IntSteps {
            val steps = IntSteps(i, i1, -1)
            return steps
        }

        @JvmStatic
        fun charsEqual(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if ((c1 == c2)) return true
            if (!ignoreCase) return false
            val upper1 = Character.toUpperCase(c1)
            val upper2 = Character.toUpperCase(c2)
            return (upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(
                upper2
            ))
        }

        @JvmStatic
        fun stackTraceString(e1: Throwable): String {
            var e: Throwable? = e1
            while (e != null) {
                if (e is UnknownHostException) {
                    return ""
                }
                e = e.cause
            }
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e1.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        @JvmStatic
        fun hashSetOf(vararg elements: Any?): HashSet<Any?> {
            val set = HashSet<Any?>(MapSizing.mapCapacity(elements.size))
            ArrayCollections.addAllTo(elements, set)
            return set
        }

        @JvmStatic
        fun intercepted(c1: Continuation<Any?>): Continuation<Any?> {
            var c: Continuation<Any?> = c1
            val impl: ContinuationImpl? = c1 as? ContinuationImpl
            if (impl != null) {
                val cached = impl.intercepted
                if (cached == null) {
                    // Look up the interceptor in the context
                    val context = impl.context!!
                    val interceptor = context.get(ContinuationInterceptor.Key.INSTANCE)
                    // Without an interceptor in the context, the continuation itself is cached and
                    // returned.
                    c = if (interceptor == null) impl else interceptor.interceptContinuation(impl)
                    impl.intercepted = c
                } else {
                    c = cached
                }
            }

            return c
        }

        @JvmStatic
        fun isSocketNameFailure(e1: AssertionError): Boolean {

            // Needs both a non-null cause and a message containing "getsockname failed"; a null
            // message yields false.
            return e1.cause != null && e1.message?.let { message ->
                Strings.contains(
                    message,
                    "getsockname failed",
                    false,
                    2
                )
            } ?: false

        }

        @JvmStatic
        fun isWhitespaceOrSpace(c1: Char): Boolean {
            return Character.isWhitespace(c1) || Character.isSpaceChar(c1)
        }

        @JvmStatic
        fun linkedSetOf(vararg elements: Any?): LinkedHashSet<Any?> {
            val set = LinkedHashSet<Any?>(MapSizing.mapCapacity(elements.size))
            ArrayCollections.addAllTo(elements, set)
            return set
        }

        @JvmStatic
        fun roundToInt(f1: Float): Int {
            require(!java.lang.Float.isNaN(f1)) { "Cannot round NaN value." }
            return java.lang.Math.round(f1)
        }

        // Zigzag decoding: maps 0, 1, 2, 3, ... back to 0, -1, 1, -2, ...
        @JvmStatic
        fun zigzagDecodeInt(i: Int): Int {
            return (i ushr 1) xor -(i and 1)
        }

        @JvmStatic
        fun zigzagDecodeLong(l: Long): Long {
            return (l ushr 1) xor -(l and 1L)
        }
    }

}
