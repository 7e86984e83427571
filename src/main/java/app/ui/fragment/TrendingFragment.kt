/*
 * Shows the home tab's blog cards, trailer section and latest-releases list, and keeps a
 * custom-tabs browser connection ready for the blog links. onAttach takes the home view model from
 * the host activity's subcomponent and builds a trailers view model from it. onCreate creates the
 * BlogLinkLauncher, whose connection callback preloads four category pages. onStart picks a
 * browser package that hosts custom tabs, caches it in CustomTabsPackageCache and binds to it;
 * onStop unbinds and clears the client and session, so each start binds again. onViewCreated wires
 * card clicks and list observers, and opens a trailer once when the activity came from a trailer
 * notification.
 */
package app.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.browser.customtabs.CustomTabsClient
import app.customtabs.BlogLinkLauncher
import app.di.AppComponent
import com.bumptech.glide.RequestManager
import app.home.LatestReleasesAdapter
import json.JsonMapper
import app.layoutbinding.ProviderCardBinding
import app.leaderboard.HomeViewModel
import app.leaderboard.TrailersViewModel
import app.listeners.ClickHandler
import app.listeners.NavigationClickListener
import app.listeners.ViewClickDispatcher
import app.listeners.ListObserver
import app.tabhelper.CustomTabsPackageCache
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.HomeActivityNew
import com.fennotra.framex.ui.activity.TrailersActivityNew
import video.YoutubeVideo
import java.util.ArrayList

internal class TrendingFragment : BaseDialogFragment2() {

  /**
   * Created in onCreate; onStart, onStop and onDestroy all read it, and the fragment lifecycle
   * runs them after onCreate.
   */
  lateinit var customTabActivityHelper: BlogLinkLauncher

