/*
 * Shows Facebook, Google and skip sign-in options and drives Firebase authentication from them.
 * Google results arrive in onActivityResult under request code 9001 and are turned into a Task; on
 * success they become a Firebase credential. Other request codes go to the Facebook
 * CallbackManager, which onViewCreated creates and registers. signInWithCredential links a
 * credential to the current Firebase user or signs in with it; with no credential, it either
 * finishes sign-in for an existing user or signs in anonymously. showLoading and hideLoading swap
 * the spinner and options and share the snackbar field; every UI helper needs a live binding.
 */
package app.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.SignInActivity
import app.auth.AuthCompleteListener
import app.di.AppComponent
import app.listeners.NavigationClickListener
import app.listeners.ViewClickDispatcher
import app.layoutbinding.SignInBinding
import registry.ComponentRegistry

class SignInFragment : BaseDialogFragment() {
    /**
     * Created in onViewCreated, so it must exist before any non-Google activity result arrives.
     */
    lateinit var callbackManager: CallbackManager
    private var binding: SignInBinding? = null
    /**
     * Keeps the last error snackbar; it is indefinite, so it stays until showLoading dismisses it
     * or the user swipes it away.
     */
    private var snackbar: Snackbar? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9001) {
            val result: GoogleSignInResult

            // A missing Intent counts as INTERNAL_ERROR, which is neither cancel nor in-progress,
            // so it ends in showAuthError.
            if ( data == null ) {
                result = GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR )
            } else {
                val status =
                    data.getParcelableExtra<Status>(
                        "googleSignInStatus"
                    )
                val account =
                    data.getParcelableExtra<GoogleSignInAccount>(
                        "googleSignInAccount"
                    )
                // Any account extra means success even if a status extra is present; with no
                // account, the status extra is used, or INTERNAL_ERROR when that is absent too.
                result = if ( account == null ) {
                    GoogleSignInResult(null, status ?: Status.RESULT_INTERNAL_ERROR )
                } else {
                    GoogleSignInResult(account, Status.RESULT_SUCCESS )
                }

            }

            val account = result.signInAccount
            // A null account or a failed status becomes a failed Task holding an ApiException
            // built from that status.
            val task: Task<GoogleSignInAccount> = if (null == account || ! result.status.isSuccess ) {
                Tasks.forException(ApiExceptionUtil.fromStatus( result.status))
            } else {
                Tasks.forResult(account)
            }

            val googleSignInAccount: GoogleSignInAccount
            try {
                // The task is already complete, so getResult does not block; it rethrows the
                // stored ApiException for the catch below.
                googleSignInAccount =
                    task.getResult(ApiException::class.java)!!
                firebaseAuthWithGoogle(googleSignInAccount)
            } catch (e: ApiException) {
                logger.logError(e,
                    TAG + " Google sign in failed"
                )

                // Cancel restores the options and logs sign_in_cancel_google, in-progress shows
                // the spinner, and any other code shows the error snackbar.
                when ( e.statusCode ) {
                    GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                        hideLoading()
                        analytics.logEvent("sign_in_cancel_" + googleProvider)
                    }
                    GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS -> {
                        showLoading()
                    }
                    else -> {
                        showAuthError( googleProvider )
                    }
                }

            }
        } else {
            // Facebook login completes through this manager, which calls the FacebookLoginCallback
            // registered in onViewCreated.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws unless hosted by SignInActivity, and the !! requires its signInSubComponent to be
        // set.
        val activity = this.activity as SignInActivity
        val signInInjector = activity.signInSubComponent!!
    }

    /**
     * get the View hierarchy
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_signin, null, false)
        // Same pattern as onboarding: missingId names the first of the five required views that is
        // absent.
        var missingId = R.id.btn_login_fb
        val fbLoginButton =
            ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_login_fb)
        if (fbLoginButton != null) {
            missingId = R.id.btn_login_google
            val googleLoginButton =
                ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_login_google)
            if (googleLoginButton != null) {
                missingId = R.id.btn_login_skip
                val skipLoginButton =
                    ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_login_skip)
                if (skipLoginButton != null) {
                    missingId = R.id.container_login_options
                    val signInOptionsContainer =
                        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.container_login_options)
                    if (signInOptionsContainer != null) {
                        missingId = R.id.loader_signin
                        val spinnerView = ViewBindings.findChildViewById<SpinKitView>(view, R.id.loader_signin)
                        if (spinnerView != null) {
                            // The spinner is passed positionally as the binding's last argument.
                            binding = SignInBinding(
                                root = view as ConstraintLayout, fbLoginButton = fbLoginButton,
                                googleLoginButton = googleLoginButton,
                                skipButton = skipLoginButton, optionsContainer = signInOptionsContainer, spinnerView
                            )

                            return binding!!.root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Once cleared, any helper that dereferences binding throws, so none may run after the
        // view is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the options visible and the spinner hidden.
        hideLoading()
        // A new CallbackManager is created for each view and registered on the shared
        // LoginManager.
        callbackManager = CallbackManager.Factory.create()
        val instance = LoginManager.getInstance()

        instance.registerCallback(
            callbackManager,
            FacebookLoginCallback(this)
        )

        binding!!.fbLoginButton.setOnClickListener(NavigationClickListener(this, 18))

        val googleOptionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // Requesting the ID token with the web client ID gives firebaseAuthWithGoogle the token it
        // turns into a credential.
        googleOptionsBuilder.requestIdToken( getString( R.string.default_web_client_id ) )
        googleOptionsBuilder.requestEmail()
        val googleOptions = googleOptionsBuilder.build()


        binding!!.googleLoginButton.setOnClickListener(ActionClickListener(this, googleOptions, 3))
        binding!!.skipButton.setOnClickListener(ViewClickDispatcher(this, 17))
        analytics.logEvent("sign_in_presented")
    }

    fun firebaseAuthWithGoogle(googleSignInAccount: GoogleSignInAccount) {
        // The !! throws if the account has no ID.
        logger.logDebug(TAG + " firebaseAuthWithGoogle:" + googleSignInAccount.id!!)
        // Only the ID token is passed; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(googleSignInAccount.idToken, null)
        signInWithCredential(credential, googleProvider)
    }

    fun hideLoading() {
        binding!!.spinnerView.visibility = View.INVISIBLE
        binding!!.optionsContainer.visibility = View.VISIBLE
    }

    /**
     * s is appended to the event name, for example sign_in_error_google.
     */
    fun showAuthError(s: String) {
        snackbar = Snackbar.make(
            binding!!.root,
            R.string.authentication_error_msg,
            Snackbar.LENGTH_INDEFINITE
        )
        // Mode 1 is Snackbar's slide animation.
        snackbar!!.setAnimationMode(1)
        snackbar!!.show()
        hideLoading()

        analytics.logEvent("sign_in_error_" + s)
    }

    fun showLoading() {
        binding!!.spinnerView.visibility = View.VISIBLE
        binding!!.optionsContainer.visibility = View.INVISIBLE
        // An error snackbar from an earlier attempt is cleared when a new attempt starts.
        if ( null != snackbar ) {
            snackbar!!.dismiss()
        }
    }

    /**
     * Every Firebase task started here reports to one AuthCompleteListener carrying provider s.
     * Order of preference: link to the current user, then sign in with the credential. With a null
     * credential, an existing user finishes sign-in without a Firebase call, and no user means
     * anonymous sign-in.
     */
    fun signInWithCredential(credential: AuthCredential?, s: String) {
        showLoading()
        val listener = AuthCompleteListener(this, s)
        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser
        var task: Task<AuthResult>? = null
        if (null != credential) {
            if (null != firebaseUser ) {
                // Linking attaches the credential to the signed-in user, so the user keeps its UID
                // instead of becoming a new account.
                val authResultTask: Task<AuthResult>? = firebaseUser.linkWithCredential(credential)
                if ( null != authResultTask ) {
                    authResultTask.addOnCompleteListener(listener)
                    task = authResultTask
                }
            }

            // With a credential, this runs when there is no current user or linking returned no
            // task.
            if ( null == task ) {
                task = firebaseAuth.signInWithCredential(credential)
                task.addOnCompleteListener(listener)
            }

        }
        // Only a null credential leaves task null here.
        if ( task == null) {
            if ( null != firebaseUser ) {
                // finishSignIn(false) runs only when the host is a SignInActivity; the snapshot
                // and analytics below run either way.
                if ( null != activity && activity is SignInActivity ) {
                    (activity as SignInActivity ).finishSignIn( false )
                }

                // The detail repository comes from the app-wide component held by
                // ComponentRegistry, not from this fragment's subcomponent.
                val manager = (ComponentRegistry.Holder.INSTANCE.component as AppComponent).detailRepository.get()

                val user = manager.buildUserSnapshot()
                logger.logInfo("new user : " + user.photoUrl)
                analytics.logEvent("sign_in_skip_again")
            } else {
                firebaseAuth.signInAnonymously().addOnCompleteListener(listener)
            }
        }
    }
    /**
     * Provider tags are appended to analytics event names; googleProvider yields names such as
     * sign_in_cancel_google.
     */
    @JvmField
    val facebookProvider = "fb"
    @JvmField
    val googleProvider = "google"
    @JvmField
    val anonymousProvider = "anonymous"

    companion object {
        @JvmField
        val TAG: String? = SignInFragment::class.simpleName
    }
}
