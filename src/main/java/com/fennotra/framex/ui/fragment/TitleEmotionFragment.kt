/*
 * Shows a radar chart and an emotion list for the movie, with its dependencies taken from the host
 * detail activity's subcomponent. onAttach fills the two lateinit fields, and onCreateView
 * inflates the binding and names two views for the enter transition. onViewCreated then styles the
 * chart and starts observing trailer data. The binding exists only between onCreateView and
 * onDestroyView, so any code that touches it must run inside that window.
 */
package com.fennotra.framex.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MovieDetailActivity

import animation.AnimationUtils2

import app.di.AppComponent
import app.layoutbinding.AbstractChartBinding
import app.leaderboard.MovieDetailViewModel
import com.google.android.material.transition.MaterialContainerTransform
import app.ui.fragment.BaseDialogFragment2
import app.ui.fragment.ScreenObserver
import app.util2.DisplaySizeHelper

class TitleEmotionFragment : BaseDialogFragment2() {

    lateinit var movieDetailVM: MovieDetailViewModel
    lateinit var deviceUtils: DisplaySizeHelper

    /**
     * The host must be a MovieDetailActivity, or this cast throws. Both fields are set here,
     * before onViewCreated reads them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        with(activity as MovieDetailActivity) {
            val detailComponent = getDetailComponent() as AppComponent.MovieDetailSubcomponent
            this@TitleEmotionFragment.movieDetailVM = detailComponent.presenterProvider.get()
            deviceUtils = detailComponent.self.localizer.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialContainerTransform().apply {
            duration = 250L
            fadeMode = 0
        }
    }

    @JvmField
    var binding: AbstractChartBinding? = null
    private val animationUtils2 = AnimationUtils2()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AbstractChartBinding.inflate(inflater, container, false)

        // The container transform pairs views by transition name, so these names must match the
        // views with the same names on the other side of the transition.
        binding!!.emotionList.transitionName = "title_emotion_list"
        binding!!.radarChart.transitionName = "title_emotion_chart"
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment, which outlives its view, from holding on to the
        // old view tree.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!.radarChart) {
            description = null
            webLineWidth = 0.2f
            webLineWidthInner = 0.1f
            webColor =
                ContextCompat.getColor(requireContext(), R.color.white_alpha_72)
            webColorInner =
                ContextCompat.getColor(requireContext(), R.color.white_alpha_72)
            // Converts 20 dp into pixels, so density 2.0 gives a 40 px offset.
            minOffset = 20 * deviceUtils.displayMetrics.density
            legend.isEnabled = false
        }
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and the binding
        // is null.
        movieDetailVM.movieTrailers.observe(
            viewLifecycleOwner,
            ScreenObserver(this, 5)
        )
    }

    companion object {
        const val DEFAULT_EMOTION_OFFSET = 0
    }
}
