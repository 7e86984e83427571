/*
 * Shows a title search screen where the user types a query, sees suggestions and past picks, and
 * chooses a title. onCreate takes a SearchViewModel from a history subcomponent, builds the view
 * binding by hand and sets shared-element transitions from the "mode" intent extra. onStart wires
 * every LiveData observer, list adapter and text watcher again, removing earlier ones first so
 * that repeated starts do not stack them. Taps in either list go through onMovieChosen, which
 * moves the choice to the front of the history and caches at most 20 entries. It then opens
 * MovieDetailActivity when mode is 1, or otherwise returns the title as JSON to the caller.
 */
package com.fennotra.framex.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.transition.ChangeBounds
import android.transition.ChangeClipBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dto.MovieInfoSmallDto
import com.fennotra.framex.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import androidx.core.content.ContextCompat
import analytics.AnalyticsLogger
import profile.PosterLoader
import json.JsonMapper
import hc.DividerBinding
import app.init.InitState
import app.listeners.BaseActivity
import app.listeners.ActionClickDispatcher
import app.listeners.ListObserver
import app.listeners.SwitchingObserver
import app.listeners.TitleSearchClickListener
import app.listeners.TitleSearchObserver
import app.listeners.TitleSearchTextWatcher
import app.home.SearchHistoryAdapter
import app.home.SearchSuggestionAdapter2
import app.layoutbinding.SearchBinding
import app.recommendation.MovieSelectionListener
import registry.ComponentRegistry
import app.di.AppComponent
import app.di.AppComponent.HistorySubcomponent
import app.leaderboard.SearchViewModel
import app.data.DataCache
import androidx.viewbinding.ViewBindings
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.android.material.transition.platform.MaterialContainerTransform
import androidx.core.os.bundleOf

class TitleSearchSelectActivity : BaseActivity() {

    lateinit var binding: SearchBinding
    lateinit var historyComponent: HistorySubcomponent
    lateinit var searchVM: SearchViewModel

    /**
     * Selects both the entry transition and what a chosen title does: 1 opens a detail screen, and
     * any other value returns a result. onCreate also has a transition branch for 2.
     */
    var mode = 0

    lateinit var posterLoader: PosterLoader
    lateinit var analyticsLoggerNew: AnalyticsLogger

