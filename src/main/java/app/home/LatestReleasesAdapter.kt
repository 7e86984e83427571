/*
 * Shows latest releases as rows, where each row pairs a provider list with a movie list.
 * onCreateViewHolder inflates the row, checks for both nested RecyclerViews, and installs a
 * vertical provider adapter and a horizontal movie adapter once per holder. onBindViewHolder then
 * only swaps those nested adapters' contents for the row's data. latestReleases is filled from
 * outside, and nothing in this class notifies the adapter when that list changes.
 */
package app.home

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dto.MovieInfoSmallDto
import app.streaming.StreamingProvider
import com.fennotra.framex.R
import f7.PlayerBinding

class LatestReleasesAdapter(val context6: Context, val emotion: String)
    : ContextRecyclerAdapter<RecyclerView.ViewHolder>(context6) {

    class LatestReleasesViewHolder(val binding: PlayerBinding)
        : RecyclerView.ViewHolder(binding.root)

    /**
     * Each entry is one row: first holds the providers and second holds the movies shown beside
     * them.
     */
    @JvmField val latestReleases = ArrayList<Pair<List<StreamingProvider>, List<MovieInfoSmallDto>>>()

    override fun getItemCount(): Int {
        return latestReleases.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LatestReleasesViewHolder
        val latestRelease = latestReleases[position]

        // Provider list
        val providers = latestRelease.first
        // The cast relies on the adapter installed in onCreateViewHolder; a holder built any other
        // way would fail here.
        val providerAdapter = (holder.binding.providersList as RecyclerView).adapter as LatestReleaseProviderAdapter
        // Recycled holders still carry the previous row's items, so the contents are cleared and
        // fully refreshed instead of merged.
        providerAdapter.items.clear()
        providerAdapter.items.addAll(providers)
        providerAdapter.notifyDataSetChanged()

        // Movie list
        val movies = latestRelease.second
        val movieListAdapter = (holder.binding.moviesList as RecyclerView).adapter as LatestReleaseAdapter
        movieListAdapter.movies.clear()
        movieListAdapter.movies.addAll(movies)
        movieListAdapter.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_provider_latest_release, parent, false)
        // missingId tracks which lookup is pending. If list_movies is found but list_providers is
        // not, the exception names list_providers.
        var missingId = R.id.list_movies
        val movieList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_movies)
        if (movieList != null) {
            missingId = R.id.list_providers
            val providerList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_providers)
            if (providerList != null) {
                // Both nested lists must exist before the binding is built; the root is cast to
                // ConstraintLayout, matching the item layout's root.
                val binding = PlayerBinding(view as ConstraintLayout, movieList, providerList, 9)

                // Provider list
                providerList.layoutManager = LinearLayoutManager(context6, RecyclerView.VERTICAL, false)
                providerList.adapter = LatestReleaseProviderAdapter(context6)

                // Data in the list is set in onBindViewHolder()
                val movieListAdapter = LatestReleaseAdapter(context6, emotion, emptyList())
                (binding.moviesList as RecyclerView).layoutManager = LinearLayoutManager(context6, RecyclerView.HORIZONTAL, false)
                (binding.moviesList as RecyclerView).adapter = movieListAdapter
                return LatestReleasesViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a required child view is absent, with the message naming the view
        // resource that was missing.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