  /**
   * Both view models are assigned in onAttach, before onViewCreated observes them.
   */
  private lateinit var trailersVM: TrailersViewModel
  private lateinit var homeDashboardVM: HomeViewModel

  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  @JvmField var binding: ProviderCardBinding? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // The host must be a HomeActivityNew whose component is a DetailSubcomponent; otherwise these
    // casts throw during attach.
    val subComponent = activity as HomeActivityNew
    val subcomponent: AppComponent.DetailSubcomponent =
      subComponent.component as AppComponent.DetailSubcomponent
    homeDashboardVM = subcomponent.actionProvider.get()
    // The trailers view model is built directly around the repository from the router provider,
    // while the home view model comes from its own provider.
    trailersVM = TrailersViewModel(subcomponent.self.router.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Custom Tab
    val blogLinkLauncher = BlogLinkLauncher()
    this.customTabActivityHelper = blogLinkLauncher
    // Cleared again in onDestroy, so the callback stays attached for the fragment's whole created
    // lifetime.
    customTabActivityHelper.connectionCallback = object : BlogLinkLauncher.ConnectionCallback {
      override fun onCustomTabsConnected() {
        logger.d("custom tabs connected. now will start maylaunch")
        // One URL per line; trimIndent drops the blank first and last lines and the shared
        // indentation, so lines() yields exactly four URLs.
        val uris = """
          https://blog.example/category/streaming-guides/
          https://blog.example/category/film-theories/
          https://blog.example/category/cult-classics/
          https://blog.example/category/reviews/
        """

        // Each URL goes into its own Bundle under the custom tabs key for an extra likely URL, the
        // form mayLaunchUrl takes in its list of other likely bundles.
        val uriBundles: ArrayList<Bundle?> = uris.trimIndent()
          .lines()
          .asSequence()
          .map { Uri.parse(it) }
          .map { uri ->
            val bundle = Bundle()
            bundle.putParcelable(
              "android.support.customtabs.otherurls.URL", uri
            )
            return@map bundle
          }.toCollection(ArrayList())

        // Pages can only be warmed up while a client is connected and a session exists
        val helper = customTabActivityHelper
        val session = if (helper.client != null) helper.getSession() else null
        // A null primary URL with only the list hints all four pages without singling one out;
        // with no session the result is logged as false.
        val mayRequestSuccess = session?.mayLaunchUrl(null, null, uriBundles) ?: false
        logger.d("maylaunch request successful : %s", mayRequestSuccess)
      }

      override fun onCustomTabsDisconnected() {
        logger.d("custom tabs disconnected.")
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflated without a parent; the root must be a ConstraintLayout for the cast in the binding
    // constructor.
    val view = inflater.inflate(R.layout.fragment_trending_new, null, false)
    // Each required child view is looked up in turn; the first missing one is reported
    var missingId = R.id.card_blog_classics
    val cardBlogClassics = ViewBindings.findChildViewById<android.view.View>(view, R.id.card_blog_classics) as MaterialCardView?
    if (cardBlogClassics != null) {
      missingId = R.id.card_blog_guide
      val cardBlogGuide = ViewBindings.findChildViewById<android.view.View>(view, R.id.card_blog_guide) as MaterialCardView?
      if (cardBlogGuide != null) {
        missingId = R.id.card_blog_reviews
        val cardBlogReviews = ViewBindings.findChildViewById<android.view.View>(view, R.id.card_blog_reviews) as MaterialCardView?
        if (cardBlogReviews != null) {
          missingId = R.id.card_blog_theories
          val cardBlogTheories = ViewBindings.findChildViewById<android.view.View>(view, R.id.card_blog_theories) as MaterialCardView?
          if (cardBlogTheories != null) {
            missingId = R.id.container_title_trailers
            val containerTitleTrailers =
              ViewBindings.findChildViewById<android.view.View>(view, R.id.container_title_trailers) as ConstraintLayout?
            if (containerTitleTrailers != null) {
              missingId = R.id.list_provider_latest_titles
              val listProviderLatestTitles =
                ViewBindings.findChildViewById<android.view.View>(view, R.id.list_provider_latest_titles) as RecyclerView?
              if (listProviderLatestTitles != null) {
                missingId = R.id.list_trailers
                val listTrailers = ViewBindings.findChildViewById<android.view.View>(view, R.id.list_trailers) as RecyclerView?
                if (listTrailers != null) {
                  missingId = R.id.txt_title_latest_releases
                  val txtTitleLatestReleases =
                    ViewBindings.findChildViewById<android.view.View>(view, R.id.txt_title_latest_releases) as TextView?
                  if (txtTitleLatestReleases != null) {
                    missingId = R.id.txt_title_trailers
                    val txtTitleTrailers = ViewBindings.findChildViewById<android.view.View>(view, R.id.txt_title_trailers) as TextView?
                    if (txtTitleTrailers != null) {
                      // Reached only when all nine children were found; any null lookup falls
                      // through to the throw below.
                      binding = ProviderCardBinding(
                        view as ConstraintLayout, cardBlogClassics, cardBlogGuide, cardBlogReviews,
                        cardBlogTheories, containerTitleTrailers, listProviderLatestTitles, listTrailers,
                        txtTitleLatestReleases, txtTitleTrailers
                      )
                      val glideRequests = Glide.with(requireContext())
                      return binding!!.frame as View
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // missingId holds the id set just before the failed lookup, so the message names the first
    // absent view.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroy() {
    super.onDestroy()
    // Undoes the callback assignment made in onCreate.
    customTabActivityHelper.connectionCallback = null
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Dropping the binding releases the destroyed views; binding!! use before the next
    // onCreateView would throw.
    this.binding = null
  }

  override fun onStart() {
    super.onStart()
    val helper = customTabActivityHelper
    val context: Context = requireActivity()
    // Lookup and binding happen only while no client is connected; onStop clears the client, so
    // each start after a stop binds again.
    if (helper.client == null) {
      // Find the browser package that hosts custom tabs; the result is cached after the first lookup
      var packageName = CustomTabsPackageCache.packageNameToUse
      if (packageName == null) {
        val pm = context.packageManager
        // A VIEW intent for a plain http URL lists the installed browsers; resolveActivity gives
        // the default handler, which is null when there is none.
        val activityIntent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
        val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
        val defaultViewHandlerPackageName: String? =
          if (defaultViewHandlerInfo != null) defaultViewHandlerInfo.activityInfo.packageName else null
        // A browser qualifies only if its package also resolves a service for the custom tabs
        // service action.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = ArrayList<String?>()
        for (info in resolvedActivityList) {
          val serviceIntent = Intent()
          serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
          serviceIntent.setPackage(info.activityInfo.packageName)
          if (pm.resolveService(serviceIntent, 0) != null) {
            packagesSupportingCustomTabs.add(info.activityInfo.packageName)
          }
        }
        // With no qualifying browser the cache stays null, so the whole lookup runs again on the
        // next start and nothing is bound.
        if (packagesSupportingCustomTabs.isEmpty()) {
          CustomTabsPackageCache.packageNameToUse = null
        } else if (packagesSupportingCustomTabs.size == 1) {
          CustomTabsPackageCache.packageNameToUse = packagesSupportingCustomTabs[0]
        } else {
          // A default handler with specialized intent filters is not used for custom tabs
          var hasSpecializedHandlers = false
          // The specialized-handler check runs only when a default handler exists.
          if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
            try {
              val handlers = context.packageManager
                .queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER)
              for (handler in handlers) {
                val filter = handler.filter
                // A handler counts as specialized once its resolved filter has at least one data
                // authority and at least one data path; the first such handler ends the loop.
                if (filter == null || filter.countDataAuthorities() == 0
                  || filter.countDataPaths() == 0 || handler.activityInfo == null
                ) {
                  continue
                }
                hasSpecializedHandlers = true
                break
              }
            } catch (e: RuntimeException) {
              // A runtime failure is only logged; hasSpecializedHandlers stays false, so the
              // default handler can still be chosen.
              Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
            }
          }
          // Precedence: the default handler when it qualifies and no specialized handler was
          // found, otherwise the first of four fixed browser package names that qualifies. If none
          // match, the cache keeps its null value.
          if (!TextUtils.isEmpty(defaultViewHandlerPackageName) && !hasSpecializedHandlers
            && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)
          ) {
            CustomTabsPackageCache.packageNameToUse = defaultViewHandlerPackageName
          } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
            CustomTabsPackageCache.packageNameToUse = "com.android.chrome"
          } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
            CustomTabsPackageCache.packageNameToUse = "com.chrome.beta"
          } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
            CustomTabsPackageCache.packageNameToUse = "com.chrome.dev"
          } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
            CustomTabsPackageCache.packageNameToUse = "com.google.android.apps.chrome"
          }
        }
        // Re-read from the cache so the bind below uses whatever the branches chose, including
        // null.
        packageName = CustomTabsPackageCache.packageNameToUse
      }
      if (packageName != null) {
        // The helper serves as the service connection; the bind result is stored so onStop unbinds
        // only after a successful bind.
        helper.serviceBound = CustomTabsClient.bindCustomTabsService(context, packageName, helper)
      }
    }
  }

  override fun onStop() {
    super.onStop()
    val helper = customTabActivityHelper
    val hostActivity: Activity = requireActivity()
    // Unbinding is skipped when nothing was bound.
    if (helper.serviceBound) {
      hostActivity.unbindService(helper)
      helper.serviceBound = false
    }
    // Client and session are cleared even without a bind, so the next onStart looks up and binds
    // again and the preload check sees no client.
    helper.client = null
    helper.customTabsSession = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    val btnActionProxy = binding!!.actionButton as MaterialCardView
    // Each blog card opens its own blog link through its click dispatcher.
    binding!!.cardSecond.setOnClickListener(ClickHandler(this, 17))
    btnActionProxy.setOnClickListener(TrendingClickListener(this, 0))

    binding!!.cardFirst.setOnClickListener(ViewClickDispatcher(this, 18))

    binding!!.cardThird.setOnClickListener(NavigationClickListener(this, 17))
    (trailersVM.pagesLazy.value as LiveData<Any?>).observe(
      viewLifecycleOwner,
      ScreenObserver(this, 6))
    // The latest-releases adapter is shown in a vertical LinearLayoutManager and fed by the
    // ListObserver registered below.
    val listItemAdapter =
      LatestReleasesAdapter(requireContext(), "trending_provider")
    (binding!!.listView as RecyclerView).layoutManager = LinearLayoutManager(
      context,
      RecyclerView.VERTICAL,
      false
    )
    (binding!!.listView as RecyclerView).adapter = listItemAdapter

    // Observing with viewLifecycleOwner ties the subscription to the view, so it ends at
    // onDestroyView.
    homeDashboardVM.movieGroups.observe(viewLifecycleOwner,
      ListObserver(listItemAdapter, 5))

    val intent = activity?.intent
    // Handled only on a fresh creation; a recreated fragment with saved state does not reopen the
    // trailer.
    if (intent != null && savedInstanceState == null) {
      val notificationBundle: Bundle? =
        intent.getBundleExtra("notif_bundle_key")
      // A missing bundle or type becomes an empty string, which never matches the trailer type.
      val notificationType: String =
        notificationBundle?.getString("notif_data_type_key") ?: ""
      // The type is compared ignoring case.
      if ("notif_data_trailer".equals(
          notificationType,
          true
        )
      ) {
        val notifBundle: Bundle? =
          intent.getBundleExtra("notif_bundle_key")
        val dataJson: String? = notifBundle?.getString("notif_data__key")
        var video: YoutubeVideo? = null
        // Null or empty JSON leaves video null, so launchTrailer opens the trailers screen with no
        // video id.
        if (!(dataJson == null || dataJson.isEmpty())) {
          video = JsonMapper.instance().fromJson(
            dataJson,
            YoutubeVideo::class.java
          )
        }
        // The notification bundle is removed from the host intent once handled, so the trailer
        // opens only once.
        launchTrailer(video?.videoId, intent)
        // Removal comes after launchTrailer, so the bundle is still on the intent when it is
        // copied into the trailer intent.
        intent.removeExtra("notif_bundle_key")
      }
    }
  }

  /**
   * Builds an explicit intent for TrailersActivityNew. The id is added as "play_trailer_id" only
   * when non-empty, and the notification bundle is forwarded only when the source intent carries
   * one. Example: a null id and a source with the bundle give an intent holding just the forwarded
   * bundle.
   */
  fun launchTrailer(
    trailerVideoId: String?,
    sourceIntent: Intent?
  ) {
    val trailerIntent = Intent(context, TrailersActivityNew::class.java)
    if (!TextUtils.isEmpty(trailerVideoId)) {
      val trailerBundle = Bundle()
      trailerBundle.putString("play_trailer_id", trailerVideoId)
      trailerIntent.putExtras(trailerBundle)
    }
    if (sourceIntent != null && sourceIntent.hasExtra("notif_bundle_key")) {
      trailerIntent.putExtra(
        "notif_bundle_key",
        sourceIntent.getBundleExtra("notif_bundle_key")
      )
    }
    // Started with null options.
    startActivity(trailerIntent, null)
  }

  companion object {
    private val TAG = this::class.simpleName
  }
}
