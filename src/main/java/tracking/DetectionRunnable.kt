/*
 * Runs one classification pass on a JSON payload. It derives a lowercased string, builds features
 * from the JSON with that string, and derives a key from modelName, owner.d and the string. It
 * then calls i4.c_2.f with the features and that key. The first result is stored under cacheKey;
 * unless it is "other", it is also passed to l4.h_2.a_2.a with modelName and the features.
 */
package tracking

import java.util.Locale
import org.json.JSONObject

internal class DetectionRunnable(
    private val owner: l4.h_2,
    private val json: JSONObject,
    private val modelName: String,
    private val cacheKey: String,
) : Runnable {

    override fun run() {
        if (s4.a_2.b(this)) return

        try {
            val locale = n4.y.m(z3.l_2.b())
            val eye = locale.lowercase(Locale.getDefault())
            val features = l4.a_2.c(json, eye)
            var activityName: String? = null
            if (!s4.a_2.b(l4.h_2::class.java)) {
                try {
                    activityName = owner.d
                } catch (e: Throwable) {
                    s4.a_2.a(e, l4.h_2::class.java)
                }
            }
            val cacheChildKey = l4.a_2.e(modelName, activityName, eye)
            // A null feature set, or a null result on the next line, ends the run before anything
            // is stored.
            if (features == null) return
            val results = i4.c_2.f(2, arrayOf(features), arrayOf(cacheChildKey)) ?: return
            val emotionResult = results[0]

            l4.b_2.a(cacheKey, emotionResult)

            if (emotionResult != "other") {
                l4.h_2.a_2.a(
                    l4.h_2.f,
                    emotionResult,
                    modelName,
                    features,
                )
            }
        } catch (e: Exception) {
            // silently ignore
        } catch (e: Throwable) {
            // Exceptions are dropped without a trace; any other Throwable is handed to s4.a_2.a
            // together with this runnable.
            s4.a_2.a(e, this)
        }
    }
}