    override fun onCreate(savedInstanceState: Bundle?) {

        // A missing extra falls back to 1, so a plain launch opens details and uses the two-way
        // container transform.
        mode = intent.getIntExtra("mode", 1)

        // Build the search subcomponent from the application component
        val appComponent = (ComponentRegistry.Holder.INSTANCE.component as AppComponent).self
        // The subcomponent is built from the shared application component and supplies the view
        // model. searchVM is set here, before super.onCreate runs.
        val component = AppComponent.HistorySubcomponent(appComponent, null)
        historyComponent = component
        searchVM = component.historyProvider.get()

        super.onCreate(savedInstanceState)

        // Inflate the layout and look up every view the binding needs
        val view = layoutInflater.inflate(R.layout.activity_title_search_select, null, false)
        val btnBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_back)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_back))
        val btnClear = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_clear)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_clear))
        val btnMoreEmotions = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_more_emotions)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_more_emotions))
        val cardSearch = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_search)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card_search))
        val chipGroupEmotions = ViewBindings.findChildViewById<ChipGroup>(view, R.id.chip_group_emotions)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.chip_group_emotions))
        val dividerEmotion = ViewBindings.findChildViewById<View>(view, R.id.divider_emotion)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider_emotion))
        val dividerBinding = DividerBinding(dividerEmotion as LinearLayout, 18)
        val listHistory = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_history)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.list_history))
        val listSuggestions = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_suggestions)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.list_suggestions))
        val progressBarSearch = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar_search)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar_search))
        val layout = view as ConstraintLayout
        val scrollviewEmotionChips = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollview_emotion_chips)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scrollview_emotion_chips))
        val txtInputQuery = ViewBindings.findChildViewById<EditText>(view, R.id.txt_input_query)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_input_query))

        // The root ConstraintLayout is passed in two argument positions. Every lookup above throws
        // NullPointerException with the resource name if the layout lacks that id, so a layout
        // change fails at once rather than later.
        binding = SearchBinding(
            layout, btnBack, btnClear, btnMoreEmotions, cardSearch, chipGroupEmotions, dividerBinding,
            listHistory, listSuggestions, progressBarSearch, layout, scrollviewEmotionChips, txtInputQuery
        )
        setContentView(layout)

        // These names must match the names used by the launching screen for the shared-element
        // transform to pair the views.
        binding.contentLayout.transitionName = "search_screen"
        binding.cardSearch.transitionName = "search_box"

        val duration = 200L

        // Mode 1 animates the whole screen in over 200 ms and back out over 150 ms. A scrim colour
        // of 0 leaves the screen behind undimmed.
        if (mode == 1) {
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())

            val sharedTransition = MaterialContainerTransform()
            sharedTransition.addTarget(binding.contentLayout)
            sharedTransition.duration = duration
            sharedTransition.scrimColor = 0
            window.sharedElementEnterTransition = sharedTransition

            val returnTransition = MaterialContainerTransform()
            returnTransition.addTarget(binding.contentLayout)
            returnTransition.duration = 150L
            returnTransition.scrimColor = 0
            window.sharedElementReturnTransition = returnTransition

        } else if (mode == 2) {

            // Mode 2 sets only an enter transform, filled with the app background colour. Its
            // return transition is set later by prepareSharedElementReturn, once a result row is
            // known.
            setEnterSharedElementCallback(BaseActivity.ReenterSharedElementCallback())

            val enterTransition = MaterialContainerTransform()
            enterTransition.addTarget(binding.contentLayout)
            enterTransition.containerColor = ContextCompat.getColor(this, R.color.app_background)
            enterTransition.duration = duration
            enterTransition.scrimColor = 0
            window.sharedElementEnterTransition = enterTransition
        }

        // Created last, after the window transitions are set; both are used by the click handlers
        // and onMovieChosen.
        posterLoader = PosterLoader(this)
        analyticsLoggerNew = AnalyticsLogger(this)
    }

    lateinit var searchResultListAdapter: SearchSuggestionAdapter2
    lateinit var searchHistoryListAdapter: SearchHistoryAdapter

    /**
     * Both watchers are kept so that the next onStart can detach them before adding new ones;
     * otherwise each restart would add another pair.
     */
    private var queryTextWatcher: TextWatcher? = null
    private var searchTextWatcher: TextWatcher? = null

    override fun onStart() {
        super.onStart()
        // The observers added by an earlier start are removed, so each value is handled once.
        (searchVM.historyLazy.value as LiveData<Any?>).removeObservers(this)
        searchVM.statusLiveData.removeObservers(this)
        searchVM.resultsLiveData.removeObservers(this)
        searchVM.historyLiveData.removeObservers(this)

        binding.btnBack.setOnClickListener {
            finishAfterTransition()
            analyticsLoggerNew.logEvent("select_title_cancelled")
        }

        (searchVM.historyLazy.value as LiveData<Any?>).observe(this, object : Observer<Any?> {
            // Detaches itself after the first value it receives, so it handles one emission only.
            // ListObserver, registered next, stays attached.
            override fun onChanged(value: Any?) {
                (searchVM.historyLazy.value as LiveData<Any?>).removeObserver(this)
            }
        })
        (searchVM.historyLazy.value as LiveData<Any?>).observe(this, ListObserver(this, 2))
        // Only makes the chip scroll view visible; collapseEmotionChips limits its height through
        // layout params rather than visibility.
        binding.btnMoreEmotions.setOnClickListener {
            binding.scrollviewEmotionChips.visibility = View.VISIBLE
        }
        searchResultListAdapter = SearchSuggestionAdapter2(this)
        searchResultListAdapter.clickListener = suggestionClickListener
        binding.listSuggestions.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.listSuggestions.adapter = searchResultListAdapter
        // The RecyclerView outlives onStart, so without this check every restart would add another
        // divider decoration.
        if (binding.listSuggestions.itemDecorationCount == 0) {
            binding.listSuggestions.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
        // A search in progress collapses the chips and shows the spinner. Success and every other
        // state hide the spinner, and each case requests a fresh layout of the suggestions list.
        searchVM.statusLiveData.observe(this) { status ->
            when (status) {
                InitState.FINISHED_SUCCESS -> {
                    binding.progressBarSearch.visibility = View.GONE
                    binding.listSuggestions.requestLayout()
                }
                InitState.IN_PROGRESS -> {
                    collapseEmotionChips()
                    binding.progressBarSearch.visibility = View.VISIBLE
                    binding.listSuggestions.requestLayout()
                }
                else -> {
                    binding.progressBarSearch.visibility = View.GONE
                    binding.listSuggestions.requestLayout()
                }
            }
        }
        searchVM.statusLiveData.observe(this, TitleSearchObserver(this, 1))

        binding.btnClear.setOnClickListener(TitleSearchClickListener(this, 1))

        searchVM.resultsLiveData.observe(this, SwitchingObserver(this, 2))

        // The old watchers are removed before setText, so restoring the saved query does not
        // trigger them.
        queryTextWatcher?.let { binding.txtInputQuery.removeTextChangedListener(it) }
        searchTextWatcher?.let { binding.txtInputQuery.removeTextChangedListener(it) }
        val query = searchVM.queryLiveData.value
        binding.txtInputQuery.setText(query ?: "")
        binding.txtInputQuery.requestFocus()
        // before > 0 means existing characters were replaced or deleted. For example, typing one
        // letter gives before 0, so the target is VISIBLE; if the chip group is then GONE, the
        // values differ and the chips collapse.
        queryTextWatcher = binding.txtInputQuery.doOnTextChanged { text, _, before, _ ->

            val visibility = if (before > 0) View.GONE else View.VISIBLE

            if (binding.chipGroupEmotions.visibility != visibility) {
                collapseEmotionChips()
            }
        }
        // Added after setText, so restoring the query does not fire this watcher.
        searchTextWatcher = TitleSearchTextWatcher(this).also { binding.txtInputQuery.addTextChangedListener(it) }

        binding.cardSearch.setOnClickListener {
            binding.txtInputQuery.requestFocus()
        }

        searchHistoryListAdapter = SearchHistoryAdapter(this)
        searchHistoryListAdapter.clickListener = historyClickListener
        binding.listHistory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.listHistory.adapter = searchHistoryListAdapter
        if (binding.listHistory.itemDecorationCount == 0) {
            binding.listHistory.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
        searchVM.historyLiveData.observe(this, TitleSearchObserver(this, 0))

    }

    /**
     * Clears the checked state of every chip in the emotion group.
     */
    val actionClickListener = View.OnClickListener {
        binding.chipGroupEmotions.clearCheck()
    }

    @JvmField val chips = HashMap<String, Chip>()

    @JvmField val chipClickListener: View.OnClickListener = ActionClickDispatcher(this, 3)

    /**
     * Adapter callbacks for the history list. isSeenAt and canAddMovie always return false, and
     * canRemoveMovie is used to choose the row's title, passing the whole row view as the
     * transition anchor.
     */
    val historyClickListener = object : MovieSelectionListener {
        override fun isSeenAt(position: Int): Boolean {
            return false
        }

        override fun canAddMovie(movie: MovieInfoSmallDto, position: Int): Boolean {
            return false
        }

        override fun canRemoveMovie(movie: MovieInfoSmallDto, position: Int): Boolean {
            // The view holder is looked up by adapter position, so the row must currently be laid
            // out on screen.
            val viewHolder = binding.listHistory.findViewHolderForAdapterPosition(position) as SearchHistoryAdapter.SearchHistoryViewHolder
            val v = viewHolder.binding.root
            return onMovieChosen(movie, position, v)
        }
    }

    /**
     * Returns true on every call. Works on a copy, so the list held by historyLiveData is
     * replaced, not changed in place.
     */
    fun onMovieChosen(item: MovieInfoSmallDto, position: Int, v: View): Boolean {
        val prevItems = searchVM.historyLiveData.value ?: emptyList()

        val items = ArrayList<MovieInfoSmallDto>(prevItems)
        // remove drops the first equal entry, so choosing a title already in the history moves it
        // rather than duplicating it. For example, [A, B, C] with B chosen becomes [B, A, C].
        items.remove(item)
        items.add(0, item)

        searchVM.historyLiveData.value = items
        // The LiveData keeps the full list, while only the first 20 entries go to the cache. With
        // 25 items the screen shows 25 and 20 are stored.
        val history = SearchViewModel.SearchHistory(items.take(20))

        // Writes the trimmed history into the view model's data cache under the search-history
        // key, so it can be read again on a later visit.
        DataCache.`put$default`(searchVM.dataCache, "cache_key_search_history", history, 0L, 4)

        // Mode 1 passes the title as JSON to MovieDetailActivity and closes this screen. Every
        // other mode sets RESULT_OK with the JSON under "selected_title" and animates back using
        // the tapped view.
        if (mode == 1) {
            val intent = Intent(this, MovieDetailActivity::class.java)
            val bundle = bundleOf("movie_info" to JsonMapper.instance().toJson(item))
            intent.putExtras(bundle)
            startActivity(intent)

            finish()
            analyticsLoggerNew.logEvent("search_open_title")
            analyticsLoggerNew.logTapClickOp("search", position)

        } else {
            // Must run before finishAfterTransition so the return transition targets v rather than
            // the whole screen.
            prepareSharedElementReturn(v)

            val intent = Intent()
            intent.putExtra("selected_title", JsonMapper.instance().toJson(item))

            setResult(Activity.RESULT_OK, intent)
            finishAfterTransition()
            analyticsLoggerNew.logItemPosition("search_select_title", position)

        }

        return true
    }

    /**
     * Makes the chosen view, rather than the screen container, the shared element for the return,
     * with a 300 ms set of bound, transform, clip and image changes.
     */
    fun prepareSharedElementReturn(v: View) {
        val duration = 300L
        v.transitionName = "search_result_image"
        // Clearing the container's name stops it from being paired as a shared element. The
        // launching screen must use "search_result_image" to match v.
        binding.contentLayout.transitionName = null

        // Removes the enter callback set in onCreate for this screen's exit.
        setEnterSharedElementCallback(null as android.app.SharedElementCallback?)

        val transitionSet = TransitionSet().apply {
            addTransition(ChangeBounds())
            addTransition(ChangeTransform())
            addTransition(ChangeClipBounds())
            addTransition(ChangeImageTransform())
            addTarget(v)
            removeTarget(binding.contentLayout)
            setDuration(duration)
        }

        // This replaces any return transition set in onCreate, including the 150 ms container
        // transform used in mode 1.
        window.sharedElementReturnTransition = transitionSet
    }

    /**
     * Same contract as historyClickListener, but the anchor for the return transition is the
     * suggestion's poster image instead of the whole row.
     */
    val suggestionClickListener = object : MovieSelectionListener {
        override fun isSeenAt(position: Int): Boolean {
            return false
        }

        override fun canAddMovie(movie: MovieInfoSmallDto, position: Int): Boolean {
            return false
        }

        override fun canRemoveMovie(movie: MovieInfoSmallDto, position: Int): Boolean {
            // Like the history lookup, this depends on the suggestion row being laid out at that
            // adapter position.
            val viewHolder = binding.listSuggestions.findViewHolderForAdapterPosition(position) as SearchSuggestionAdapter2.SuggestionViewHolder
            val v = viewHolder.binding.imgPoster

            return onMovieChosen(movie, position, v)
        }

    }

    /**
     * Does nothing unless the scroll view has ConstraintLayout params. In that case it also hides
     * the button that shows the chips.
     */
    fun collapseEmotionChips() {
        val params = binding.scrollviewEmotionChips.layoutParams
        if (params is ConstraintLayout.LayoutParams) {
            params.apply {
                // With ConstraintLayout a max height of 0 means no limit, so this clears any limit
                // on the scroll view's height.
                matchConstraintMaxHeight = 0
            }
            // Params are assigned back so the view requests a new layout with the changed value.
            binding.scrollviewEmotionChips.layoutParams = params
            binding.btnMoreEmotions.visibility = View.GONE
        }
    }

    companion object {
        const val ZERO = 0
    }

}
