/*
 * Builds the onboarding message screen from its layout and keeps the display on while that view
 * exists. If the stored onboarding_last_visit_version is 2 or more, it goes straight to sign-in;
 * otherwise it wires click listeners and observes the view model's query and searching LiveData.
 * The view model comes from the host activity's subcomponent in onAttach, so onAttach must run
 * before onCreateView. navigateToSignIn starts SignInActivity with an onboarding flag, forwards a
 * VIEW deep link, and finishes the host activity.
 */
package app.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.OnboardingActivityNew
import com.fennotra.framex.ui.activity.SignInActivity
import com.fennotra.framex.ui.custom.TyperTextView
import app.binding.FragmentMessageBinding
import app.di.AppComponent
import app.leaderboard.QueryAccumulatorViewModel
import app.leaderboard.startOnboarding
import app.listeners.ClickHandler2
import app.listeners.SwitchingObserver
import app.listeners.ViewClickDispatcher
import preferences.PrefsInitTask
import onboarding.SignUpTimer
import kotlinx.coroutines.launch

class OnboardingMessageFragment : BaseDialogFragment() {

    @JvmField
    var shownAt: Long = 0

    /**
     * Set only when all three required views are found in onCreateView and cleared in
     * onDestroyView, so the !! uses assume a live view.
     */
    @JvmField
    var binding: FragmentMessageBinding? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is OnboardingActivityNew and its subcomponent
        // is a LoginSubcomponent.
        val activity = this.activity as OnboardingActivityNew
        val injector = activity.onboardingSubComponent as AppComponent.LoginSubcomponent
        viewModel = injector.loginProvider.get()
    }

    /**
     * get the View hierarchy
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, no container's layout params are applied to the root.
        val view = inflater.inflate(R.layout.fragment_onboarding_msg, null, false)

        // missingId moves ahead before each lookup, so the exception at the end names the first
        // view not found; for example, a missing guideline reports guideline_msg_start.
        var missingId = R.id.btn_get_started
        val getStartedButton =
            ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_get_started)
        if (getStartedButton != null) {
            // The same ConstraintLayout serves as both root and constraintLayout in the binding.
            val layout = view as ConstraintLayout
            missingId = R.id.guideline_msg_start
            val guideLine = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_msg_start)
            if (guideLine != null) {
                missingId = R.id.txt_message
                val messageView = ViewBindings.findChildViewById<TyperTextView>(view, R.id.txt_message)
                if (messageView != null) {
                    binding = FragmentMessageBinding(
                        root = layout, continueButton = getStartedButton,
                        constraintLayout = layout,
                        guideLine = guideLine,
                        messageText = messageView,
                    )

                    // Hidden on both branches, before the version check.
                    getStartedButton.visibility = View.GONE

                    // An unset key reads as 0, which takes the message-screen branch.
                    val onboardingVersion = PrefsInitTask.getInstance().appPreferences.sharedPreferences
                        .getInt("onboarding_last_visit_version", 0)

                    // A stored value of 2 or 5 skips straight to sign-in; 0 and 1 show the message
                    // screen.
                    if (onboardingVersion >= 2) {
                        navigateToSignIn()
                    } else {
                        binding!!.continueButton.setOnClickListener(ClickHandler2(this, 18))

                        // Bound to viewLifecycleOwner, so these observers stop when the view is
                        // destroyed.
                        viewModel.queryLiveData.observe(viewLifecycleOwner, ScreenObserver(this, 2))
                        viewModel.isSearching.observe(viewLifecycleOwner, SwitchingObserver(this, 6))
                        binding!!.constraintLayout.setOnClickListener(ViewClickDispatcher(this, 15))
                    }

                    // reset the view model's query state and start its work
                    // This reset and the onboarding coroutine run on both branches, even after
                    // sign-in has been started.
                    QueryAccumulatorViewModel.lastSearchTime = System.currentTimeMillis()
                    // These writes happen after the observers are registered, so on the message
                    // branch they receive an empty query and false.
                    viewModel.pendingQuery = ""
                    viewModel.queryLiveData.value = ""
                    viewModel.isSearching.value = false
                    // Runs in viewModelScope, so startOnboarding is not cancelled when this view
                    // goes away, only when the view model is cleared.
                    viewModel.viewModelScope.launch {
                        viewModel.startOnboarding()
                    }
                    return binding!!.root
                }
            }
        }
        // Reached only when a required view is missing; getResourceName turns the ID into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addFlags in onViewCreated, so the keep-screen-on flag lasts exactly as long
        // as this view.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        analytics.logOnboarding("msg_begin", null)
    }

    fun navigateToSignIn() {
        val context = context
        val intent = Intent(context, SignInActivity::class.java)
        val parent = requireActivity().intent
        val bundle = bundleOf("onboarding" to true)
        // The sign-up starts here; the greeting logs the time it took.
        SignUpTimer.startTime = System.currentTimeMillis()
        intent.putExtras(bundle)
        val action = parent.action
        // Only a VIEW intent's action and data are copied, so a deep link that opened onboarding
        // reaches SignInActivity; any other action is dropped.
        if (action != null && action == Intent.ACTION_VIEW) {
            intent.action = action
            intent.data = parent.data
        }
        startActivity(intent)
        // Finishing the host removes onboarding from the back stack after sign-in starts.
        activity?.finish()
    }

    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: QueryAccumulatorViewModel

    companion object {
        /**
         * Nullable because simpleName can be null for anonymous classes; here it holds the class
         * name.
         */
        @JvmField
        val TAG: String? = OnboardingMessageFragment::class.simpleName
    }
}
