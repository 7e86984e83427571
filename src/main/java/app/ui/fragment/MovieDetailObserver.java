/*
 * Binds LiveData emissions to a movie detail fragment's views, and the kind given at construction
 * picks the handler. Kind 0 takes a MovieDetailDto and fills the backdrop, emotion chips, trailer
 * player, rating, info block, crew, cast and trivia sections. Every other kind takes a
 * SearchResultDto and refills the similar-titles adapter. Both handlers read the fragment's fields
 * directly, including _binding, so they expect the view binding to be set when an emission
 * arrives; Checks.checkNotNull stops at the first access otherwise. The crew is split in place:
 * directors are pulled out first, then writers from what remains.
 */
package app.ui.fragment;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dto.CastMember;
import app.dto.CastMember2;
import app.dto.MovieDetailDto;
import app.dto.SearchResultDto;
import app.home.CastAdapter;
import app.home.CrewInfoAdapter;
import app.home.PlaceholderMovieAdapter;
import app.home.TriviaAdapter;
import app.layoutbinding.MovieDetailBinding;
import ratings.RatingViews;
import app.storage.StorageLoader;
import app.streaming.ProviderFilter;
import app.trivia.TriviaItem;
import app.trivia.TriviaLoader;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;
import guards.Checks;
import quiz.QuizTitle;
import quiz.QuizTitleRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * kind is read on every emission to choose the branch, and obj is cast to match that branch, so
 * pairing a kind with the wrong LiveData fails with a ClassCastException.
 */
public final class MovieDetailObserver implements Observer {
    public final int kind;
    public final MovieDetailFragment fragment;

