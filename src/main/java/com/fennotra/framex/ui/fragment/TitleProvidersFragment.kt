/*
 * Shows two lists of streaming providers for the current movie, using view models taken from the
 * host detail activity's subcomponent. onAttach injects the dependencies, and onCreateView
 * inflates the binding. onViewCreated builds both lists and hands their adapters, together with
 * this fragment, to a single observer of the movie details. Both labels and both lists start
 * invisible. An elevation scale is set for exit and reenter, so this screen scales down when
 * another screen opens over it and scales back when it returns.
 */
package com.fennotra.framex.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.fennotra.framex.ui.activity.MovieDetailActivity

import account.UserMovieManager
import app.di.AppComponent
import app.home.ProviderAdapter
import app.layoutbinding.AbstractListsBinding
import app.leaderboard.MovieDetailViewModel
import app.streaming.ProviderViewModel
import com.google.android.material.transition.MaterialElevationScale
import app.ui.fragment.BaseDialogFragment2
import app.ui.fragment.ProviderLaunchListener
import app.ui.fragment.ProvidersObserver

class TitleProvidersFragment : BaseDialogFragment2() {

    lateinit var movieDetailVM: MovieDetailViewModel
    lateinit var providerViewModel: ProviderViewModel
    lateinit var providerHelper: UserMovieManager

    /**
     * The host must be a MovieDetailActivity, or this cast throws. All three lateinit fields are
     * set here, before onViewCreated uses movieDetailVM.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        with(activity as MovieDetailActivity) {
            val detailComponent = getDetailComponent() as AppComponent.MovieDetailSubcomponent
            this@TitleProvidersFragment.movieDetailVM = detailComponent.presenterProvider.get()
            detailComponent.self.localizer.get()
            providerViewModel = detailComponent.self.requestHelper.get()
            providerHelper = detailComponent.self.detailViewModelFactory.get()
        }
    }

    @JvmField
    var binding: AbstractListsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false scales the view down as it leaves, and passing true scales it back up as
        // it reenters.
        exitTransition = MaterialElevationScale(false)
        reenterTransition = MaterialElevationScale(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AbstractListsBinding.inflate(
            inflater,
            container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the old view tree from being held by a fragment that outlives
        // its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            // INVISIBLE, unlike GONE, keeps the space of these views reserved, so the layout does
            // not shift if they are shown later.
            sellersLabel.visibility = View.INVISIBLE
            bottomList.visibility = View.INVISIBLE
            // Both adapters share this one listener, so a tap in either list reaches the same
            // handler, which is bound to this fragment.
            val providerLaunchListener = ProviderLaunchListener(this@TitleProvidersFragment)
            // Each list gets its own vertical, non-reversed layout manager, because a RecyclerView
            // needs one before it can show any items.
            bottomList.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            val bottomProviderAdapter = ProviderAdapter(
                requireContext(),
                providerLaunchListener
            )
            bottomList.adapter = bottomProviderAdapter

            streamersLabel.visibility = View.INVISIBLE
            topList.visibility = View.INVISIBLE
            topList.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            val topProviderAdapter = ProviderAdapter(
                requireContext(),
                providerLaunchListener
            )
            topList.adapter = topProviderAdapter

            // Observed with viewLifecycleOwner, so the observer, which holds both adapters and
            // this fragment, is removed when the view is destroyed and the binding is cleared.
            movieDetailVM.movieDetails.observe(
                viewLifecycleOwner, ProvidersObserver(
                    this@TitleProvidersFragment, topProviderAdapter, bottomProviderAdapter
                )
            )
        }
    }

    companion object {
        const val DEFAULT_PROVIDER_OFFSET = 0
    }
}
