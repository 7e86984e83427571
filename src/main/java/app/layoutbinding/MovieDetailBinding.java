/*
 * Holds references to every view of a movie detail screen so screen code can reach them without
 * repeated lookups. The constructor takes the views as arguments and stores each one under up to
 * two public final fields: a positional name such as buttonPrimary or recyclerOne, and a name that
 * matches its layout id such as btnFullscreen or listCast. Both names then refer to the same
 * object. One view, the watch-now hint, is not passed in but is found under the root at the end of
 * construction. Nothing is inflated here, so the caller must build the views first and pass them
 * in the order of the parameter list.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fennotra.framex.ui.custom.MovieRatingBar;
import com.fennotra.framex.ui.custom.ProviderTray;

public final class MovieDetailBinding {

    /**
     * Arguments are stored as given, with no null checks, so a null argument only shows up when a
     * caller touches that field; the root is the exception, since findViewById is called on it and
     * a null root throws a NullPointerException.
     */
    public MovieDetailBinding(LinearLayout root, MaterialButton buttonOne, MaterialButton buttonTwo, MaterialButton buttonThree, MaterialButton buttonFour,
                              MaterialCardView cardOne, MaterialCardView cardTwo, MaterialCardView cardThree, MaterialCardView cardFour,
                              MaterialCardView cardFive, RadarChart chartOne, Chip chipOne, Chip chipTwo, Chip chipThree, Chip chipFour, Chip chipFive, Chip chipSix,
                              LinearLayout layoutOne, LinearLayout layoutTwo, LinearLayout layoutThree, LinearLayout layoutFour,
                              FrameLayout frameOne, FrameLayout frameTwo,
                              ConstraintLayout constraintOne, LinearLayout layoutFive, ConstraintLayout constraintTwo, LinearLayout layoutSix, LinearLayout layoutSeven, ConstraintLayout constraintThree,
                              FragmentContainerView fragmentContainer,
                              ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour,
                              RecyclerView recyclerOne, RecyclerView recyclerTwo, RecyclerView recyclerThree, RecyclerView recyclerFour,
                              RecyclerView recyclerFive, RecyclerView recyclerSix, RecyclerView recyclerSeven, RecyclerView recyclerEight,
                              MovieRatingBar ratingOne, View viewOne, CircularProgressIndicator progressOne,
                              ProviderTray tabsOne,
                              TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix, TextView textSeven, TextView textEight) {
        // The root has only this one field; no id-named field holds it.
        this.rootLayout = root;
        this.buttonPrimary = buttonOne;
        this.buttonSecondary = buttonTwo;
        this.buttonTertiary = buttonThree;
        this.buttonQuaternary = buttonFour;
        // The positional card fields are filled from the arguments as written: cardOne holds the
        // cardTwo argument, cardTwo holds cardThree and cardThree holds cardFour, so cardOne and
        // cardFive are reached only through cardEmotions and cardTrailer.
        this.cardOne = cardTwo;
        this.cardTwo = cardThree;
        this.cardThree = cardFour;
        this.radarChart = chartOne;
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.chipThree = chipThree;
        this.chipFour = chipFour;
        this.chipFive = chipFive;
        this.chipSix = chipSix;
        // As written, layoutTwo holds the layoutThree argument, layoutThree holds layoutFive,
        // layoutFour holds layoutSix and layoutFive holds layoutSeven, so the layoutTwo and
        // layoutFour arguments are reached only as containerCrew and containerInfo.
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutThree;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.constraintOne = constraintOne;
        this.layoutThree = layoutFive;
        this.constraintTwo = constraintTwo;
        this.layoutFour = layoutSix;
        this.layoutFive = layoutSeven;
        this.constraintThree = constraintThree;
        this.fragmentContainer = fragmentContainer;
        // imageThree holds the imageFour argument, so the imageThree argument is reached only as
        // imgPlay.
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageFour;
        // All eight lists keep their argument number in the positional fields, from recyclerOne
        // (listCast) to recyclerEight (listWriters).
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.recyclerThree = recyclerThree;
        this.recyclerFour = recyclerFour;
        this.recyclerFive = recyclerFive;
        this.recyclerSix = recyclerSix;
        this.recyclerSeven = recyclerSeven;
        this.recyclerEight = recyclerEight;
        // The rating bar, the plain View and the progress indicator each get a second name further
        // down: movieRatingBar, overlayBackdrop and progressLoadingTrailer.
        this.ratingBar = ratingOne;
        this.divider = viewOne;
        this.progressIndicator = progressOne;
        this.providerTray = tabsOne;
        // Only the first four text views get positional fields; textFive to textEight are
        // reachable only through their id-named fields.
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        // From here each argument is stored again under its layout-id name, for example buttonOne
        // as btnFullscreen beside buttonPrimary; changing which argument feeds one name leaves the
        // other as it was.
        this.btnFullscreen = buttonOne;
        this.btnPause = buttonTwo;
        this.btnPlay = buttonThree;
        this.btnPlayCenter = buttonFour;
        // Unlike the positional card fields above, all five card arguments land here in argument
        // order.
        this.cardEmotions = cardOne;
        this.cardEmotionsOverlay = cardTwo;
        this.cardProviders = cardThree;
        this.cardRating = cardFour;
        this.cardTrailer = cardFive;
        this.chartEmotionRadar = chartOne;
        // The first five chips are the emotion chips and the sixth is the language chip, matching
        // the id-named fields.
        this.chipEmotion1 = chipOne;
        this.chipEmotion2 = chipTwo;
        this.chipEmotion3 = chipThree;
        this.chipEmotion4 = chipFour;
        this.chipEmotion5 = chipFive;
        this.chipLanguage = chipSix;
        // Each id-named container takes the argument with its own number, so containerCrew is
        // layoutTwo, while the positional layoutTwo field holds layoutThree.
        this.containerCollection = layoutOne;
        this.containerCrew = layoutTwo;
        this.containerEmotions = layoutThree;
        this.containerInfo = layoutFour;
        // The two frames wrap the fullscreen and play/pause controls, and constraintOne wraps the
        // player toolbar.
        this.containerPlaybackFullscreen = frameOne;
        this.containerPlaybackPlayPause = frameTwo;
        this.containerPlayerToolbar = constraintOne;
        this.containerSimilarTitles = layoutFive;
        this.containerTagline = constraintTwo;
        this.containerTrivia = layoutSix;
        this.containerVideos = layoutSeven;
        this.containerWatchTrailer = constraintThree;
        // The FragmentContainerView is the same object as fragmentContainer.
        this.fragmentContainerYtPlayer = fragmentContainer;
        this.imgBackdrop = imageOne;
        this.imgBackdropTagline = imageTwo;
        this.imgPlay = imageThree;
        this.imgPoster = imageFour;
        // Same argument order as recyclerOne to recyclerEight above.
        this.listCast = recyclerOne;
        this.listCollection = recyclerTwo;
        this.listDirectors = recyclerThree;
        this.listReactions = recyclerFour;
        this.listSimilarTitles = recyclerFive;
        this.listTrivia = recyclerSix;
        this.listVideos = recyclerSeven;
        this.listWriters = recyclerEight;
        this.movieRatingBar = ratingOne;
        // Typed as plain View, so callers can only use View methods on the overlay unless they
        // cast.
        this.overlayBackdrop = viewOne;
        this.progressLoadingTrailer = progressOne;
        // textOne to textFour appear here again as overview, release date, tagline and collection
        // title.
        this.txtOverview = textOne;
        this.txtReleaseDate = textTwo;
        this.txtTagline = textThree;
        this.txtTitleCollection = textFour;
        this.txtTitleEmotions = textFive;
        this.txtTitleInfo = textSix;
        this.txtTitleSimilar = textSeven;
        // The last four text views are section titles and exist only under these names.
        this.txtTitleTrivia = textEight;
        // Not passed in: looked up under the root, inside the providers card.
        this.watchNowHint = root.findViewById(com.fennotra.framex.R.id.watch_now_hint);
    }

    /**
     * Positional names for the same views that the id-named fields below hold; see the constructor
     * for which argument feeds each.
     */
    public final LinearLayout rootLayout;
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;
    public final MaterialButton buttonTertiary;
    public final MaterialButton buttonQuaternary;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView cardThree;
    /**
     * Same chart object as chartEmotionRadar.
     */
    public final RadarChart radarChart;
    public final Chip chipOne;
    public final Chip chipTwo;
    public final Chip chipThree;
    public final Chip chipFour;
    public final Chip chipFive;
    public final Chip chipSix;
    /**
     * LinearLayout containers; their id-named twins are listed under containerCollection and
     * following.
     */
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    public final ConstraintLayout constraintOne;
    public final LinearLayout layoutThree;
    public final ConstraintLayout constraintTwo;
    public final LinearLayout layoutFour;
    public final LinearLayout layoutFive;
    public final ConstraintLayout constraintThree;
    public final FragmentContainerView fragmentContainer;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final RecyclerView recyclerOne;
    public final RecyclerView recyclerTwo;
    public final RecyclerView recyclerThree;
    public final RecyclerView recyclerFour;
    public final RecyclerView recyclerFive;
    public final RecyclerView recyclerSix;
    public final RecyclerView recyclerSeven;
    public final RecyclerView recyclerEight;
    public final MovieRatingBar ratingBar;
    /**
     * The same plain View as overlayBackdrop.
     */
    public final View divider;
    public final CircularProgressIndicator progressIndicator;
    /**
     * The only field for the provider tray; it has no id-named twin.
     */
    public final ProviderTray providerTray;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    // The same views under their layout ids, as the screen code reads them.
    public final MaterialButton btnFullscreen;
    public final MaterialButton btnPause;
    public final MaterialButton btnPlay;
    public final MaterialButton btnPlayCenter;
    public final MaterialCardView cardEmotions;
    public final MaterialCardView cardEmotionsOverlay;
    /**
     * The hint below is looked up inside this providers card.
     */
    public final MaterialCardView cardProviders;
    public final MaterialCardView cardRating;
    public final MaterialCardView cardTrailer;
    public final RadarChart chartEmotionRadar;
    public final Chip chipEmotion1;
    public final Chip chipEmotion2;
    public final Chip chipEmotion3;
    public final Chip chipEmotion4;
    public final Chip chipEmotion5;
    public final Chip chipLanguage;
    public final LinearLayout containerCollection;
    public final LinearLayout containerCrew;
    public final LinearLayout containerEmotions;
    public final LinearLayout containerInfo;
    public final FrameLayout containerPlaybackFullscreen;
    public final FrameLayout containerPlaybackPlayPause;
    public final ConstraintLayout containerPlayerToolbar;
    public final LinearLayout containerSimilarTitles;
    public final ConstraintLayout containerTagline;
    public final LinearLayout containerTrivia;
    public final LinearLayout containerVideos;
    public final ConstraintLayout containerWatchTrailer;
    /**
     * The same FragmentContainerView as fragmentContainer.
     */
    public final FragmentContainerView fragmentContainerYtPlayer;
    public final ImageView imgBackdrop;
    public final ImageView imgBackdropTagline;
    public final ImageView imgPlay;
    public final ImageView imgPoster;
    public final RecyclerView listCast;
    public final RecyclerView listCollection;
    public final RecyclerView listDirectors;
    public final RecyclerView listReactions;
    public final RecyclerView listSimilarTitles;
    public final RecyclerView listTrivia;
    public final RecyclerView listVideos;
    public final RecyclerView listWriters;
    /**
     * The same view as ratingBar.
     */
    public final MovieRatingBar movieRatingBar;
    public final View overlayBackdrop;
    public final CircularProgressIndicator progressLoadingTrailer;
    public final TextView txtOverview;
    public final TextView txtReleaseDate;
    public final TextView txtTagline;
    public final TextView txtTitleCollection;
    public final TextView txtTitleEmotions;
    public final TextView txtTitleInfo;
    public final TextView txtTitleSimilar;
    public final TextView txtTitleTrivia;
    /**
     * Filled by findViewById, so it is null when no view under the root has that id, and a view
     * with that id that is not a TextView fails the assignment with a ClassCastException.
     */
    public final TextView watchNowHint;
}