    public MovieDetailObserver(MovieDetailFragment movieDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = movieDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Collection collection = null;
        switch (this.kind) {
            case 0: {
                MovieDetailFragment owner = this.fragment;
                MovieDetailDto it = (MovieDetailDto) obj;
                int startIndex = MovieDetailFragment.START_INDEX;
                Checks.checkNotNullParameter(owner, "this$0");
                String str = it.getBackdropUrl();
                // When the movie has no backdrop URL the poster thumbnail is used instead; if both
                // are null, null is passed on.
                owner.loadBackdrop(str == null ? it.getPosterThumbUrl() : str);
                // The chips come from the movie only while no emotion result has arrived, so the
                // ranked chips bound from that result survive re-emission. Null emotions bind as
                // an empty list.
                if (owner.getMovieDetailVM().movieTrailers.getValue() == null) {
                    List<String> list = it.getEmotions();
                    owner.bindEmotionChips(false, list == null ? CollectionsKt.emptyList() : list, null);
                }
                String trailerYtKey = it.getTrailerYtKey();
                String title = it.getTitle();
                // The lock on the fragment covers only the log call and the launch, not the
                // coroutine's later run. launchWhenStarted waits until the view lifecycle is at
                // least STARTED and suspends while it is stopped. The key and title are captured
                // into locals first, so the coroutine uses this emission's values.
                synchronized (owner) {
                    owner.logger.log("call to check n init player");
                    LifecycleOwner viewLifecycleOwner = owner.getViewLifecycleOwner();
                    Checks.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                    LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner).launchWhenStarted((scope, continuation) -> CheckAndInitYtPlayerKt.checkAndInitYtPlayer(owner, trailerYtKey, title, continuation));
                }
                MovieDetailBinding movieDetailBinding = owner._binding;
                Checks.checkNotNull(movieDetailBinding);
                RatingViews.setRating(movieDetailBinding.ratingBar, it.getRating());
                owner.bindMovieInfo(it.getPosterThumbUrl(), it.getOverview(), it.getReleaseDate(), it.getTagline(), it.getLanguage());
                // getProviders is an int bitmask of providers, wrapped in a ProviderFilter for
                // showRating.
                int providers = it.getProviders();
                owner.showRating(new ProviderFilter(providers));
                List crewList = it.getCrew();
                // Crew is copied into a mutable list so members can be removed as they are
                // claimed, leaving the DTO's own list unchanged.
                ArrayList<CastMember2> crew = new ArrayList<>(crewList);
                ArrayList<CastMember2> directors = new ArrayList<>();
                // Directors are gathered in two passes so that exact matches come first. Pass one
                // takes case-insensitive Directing members whose job is Director or empty (isEmpty
                // also counts null); pass two appends the rest of the department. Example: A
                // (Directing, Director), B (Directing, Assistant Director), C (Directing, null)
                // give [A, C, B].
                for (CastMember2 member : crew) {
                    if (StringsKt.equals(member.department, "directing", true)
                            && (StringsKt.equals(member.job, "director", true) || TextUtils.isEmpty(member.job))) {
                        directors.add(member);
                    }
                }
                // Removing the first-pass members here keeps the second pass from adding them
                // twice.
                crew.removeAll(directors);
                for (CastMember2 member : crew) {
                    if (StringsKt.equals(member.department, "directing", true)) {
                        directors.add(member);
                    }
                }
                // After this, only members outside the directing department remain for the writer
                // passes.
                crew.removeAll(directors);
                MovieDetailBinding movieDetailBinding2 = owner._binding;
                Checks.checkNotNull(movieDetailBinding2);
                // Directors show in a two-column grid with layout suppressed, so this RecyclerView
                // ignores layout and scroll calls and stays a fixed block inside the page.
                movieDetailBinding2.recyclerThree.setLayoutManager(new GridLayoutManager(owner.requireContext(), 2));
                MovieDetailBinding movieDetailBinding3 = owner._binding;
                Checks.checkNotNull(movieDetailBinding3);
                movieDetailBinding3.recyclerThree.setAdapter(new CrewInfoAdapter(owner.requireContext(), directors));
                MovieDetailBinding movieDetailBinding4 = owner._binding;
                Checks.checkNotNull(movieDetailBinding4);
                movieDetailBinding4.recyclerThree.suppressLayout(true);
                ArrayList<CastMember2> writers = new ArrayList<>();
                // Writers follow the same two-pass rule on the writing department: job Writer or
                // empty first, then other writing jobs such as Screenplay.
                for (CastMember2 member : crew) {
                    if (StringsKt.equals(member.department, "writing", true)
                            && (StringsKt.equals(member.job, "writer", true) || TextUtils.isEmpty(member.job))) {
                        writers.add(member);
                    }
                }
                crew.removeAll(writers);
                for (CastMember2 member : crew) {
                    if (StringsKt.equals(member.department, "writing", true)) {
                        writers.add(member);
                    }
                }
                crew.removeAll(writers);
                MovieDetailBinding movieDetailBinding5 = owner._binding;
                Checks.checkNotNull(movieDetailBinding5);
                movieDetailBinding5.recyclerEight.setLayoutManager(new GridLayoutManager(owner.requireContext(), 2));
                MovieDetailBinding movieDetailBinding6 = owner._binding;
                Checks.checkNotNull(movieDetailBinding6);
                movieDetailBinding6.recyclerEight.setAdapter(new CrewInfoAdapter(owner.requireContext(), writers));
                MovieDetailBinding movieDetailBinding7 = owner._binding;
                Checks.checkNotNull(movieDetailBinding7);
                movieDetailBinding7.recyclerEight.suppressLayout(true);
                List<CastMember> cast = it.getCast();
                movieDetailBinding = owner._binding;
                Checks.checkNotNull(movieDetailBinding);
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, unreversed, so the cast scrolls
                // sideways.
                movieDetailBinding.recyclerOne.setLayoutManager(new LinearLayoutManager(owner.requireContext(), 0, false));
                MovieDetailBinding movieDetailBinding8 = owner._binding;
                Checks.checkNotNull(movieDetailBinding8);
                movieDetailBinding8.recyclerOne.setAdapter(new CastAdapter(owner.requireContext(), cast));
                String imdbId = it.getImdbId();
                movieDetailBinding2 = owner._binding;
                Checks.checkNotNull(movieDetailBinding2);
                // The trivia block is hidden up front and shown again only at the end of the chain
                // below. A re-emission for a title without trivia therefore does not leave the
                // previous section visible.
                movieDetailBinding2.layoutFour.setVisibility(View.GONE);
                if (imdbId != null) {
                    QuizTitleRepository quizTitleRepository = owner.tracker;
                    // Each injected dependency is checked before use; an unset one goes to
                    // throwUninitializedPropertyAccessException with its property name, and the
                    // throw null after it ends the branch.
                    if (quizTitleRepository == null) {
                        Checks.throwUninitializedPropertyAccessException("quizTitlesManager");
                        throw null;
                    }
                    // Trivia takes two lookups: the IMDb id keys the quiz title map, and that
                    // title's id keys the trivia loader. A null at any step leaves the block
                    // hidden.
                    QuizTitle quizTitle = (QuizTitle) quizTitleRepository.titlesByName.get(imdbId);
                    if (quizTitle != null) {
                        TriviaLoader triviaLoader = owner.settingsStore;
                        if (triviaLoader == null) {
                            Checks.throwUninitializedPropertyAccessException("triviaManager");
                            throw null;
                        }
                        List<TriviaItem> trivia = triviaLoader.getTrivia(quizTitle.getId());
                        if (trivia != null) {
                            movieDetailBinding = owner._binding;
                            Checks.checkNotNull(movieDetailBinding);
                            movieDetailBinding.layoutFour.setVisibility(View.VISIBLE);
                            movieDetailBinding = owner._binding;
                            Checks.checkNotNull(movieDetailBinding);
                            movieDetailBinding.recyclerSix.setLayoutManager(new LinearLayoutManager(owner.requireContext(), 0, false));
                            Context context = owner.requireContext();
                            StorageLoader storageLoader = owner.connectivityHelper;
                            if (storageLoader == null) {
                                Checks.throwUninitializedPropertyAccessException("storageManager");
                                throw null;
                            }
                            // The adapter is stored in the fragment's loadTask as well as set on
                            // the list, so the fragment keeps a handle to the current trivia
                            // adapter.
                            owner.loadTask = new TriviaAdapter(context, storageLoader, trivia);
                            MovieDetailBinding movieDetailBinding9 = owner._binding;
                            Checks.checkNotNull(movieDetailBinding9);
                            movieDetailBinding9.recyclerSix.setAdapter(owner.loadTask);
                            MovieDetailBinding movieDetailBinding10 = owner._binding;
                            Checks.checkNotNull(movieDetailBinding10);
                            // Tapping the trivia block passes the matched quiz title to
                            // ClickHandler.
                            movieDetailBinding10.layoutFour.setOnClickListener(new ClickHandler(owner, quizTitle, 2));
                        }
                    }
                }
                return;
            }
            default: {
                MovieDetailFragment owner = this.fragment;
                SearchResultDto result = (SearchResultDto) obj;
                int startIndex = MovieDetailFragment.START_INDEX;
                Checks.checkNotNullParameter(owner, "this$0");
                // A null result, null items or an empty list all leave the similar-titles section
                // untouched, because collection stays null unless items has at least one entry.
                if (result != null) {
                    Collection items = result.items;
                    if (items != null) {
                        if (!items.isEmpty()) {
                            collection = items;
                        }
                        if (collection != null) {
                            MovieDetailBinding movieDetailBinding11 = owner._binding;
                            Checks.checkNotNull(movieDetailBinding11);
                            movieDetailBinding11.layoutThree.setVisibility(View.VISIBLE);
                            // If the fragment has no similarAdapter yet, the section is still made
                            // visible but its contents are not replaced.
                            PlaceholderMovieAdapter placeholderMovieAdapter = owner.similarAdapter;
                            if (placeholderMovieAdapter != null) {
                                // Clearing and then adding replaces the adapter's backing list in
                                // place rather than appending, so repeated emissions don't pile up
                                // titles.
                                placeholderMovieAdapter.items.clear();
                                placeholderMovieAdapter.items.addAll(collection);
                                // Notify the adapter's observers of the new data
                                placeholderMovieAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
