/*
 * Holds six views of one screen as read-only constructor properties. @JvmField lets Java callers
 * read them as public fields instead of through getters, and getRoot returns the root property.
 */
package app.layoutbinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.material.button.MaterialButton

/** View binding of fragment_signin. */
class SignInBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val fbLoginButton: MaterialButton,
    @JvmField val googleLoginButton: MaterialButton,
    @JvmField val skipButton: MaterialButton,
    @JvmField val optionsContainer: ConstraintLayout,
    @JvmField val spinnerView: SpinKitView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
