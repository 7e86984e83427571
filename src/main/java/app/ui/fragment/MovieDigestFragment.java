/*
 * Shows a digest for one quiz title: a header card with poster, name, genres and year, then
 * optional trivia, awards and similar-title cards, an optional next button and, when due, a
 * rate-app prompt. onCreateView binds the layout and pulls repositories and loaders from the app
 * component, and onViewCreated relies on those fields being set. onViewCreated looks the title up
 * by the "qid" argument and builds a piece for each card it fills. Each piece is kept in
 * digestItems so onDestroyView can release it, and the time from building to teardown is logged as
 * the digest's duration.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;
import com.fennotra.framex.content.info.awards.Award;
import com.fennotra.framex.ui.activity.GameSession;

import app.di.AppComponent;
import app.listeners.NavigationClickListener;
import app.listeners.ViewClickDispatcher;
import app.people.PeopleInitializer;
import app.quiz.QuizPerformanceSync;
import app.storage.StorageLoader;
import app.quiz.controller.QuizController;
import app.trivia.TriviaItem;
import app.trivia.TriviaLoader;
import app.trivia2.AwardsPiece;
import app.trivia2.BasePiece;
import app.trivia2.DigestPiece;
import app.trivia2.MorePiece;
import app.trivia2.ReelPiece;
import app.trivia2.ReelPosterCallback;
import app.trivia2.TriviaPage;
import app.util2.DisplaySizeHelper;
import awards.AwardsLoader;
import generated.MovieDigestBinding;
import generated.TitleDigestInfoBinding;
import quiz.QuizTitle;
import quiz.QuizTitleRepository;
import registry.ComponentRegistry;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

/**
 * binding is valid only between onCreateView and onDestroyView, and the dependency fields are
 * filled again each time the view is created.
 */
public class MovieDigestFragment extends BaseDialogFragment2 {

