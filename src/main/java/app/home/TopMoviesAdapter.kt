/*
 * Shows groups of top movies, each as a titled row holding a horizontal ShowcaseMovieAdapter.
 * Every nested adapter gets the same MovieSelectionListener, so a movie tap in any row opens
 * MovieDetailActivity and logs the position under a tag built from emotion. Nested adapters are
 * created in onCreateViewHolder and collected in adapters. onBindViewHolder only sets the title
 * and the movie ids of the group at that position. Taps on a whole row go to a
 * NavigationClickListener that holds this adapter.
 */
package app.home

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.MovieRepository
import app.dto.MovieInfoSmallDto
import app.dto.TopMoviesListDto
import app.listeners.NavigationClickListener
import app.recommendation.MovieSelectionListener
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MovieDetailActivity
import tags.LogTags
import analytics.AnalyticsLogger
import f7.TitledListBinding
import json.JsonMapper
import androidx.core.os.bundleOf

class TopMoviesAdapter(val context2: Context,
                       val emotion: String,
                       val movieRepository: MovieRepository)
    : ContextRecyclerAdapter<RecyclerView.ViewHolder>(context2) {

    class TopMoviesViewHolder(val binding: TitledListBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Logs movie clicks in canRemoveMovie.
     */
    val imageLoader = AnalyticsLogger(context2)
    @JvmField val topMovieGroups = ArrayList<TopMoviesListDto>()
    /**
     * One nested adapter is appended for each holder created; nothing in this class removes them.
     */
    @JvmField val adapters = ArrayList<ShowcaseMovieAdapter>()
    /**
     * isSeenAt and canAddMovie always answer false. canRemoveMovie acts as the tap handler: it
     * opens the detail screen, logs the click and returns true.
     */
    val movieClickListener = object : MovieSelectionListener {
        override fun isSeenAt(pos: Int): Boolean {
            return false
        }

        override fun canAddMovie(movie: MovieInfoSmallDto, pos: Int): Boolean {
            return false
        }

        override fun canRemoveMovie(movie: MovieInfoSmallDto, pos: Int): Boolean {
            // Handle the movie being clicked. value is at given position
            val movieDetail = Intent(context2, MovieDetailActivity::class.java)
            // The tapped movie is serialized to JSON under "movie_info", the same extra key used
            // when opening details from a movie night.
            movieDetail.putExtras(bundleOf("movie_info"
                to JsonMapper.instance().toJson(movie)))
            context2.startActivity(movieDetail)
            // The tag joins emotion with "_emo_top", and the tapped position is logged with it.
            imageLoader.logItemClick(LogTags.concat(emotion,
                "_emo_top"), pos)
            return true
        }
    }

    override fun getItemCount(): Int {
        return topMovieGroups.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TopMoviesViewHolder
        val movieGroup = topMovieGroups[position]
        (holder.binding.title as TextView).text = movieGroup.title
        // The cast relies on the ShowcaseMovieAdapter set in onCreateViewHolder for this holder.
        val movieListAdapter = (holder.binding.list as RecyclerView).adapter as ShowcaseMovieAdapter
        // Only the ids of the group's movies are handed over; the nested adapter was given the
        // repository when it was created.
        movieListAdapter.setMovieIds(movieGroup.movieList.map { it.id })
        // The row's root view is tagged with its current holder on every bind, so the tag follows
        // recycling.
        holder.binding.root.tag = holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_emotion_top_movie_list, parent, false)
        // missingId names the view still being looked up, so if list_movies exists but txt_title
        // does not, the exception reports txt_title.
        var missingId = R.id.list_movies
        val movieList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_movies)
        if (movieList != null) {
            missingId = R.id.txt_title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.txt_title)
            if (title != null) {
                val binding = TitledListBinding(view as ConstraintLayout, movieList, title, 6)

                // Data in the list is set in onBindViewHolder()
                val movieListAdapter = ShowcaseMovieAdapter(context2, movieRepository)
                // All rows share movieClickListener, so tap handling and logging are the same
                // across every group.
                movieListAdapter.userRatings = movieClickListener
                movieList.layoutManager = LinearLayoutManager(context2, RecyclerView.HORIZONTAL, false)
                movieList.adapter = movieListAdapter

                // The row root also gets a NavigationClickListener built from this adapter, so
                // taps outside the movie list are handled there.
                adapters.add(movieListAdapter)

                // Click listener on the whole item
                binding.root.setOnClickListener(
                    NavigationClickListener(this@TopMoviesAdapter, 5))
                return TopMoviesViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Thrown only when the inflated layout lacks one of the two required child views.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
