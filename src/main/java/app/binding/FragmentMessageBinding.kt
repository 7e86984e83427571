/*
 * The caller hands in the views of one onboarding message screen, already found. @JvmField makes
 * each of them a plain public field for Java callers instead of a getter.
 */
package app.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.fennotra.framex.ui.custom.TyperTextView
import com.google.android.material.button.MaterialButton

/** View binding of fragment_onboarding_msg. */
class FragmentMessageBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val continueButton: MaterialButton,
    @JvmField val constraintLayout: ConstraintLayout,
    @JvmField val guideLine: Guideline,
    @JvmField val messageText: TyperTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
