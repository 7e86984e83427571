/*
 * Shows a vertical list of title reactions inside the movie detail screen, using the
 * MovieDetailViewModel from the hosting MovieDetailActivity's subcomponent. onCreate sets a
 * container transform for the shared-element entry. onCreateView inflates the list and names it
 * for that transition. onViewCreated hides the loader, attaches a TitleReactionAdapter and
 * registers observers for loading, movie details and movie groups. The same adapter and layout
 * manager are also handed to an InfiniteScrollListener, so scrolling and the group observer work
 * on one list.
 */
package com.fennotra.framex.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.home.TitleReactionAdapter
import app.layoutbinding.AbstractLoaderListBinding
import app.leaderboard.MovieDetailViewModel
import app.listeners.ActivityObserver
import app.listeners.SwitchingObserver
import app.listeners.UiObserver
import app.ui.fragment.BaseDialogFragment2
import app.ui.fragment.InfiniteScrollListener
import com.fennotra.framex.ui.activity.MovieDetailActivity
import reactions.ReactionsState
import com.google.android.material.transition.MaterialContainerTransform

class TitleDetailReactionFragment : BaseDialogFragment2() {

    lateinit var movieDetailVM: MovieDetailViewModel
    @JvmField
    var binding: AbstractLoaderListBinding? = null

    init {
        ReactionsState()
    }

    override fun onAttach(
        context: Context
    ) {
        super.onAttach(context)
        val component =
            (activity as MovieDetailActivity).activityComponent() as AppComponent.MovieDetailSubcomponent
        movieDetailVM = component.presenterProvider.get()
        component.self.localizer.get()
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            // The shared-element transform lasts 250 ms. A scrim color of 0 is fully transparent,
            // so no tint covers the screen during it.
            setDuration(250L)
            scrimColor = 0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AbstractLoaderListBinding.inflate(inflater, container, false)
        // A shared-element transition matches views by name, so this name must equal the one used
        // when this fragment is opened.
        binding!!.recyclerList.transitionName = "title_reaction_list"
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader starts hidden before any observer delivers a value.
        binding!!.loader.isVisible = false
        movieDetailVM.loading.observe(
            viewLifecycleOwner,
            SwitchingObserver(this, 12)
        )

        val groupListAdapter =
            TitleReactionAdapter(requireContext())
        // This layout manager is passed to the scroll listener below, so both must stay the same
        // instance.
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding!!.recyclerList.layoutManager = linearLayoutManager
        binding!!.recyclerList.adapter = groupListAdapter
        movieDetailVM.movieDetails.observe(
            viewLifecycleOwner,
            UiObserver(this, 11)
        )
        (movieDetailVM.movieGroupsLazy.value as LiveData<Any?>).observe(
            viewLifecycleOwner,
            ActivityObserver(groupListAdapter, 7)
        )
        // The listener gets the adapter, the layout manager and this fragment, so it works on the
        // same list that the group observer fills.
        binding!!.recyclerList.addOnScrollListener(InfiniteScrollListener(groupListAdapter, linearLayoutManager, this))
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
