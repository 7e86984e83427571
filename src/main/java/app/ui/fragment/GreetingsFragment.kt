/*
 * Greets the signing-in user by first name while app initialization runs, then moves on to the
 * next activity. The view is bound by hand in onCreateView, animated and subscribed to EventBus in
 * onViewCreated, and onDestroyView unsubscribes and drops the binding, so binding is only non-null
 * between those calls. When an "application_init" event arrives and AppInitializer reports
 * initialization done, showSuccessAndNavigate shows the success text and, 1.5 seconds later, opens
 * provider selection for a sign-up or the home screen otherwise.
 */
package app.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import account.UserDisplay
import com.github.ybq.android.spinkit.SpinKitView
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.HomeActivityNew
import com.fennotra.framex.ui.activity.OnboardingProviderSelectionActivity
import com.fennotra.framex.ui.activity.SignInActivity
import databinding.GreetingBinding
import app.di.AppComponent
import events.AnalyticsEventBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import onboarding.SignUpTimer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import registry.ComponentRegistry
import app.init.AppInitializer
import java.util.Objects

/**
 * View to greet the user and to wait for initialization
 *
 * Greeting text is shown along with a progress indicator
 * until initialization completes
 *
 * Checks user's account and addresses him by his first name.
 *
 * Only to be used by [SignInActivity]
 */

class GreetingsFragment : BaseDialogFragment2() {

    /**
     * Read as GreetingsFragment.tag; it holds the class's simple name.
     */
    companion object {
        val tag = GreetingsFragment::class.simpleName
    }

    @JvmField
    var binding: GreetingBinding? = null

    /**
     * Built once in init, before the fragment is attached; both places that set the greeting read
     * firstName from this same object.
     */
    val userAccount: UserDisplay

    init {
        // The cast throws ClassCastException if the registry holds a component of another type.
        val userAccountManager = (ComponentRegistry.Holder.INSTANCE.component as AppComponent).detailRepository.get()
        userAccount = userAccountManager.buildUserSnapshot()
    }

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException under any other host activity, and requireNonNull throws if
        // the sign-in subcomponent is not set, so misuse fails at attach time.
        val signInActivity: SignInActivity = activity as SignInActivity
        Objects.requireNonNull(signInActivity.signInSubComponent)
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned root.
        val v = inflater.inflate(R.layout.fragment_greeting, null, false)
        // id tracks the view being looked up so the exception below names the first missing one;
        // e.g. if loader_init is found but txt_greeting is not, id is txt_greeting when control
        // falls through.
        var id = R.id.loader_init
        val loaderInit = ViewBindings.findChildViewById<SpinKitView>(v, R.id.loader_init)
        if (loaderInit != null) {
            id = R.id.txt_greeting
            val txtGreeting = ViewBindings.findChildViewById<TextView>(v, R.id.txt_greeting)
            if (txtGreeting != null) {
                id = R.id.txt_init
                val txtInit = ViewBindings.findChildViewById<TextView>(v, R.id.txt_init)
                if (txtInit != null) {
                    // The layout's root must be a ConstraintLayout, otherwise this cast throws.
                    val root = v as ConstraintLayout
                    binding = GreetingBinding(root, loaderInit, txtGreeting, txtInit)
                    return root
                }
            }
        }
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // Registered in onViewCreated; a late application_init must not reach a destroyed view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Any later binding!! access, such as from showSuccessAndNavigate, throws after this.
        binding = null
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three views start hidden; only the greeting is made visible, after the animation
        // starts.
        binding!!.txtGreeting.text = "Hi " + userAccount.firstName
        binding!!.txtGreeting.visibility = View.INVISIBLE
        binding!!.txtInit.visibility = View.INVISIBLE
        binding!!.loaderInit.visibility = View.INVISIBLE

        val greetingAlpha: ObjectAnimator = ObjectAnimator.ofFloat(
            binding!!.txtGreeting,
            "alpha",
            0f, 1f
        )
        // The greeting fades in over 300 ms, then the init text over 900 ms, so the sequence ends
        // about 1200 ms after start.
        greetingAlpha.setDuration(300)

        val initAlpha: ObjectAnimator = ObjectAnimator.ofFloat(binding!!.txtInit, "alpha", 0f, 1f)
        initAlpha.setDuration(900)
        // This listener receives the callbacks of the second, 900 ms fade.
        initAlpha.addListener(SpinnerAnimatorListener(this))

        val alphaSequence: AnimatorSet = AnimatorSet()
        alphaSequence.playSequentially(greetingAlpha, initAlpha)
        alphaSequence.start()

        binding!!.txtGreeting.visibility = View.VISIBLE

        // EventBus rejects registering the same subscriber twice, so the check keeps a re-created
        // view from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        analytics.logEvent("sign_in_greetings_presented")
    }

    /**
     * Reached from onInitEvent on the main thread; resets the greeting, shows the success message
     * and hides the loader before navigating.
     */
    fun showSuccessAndNavigate() {
        binding!!.txtGreeting.text = "Hi " + userAccount.firstName
        binding!!.txtGreeting.visibility = View.VISIBLE
        binding!!.txtInit.setText(R.string.init_success_msg)
        binding!!.txtInit.visibility = View.VISIBLE
        binding!!.loaderInit.visibility = View.INVISIBLE
        // lifecycleScope cancels this coroutine if the fragment is destroyed during the 1500 ms
        // wait, so no navigation happens then.
        lifecycleScope.launch {
            delay(1500)
            // activity is null once the fragment is detached, and the is check skips navigation in
            // that case too.
            if (activity is SignInActivity) {
                val signInActivity: SignInActivity = activity as SignInActivity
                Logger2.log("launching provider selection...")
                if (signInActivity.isSignUp) {
                    val intent = Intent(signInActivity, OnboardingProviderSelectionActivity::class.java)
                    val launchIntent: Intent = signInActivity.intent
                    // Forward deep links to the provider selection screen
                    when (val action = launchIntent.action) {
                        Intent.ACTION_VIEW -> {
                            intent.action = action
                            intent.data = launchIntent.data
                        }
                    }
                    signInActivity.startActivity(intent)
                    signInActivity.finish()
                    // Both timings are logged after finish() is requested; they run from
                    // SignUpTimer.startTime and from the activity's greetingsStartTime up to now.
                    signInActivity.analyticsLoggerNew.logTiming(
                        "to_signup_complete",
                        System.currentTimeMillis() - SignUpTimer.startTime
                    )
                    signInActivity.analyticsLoggerNew.logTiming(
                        "greetings_success",
                        System.currentTimeMillis() - signInActivity.greetingsStartTime
                    )
                } else {
                    val intent = Intent(signInActivity, HomeActivityNew::class.java)
                    // Clearing the task removes the sign-in screens from the back stack, so back
                    // from home does not return here.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    signInActivity.startActivity(intent)
                    signInActivity.finish()
                }
            }
        }

    }

    /**
     * Delivered on the main thread because it touches views; events with any other name, or
     * arriving before AppInitializer reports initialization, are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitEvent(event: AnalyticsEventBuilder) {
        logger.debug("onInitEvent : " + event.name)
        if (event.name == "application_init"
            && AppInitializer.getInstance().isInitialised()
        ) {
            showSuccessAndNavigate()
        }
    }
}
