/*
 * One observer class serves two LiveData streams of the dashboard fragment, chosen by kind. With
 * kind 0 it replaces the top-movie groups shown by topMoviesAdapter, and with any other value it
 * removes one movie from latestPopularAdapter. Either update is skipped while the matching adapter
 * is null.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import app.home.MovieIdAdapter;
import app.home.TopMoviesAdapter;

public final class LiveDataObserverAdapter implements androidx.lifecycle.Observer {
	// Selects which of the fragment's observers this instance acts as
	public final int kind;
	public final HomeDashboardFragment fragment;
	
	public LiveDataObserverAdapter(HomeDashboardFragment fragment, int i) {
		this.kind = i;
		this.fragment = fragment;
	}
	
	@Override
	public final void onChanged(Object obj) {
		switch (this.kind) {
			case 0:
				HomeDashboardFragment this$0 = this.fragment;
				List list = (List) obj;
				HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				TopMoviesAdapter topMoviesAdapter = this$0.topMoviesAdapter;
				if (topMoviesAdapter != null) {
					Intrinsics.checkNotNullExpressionValue(list, "topMoviesLists");
					// The group list is cleared and refilled in place, so the adapter keeps the
					// same list object; notifyDataSetChanged then redraws every row.
					ArrayList arrayList = topMoviesAdapter.topMovieGroups;
					arrayList.clear();
					arrayList.addAll(list);
					topMoviesAdapter.notifyDataSetChanged();
				}
				return;
			default:
				HomeDashboardFragment this$02 = this.fragment;
				kotlin.Pair pair = (kotlin.Pair) obj;
				HomeDashboardFragment.Companion companion2 = HomeDashboardFragment.Companion;
				Intrinsics.checkNotNullParameter(this$02, "this$0");
				MovieIdAdapter movieIdAdapter = this$02.latestPopularAdapter;
				if (movieIdAdapter != null) {
					// Only the pair's first element, cast to String, is used; it names the movie
					// to remove.
					movieIdAdapter.removeMovie((String) pair.getFirst());
				}
				return;
		}
	}
}
