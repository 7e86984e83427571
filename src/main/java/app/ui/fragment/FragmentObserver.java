/*
 * Reacts to two kinds of LiveData emissions for the home dashboard, and the type given at
 * construction picks the branch in onChanged. Type 0 takes a set of movie ids and removes them
 * from the latest-popular adapter. Any other type takes a list of emotion DTOs and rebuilds the
 * emotions grid from it. Both branches read and write state owned by the fragment: its adapter,
 * binding and poster loader. They therefore work only while that state is set, which for the
 * binding means while the fragment's view exists.
 */
package app.ui.fragment;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dto.EmotionDto;
import app.home.EmotionHomeAdapter;
import app.home.MovieIdAdapter;
import app.layoutbinding.FragmentHomeDashboardBinding;
import app.icons.PosterLoader;
import app.recommendation.Emotion;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FragmentObserver implements Observer {
    public final int type;
    public final HomeDashboardFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // Type 0 expects obj to be a Set and any other value expects a List, so pairing the wrong
        // type with a LiveData fails with a ClassCastException at the cast.
        switch (this.type) {
            case 0: {
                HomeDashboardFragment fragment = this.fragment;
                Set set = (Set) obj;
                HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MovieIdAdapter movieIdAdapter = fragment.latestPopularAdapter;
                // When the adapter has not been created yet the ids are dropped, not queued, so an
                // emission that arrives before the adapter exists has no effect.
                if (movieIdAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(set, "it");
                    movieIdAdapter.removeMovies(set);
                }
                return;
            }
            default:
                HomeDashboardFragment fragment = this.fragment;
                List<EmotionDto> list = (List) obj;
                HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The emptiness test runs on the raw list before nulls are filtered out, so a list
                // holding only null entries shows the container with an empty grid.
                if (list.isEmpty()) {
                    FragmentHomeDashboardBinding fragmentHomeDashboardBinding = fragment.binding;
                    Intrinsics.checkNotNull(fragmentHomeDashboardBinding);
                    fragmentHomeDashboardBinding.containerEmotionsList.setVisibility(View.GONE);
                    return;
                }
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding2 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding2);
                fragmentHomeDashboardBinding2.containerEmotionsList.setVisibility(View.VISIBLE);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding3 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding3);
                RecyclerView recyclerView = fragmentHomeDashboardBinding3.listEmotions;
                Context contextRequire = fragment.requireContext();
                // Three spans with orientation 1 (GridLayoutManager.VERTICAL) and no reversal, so
                // seven emotions fill three rows. A new layout manager and a new adapter are
                // installed on every emission.
                recyclerView.setLayoutManager(new GridLayoutManager(contextRequire, 3, 1, false));
                Context contextRequire2 = fragment.requireContext();
                List<EmotionDto> listC = CollectionsKt.filterNotNull(list);
                // For a list this returns its size, so the array list is sized exactly; the
                // default of 10 applies only to iterables that are not collections.
                int iCollectionCapacity = CollectionsKt.collectionSizeOrDefault(listC, 10);
                ArrayList<Emotion> arrayList = new ArrayList<>(iCollectionCapacity);
                for (EmotionDto profileDto : listC) {
                    String strA = profileDto.getLabel();
                    String strB = profileDto.getId();
                    PosterLoader posterLoader = fragment.posterLoader;
                    if (posterLoader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profileGenerator");
                        throw null;
                    }
                    // Each Emotion gets the DTO's label, its id, and an icon resource looked up by
                    // that same id with both flags false; an unset poster loader throws before
                    // anything is added.
                    arrayList.add(new Emotion(strA, strB, posterLoader.getIconResource(profileDto.getId(), false, false)));
                }
                EmotionHomeAdapter emotionHomeAdapter = new EmotionHomeAdapter(contextRequire2, arrayList);
                emotionHomeAdapter.listener = new EmotionClickListener(fragment);
                recyclerView.setAdapter(emotionHomeAdapter);
                return;
        }
    }

    public FragmentObserver(HomeDashboardFragment homeDashboardFragment, int type) {
        this.type = type;
        this.fragment = homeDashboardFragment;
    }
}