    public static final int requestCode = 0;
    public QuizTitleRepository movieRepository;
    public AwardsLoader awardRepository;
    public PeopleInitializer awardFormatter;
    public TriviaLoader creditRepository;
    public QuizTitle movie;
    /**
     * Pieces in build order (header, then trivia, awards and similar when present); recreated
     * empty in each onViewCreated and released one by one in onDestroyView.
     */
    public List<BasePiece> digestItems;
    /**
     * Read from the "next" argument, false when absent; decides whether the next-button card is
     * shown.
     */
    public boolean hasNext;
    public StorageLoader imageLoader;
    /**
     * Wall-clock milliseconds set at the end of onViewCreated; onDestroyView subtracts it to get
     * time_spent.
     */
    public long startTimeMillis;
    public DisplaySizeHelper lifecycleHelper;
    /**
     * An instance field that onDestroyView does not reset, so the rate prompt is added at most
     * once per fragment instance even if its view is rebuilt.
     */
    public boolean ratingShown = false;
    public MovieDigestBinding binding;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only the enter flag picks the animation; transit and nextAnim play no part.
        if (enter) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.play_window_enter);
        } else {
            return AnimationUtils.loadAnimation(getContext(), R.anim.play_window_exit);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root;
        View view = inflater.inflate(R.layout.fragment_movie_digest, container, false);
        // i is set to each ID before its lookup, so when a lookup returns null the exception below
        // names exactly that view.
        int i = R.id.btn_next;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_next);
        if (materialButton != null) {
            i = R.id.card_awards;
            CardView cardAwards = (CardView) ViewBindings.findChildViewById(view, R.id.card_awards);
            if (cardAwards != null) {
                i = R.id.card_info;
                CardView cardInfo = (CardView) ViewBindings.findChildViewById(view, R.id.card_info);
                if (cardInfo != null) {
                    i = R.id.card_next_btn;
                    CardView cardNext = (CardView) ViewBindings.findChildViewById(view, R.id.card_next_btn);
                    if (cardNext != null) {
                        i = R.id.card_rate_refer;
                        CardView cardRate = (CardView) ViewBindings.findChildViewById(view, R.id.card_rate_refer);
                        if (cardRate != null) {
                            i = R.id.card_similar;
                            CardView cardSimilar = (CardView) ViewBindings.findChildViewById(view, R.id.card_similar);
                            if (cardSimilar != null) {
                                i = R.id.card_trivia;
                                CardView cardTrivia = (CardView) ViewBindings.findChildViewById(view, R.id.card_trivia);
                                if (cardTrivia != null) {
                                    i = R.id.container_rate_frag;
                                    FrameLayout container_rate_frag = (FrameLayout) ViewBindings.findChildViewById(view,
                                            R.id.container_rate_frag);
                                    if (container_rate_frag != null) {
                                        // Reached only when all eight child views were found.
                                        binding = new MovieDigestBinding((LinearLayout) view, materialButton, cardAwards, cardInfo, cardNext,
                                                cardRate, cardSimilar, cardTrivia, container_rate_frag);
                                        root = (LinearLayout) binding.root;
                                        // Dependencies come from the component held in
                                        // ComponentRegistry; onViewCreated reads movieRepository,
                                        // awardRepository, awardFormatter, creditRepository,
                                        // imageLoader and lifecycleHelper, so they must be
                                        // assigned here before it runs.
                                        AppComponent diComponent = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
                                        QuizTitleRepository a = diComponent.fileCache.get();
                                        movieRepository = a;
                                        AwardsLoader a2 = diComponent.databaseHelper.get();
                                        awardRepository = a2;
                                        PeopleInitializer a3 = diComponent.preferenceStore.get();
                                        awardFormatter = a3;
                                        TriviaLoader a4 = diComponent.imageLoader.get();
                                        creditRepository = a4;
                                        StorageLoader a5 = diComponent.eventBus.get();
                                        imageLoader = a5;
                                        QuizPerformanceSync a6 = diComponent.movieDataSource.get();
                                        QuizController a7 = diComponent.movieRepository.get();
                                        DisplaySizeHelper a8 = diComponent.localizer.get();
                                        lifecycleHelper = a8;
                                        GameSession a9 = diComponent.activityHost.get();
                                        Handler a10 = diComponent.mainHandler.get();
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the message carries the resource name of the view
        // that was missing.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Logs the time spent, releases every piece, runs super.onDestroyView(), and clears binding only after
     * that.
     */
    @Override
    public void onDestroyView() {
        // Logged only when onViewCreated found the title; an unknown ID produces no digest_end
        // event.
        if (movie != null) {
            Bundle params = new Bundle();
            // Elapsed milliseconds: a start of 1000 and a current time of 61000 log 60000.
            params.putLong("time_spent", System.currentTimeMillis() - startTimeMillis);
            analytics.logEvent("digest_end", params);
        }
        for (BasePiece item : digestItems) {
            // Each piece is flagged as released and then asked to free its own resources.
            item.released = true;
            item.release();
        }
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list per view, so pieces released with a previous view are not released again.
        digestItems = new ArrayList<>();
        Bundle args = getArguments();
        // An unknown ID leaves movie null; then no cards are built, but the timer and the rate
        // prompt below still run.
        String id = args.getString("qid");
        movie = movieRepository.findById(id);
        hasNext = args.getBoolean("next", false);
        if (movie != null) {
            // Labelled block: a complete build breaks out of it, so the throw at its end runs only
            // when a header view is missing.
            reelInfo: {
                ReelPiece reelPage = new ReelPiece(movie, getContext(), (CardView) binding.cardInfo, imageLoader);
                digestItems.add(reelPage);
                LayoutInflater inflater = reelPage.inflater;
                ViewGroup container = reelPage.container;
                // The info layout is inflated unattached and then added to the piece's container
                // by hand, only when that container exists.
                boolean attach = container != null;
                View infoView = inflater.inflate(R.layout.title_digest_title_info, container, false);
                if (attach) {
                    container.addView(infoView);
                }
                // missingId tracks the lookup in progress so the exception names the header view
                // that was not found.
                int missingId = R.id.img_photo;
                ImageView imgPhoto = (ImageView) ViewBindings.findChildViewById(infoView, R.id.img_photo);
                if (imgPhoto != null) {
                    missingId = R.id.txt_genre;
                    TextView txtGenre = (TextView) ViewBindings.findChildViewById(infoView, R.id.txt_genre);
                    if (txtGenre != null) {
                        missingId = R.id.txt_name;
                        TextView txtName = (TextView) ViewBindings.findChildViewById(infoView, R.id.txt_name);
                        if (txtName != null) {
                            missingId = R.id.txt_year;
                            TextView txtYear = (TextView) ViewBindings.findChildViewById(infoView, R.id.txt_year);
                            if (txtYear != null) {
                                // The binding is stored on reelPage, and the lines below read the
                                // header views back from it.
                                reelPage.binding = new TitleDigestInfoBinding((LinearLayout) infoView, imgPhoto, txtGenre,
                                        txtName, txtYear);
                                // Requests the poster by the title's image file name through the
                                // piece's loader, with a ReelPosterCallback for that piece
                                // receiving the result.
                                reelPage.callbacks.loadIcon(reelPage.movie.getImageFileName(), new ReelPosterCallback(reelPage));
                                ((TextView) reelPage.binding.txtName).setText(reelPage.movie.getName());
                                // Genres are joined with a double space
                                String genres = (String) reelPage.movie.getGenres().get(0);
                                // Needs at least one genre, since get(0) runs first; genres
                                // ["Drama", "Crime"] give "Drama  Crime".
                                for (int g = 1; g < reelPage.movie.getGenres().size(); g++) {
                                    genres = new StringBuilder(genres).append("  ")
                                            .append((String) reelPage.movie.getGenres().get(g)).toString();
                                }
                                ((TextView) reelPage.binding.txtGenre).setText(genres);
                                ((TextView) reelPage.binding.txtYear).setText(String.valueOf(reelPage.movie.getYear()));
                                ((LinearLayout) reelPage.binding.root).setOnClickListener(new NavigationClickListener(reelPage, 8));
                                // The trivia card is built only for a non-null, non-empty list,
                                // and gets this fragment and the display helper as well.
                                List<TriviaItem> credits = creditRepository.getTrivia(movie.getId());
                                if (credits != null && !credits.isEmpty()) {
                                    TriviaPage page = new TriviaPage(movie, credits, getContext(), (CardView) binding.cardTrivia, imageLoader, lifecycleHelper, this);
                                    digestItems.add(page);
                                    page.initView();
                                }
                                // Awards come from the loader's map keyed by title ID; a missing
                                // key or an empty list skips the card.
                                List<Award> myAwards = awardRepository.awardsById.get(movie.getId());
                                if (!(myAwards == null || myAwards.isEmpty())) {
                                    DigestPiece page = new AwardsPiece(myAwards, getContext(), (CardView) binding.cardAwards, awardFormatter, imageLoader);
                                    digestItems.add(page);
                                    page.initView();
                                }
                                // Recommendation IDs the repository can't resolve are dropped, so
                                // three IDs with one unknown give a two-title similar card, and
                                // none resolved gives no card.
                                ArrayList<QuizTitle> similarTitles = new ArrayList<>();
                                if (movie.getRecommendations() != null) {
                                    for (String str : movie.getRecommendations()) {
                                        QuizTitle item = movieRepository.findById(str);
                                        if (item != null) {
                                            similarTitles.add(item);
                                        }
                                    }
                                }
                                if (!similarTitles.isEmpty()) {
                                    DigestPiece page = new MorePiece(similarTitles, getContext(), (CardView) binding.cardSimilar, imageLoader);
                                    digestItems.add(page);
                                    page.initView();
                                }
                                // With hasNext the next-button card is shown and its click goes
                                // through ViewClickDispatcher; otherwise the card is set to GONE
                                // and takes no space.
                                if (hasNext) {
                                    MaterialButton button = (MaterialButton) binding.btnNext;
                                    button.setOnClickListener(new ViewClickDispatcher(this, 12));
                                    ((CardView) binding.cardNextBtn).setVisibility(View.VISIBLE);
                                } else {
                                    ((CardView) binding.cardNextBtn).setVisibility(View.GONE);
                                }
                                // Leaves the labelled block and so skips the missing-view throw.
                                break reelInfo;
                            }
                        }
                    }
                }
                String missingName = infoView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingName));
            }
        }
        // Set after the cards are built, so the logged time_spent starts from here.
        startTimeMillis = System.currentTimeMillis();
        RateAppFragment.Companion companion = RateAppFragment.Companion;
        // The prompt is added only when RateAppFragment reports a rating due and this instance has
        // not shown it yet.
        if (companion.isRatingDue() && !ratingShown) {
            androidx.fragment.app.FragmentManager k2 = this.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction handler = k2.beginTransaction();

            // replace swaps out any fragment already in container_rate_frag, and the child
            // fragment manager ties the prompt to this fragment; it is tagged with
            // RateAppFragment.TAG.
            handler.replace(R.id.container_rate_frag, companion.newInstance("mv_digest", "Default"), RateAppFragment.TAG);

            handler.commit();
            // Set right after commit so later onViewCreated calls on this instance skip the
            // prompt.
            ratingShown = true;
        }
    }
}
