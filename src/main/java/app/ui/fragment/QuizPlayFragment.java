/*
 * Hosts one child screen in container_main_fragment. It shows a quiz round when no digest is
 * pending; otherwise it shows a movie digest for the id stored in shared preferences under
 * movie_diest_id. showCurrentContent makes that choice on every resume and after each quiz event,
 * and sets or clears the background poster to match. Event bus events drive the switch: a
 * completed question stores its id and shows the digest, and a completed digest removes the id,
 * shows the quiz round again and posts a read task with the time spent.
 */
package app.ui.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.Subscribe;

import app.di.AppComponent;
import app.events.DigestCompleteEvent;
import app.layoutbinding.CardBinding;
import app.quiz.controller.DigestReadTask;
import app.quiz.controller.QuizController;
import registry.ComponentRegistry;
import app.storage.StorageLoader;
import com.fennotra.framex.R;
import com.fennotra.framex.content.question.Question;
import preferences.PrefsInitTask;
import quiz.QuizTitle;
import quiz.QuizTitleRepository;

public class QuizPlayFragment extends BaseDialogFragment2 {

    public CardBinding backgroundBinding;
    public QuizTitleRepository digestRepository;
    public StorageLoader questionUrlLoader;
    public QuizController digestController;
    /**
     * Null means the quiz round is shown. It is cleared only by a digest_complete event, because
     * an empty preference leaves the previous value in place.
     */
    public QuizTitle currentDigest;
    /**
     * Reset on each unpaused showCurrentContent call, so elapsed time counts from the latest
     * display.
     */
    public long quizStartTime;
    public Fragment digestFragment;
    public Fragment questionFragment;
    public boolean isPaused;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quizplay, container, false);
        int id = R.id.container_main_fragment;
        // id is updated before each lookup so the exception below names the first view that is
        // missing.
        FrameLayout mainFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container_main_fragment);
        if (mainFragmentContainer != null) {
            id = R.id.img_background;
            ImageView imgBackground = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_background);
            if (imgBackground != null) {
                id = R.id.img_background_overlay;
                ImageView imgBackgroundOverlay = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_background_overlay);
                if (imgBackgroundOverlay != null) {
                    backgroundBinding = new CardBinding((RelativeLayout) rootView, mainFragmentContainer, imgBackground, imgBackgroundOverlay);
                    // Dependencies come from the global component registry, so the registry must
                    // be set up before this view is created.
                    AppComponent component = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
                    digestRepository = component.fileCache.get();
                    questionUrlLoader = component.eventBus.get();
                    digestController = component.movieRepository.get();
                    component.eventBus.get();
                    this.eventBusEnabled = true;
                    return (RelativeLayout) backgroundBinding.root;
                }
            }
        }
        String str = "Missing required view with ID: ";
        throw new NullPointerException(str.concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // showCurrentContent dereferences backgroundBinding, so it must not run after this point.
        backgroundBinding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // The child screen is chosen again on every resume.
        showCurrentContent(null);
    }

    public final void showCurrentContent(Bundle savedInstanceState) {
        // Calls made while paused do nothing; onResume repeats the call once the fragment is
        // visible again.
        if (!isPaused) {
            String digestId = PrefsInitTask.getInstance().appPreferences.sharedPreferences.getString("movie_diest_id", null);
            if (!TextUtils.isEmpty(digestId)) {
                currentDigest = digestRepository.findById(digestId);
            }
            if (currentDigest == null) {
                // An existing child with the same tag is reused instead of creating a new
                // instance, and replace puts it back in the container.
                questionFragment = getChildFragmentManager().findFragmentByTag("questionround");
                if (questionFragment == null) {
                    questionFragment = new QuizRoundFragment();
                }
                androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container_main_fragment, questionFragment, "questionround");
                transaction.commit();
            } else {
                digestFragment = getChildFragmentManager().findFragmentByTag("moviedigest");
                if (digestFragment == null) {
                    String id = currentDigest.getId();
                    digestFragment = new MovieDigestFragment();
                    // The incoming bundle is never read. The parameter is reused to build the
                    // child's arguments, with qid holding the digest id and next set to true.
                    savedInstanceState = new Bundle();
                    savedInstanceState.putString("qid", id);
                    savedInstanceState.putBoolean("next", true);
                    digestFragment.setArguments(savedInstanceState);
                } else {
                    MovieDigestFragment existingFragment = (MovieDigestFragment) digestFragment;
                    String id = currentDigest.getId();
                    savedInstanceState = new Bundle();
                    savedInstanceState.putString("qid", id);
                    savedInstanceState.putBoolean("next", true);
                    existingFragment.setArguments(savedInstanceState);
                }
                androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container_main_fragment, digestFragment, "moviedigest");
                transaction.commit();
            }
            // Without a digest, both background views are emptied. With one, the poster is loaded
            // by file name through PosterImageLoader.
            if (currentDigest == null) {
                ((ImageView) backgroundBinding.badgeImage).setBackground(null);
                ((ImageView) backgroundBinding.badgeImage).setImageDrawable(null);
                backgroundBinding.iconImage.setBackground(null);
                backgroundBinding.iconImage.setImageDrawable(null);
            } else {
                // Builds a top-to-bottom gradient with the app background at both ends and a light
                // accent in the middle. It is handed to the poster loader along with a centre
                // crop.
                int[] iArr = new int[3];
                Context context = getContext();
                iArr[0] = androidx.core.content.ContextCompat.getColor(context, R.color.app_bg_alpha_72);
                iArr[1] = androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorAccentLight_alpha_33);
                iArr[2] = androidx.core.content.ContextCompat.getColor(getContext(), R.color.app_bg_alpha_72);
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, iArr);
                PosterImageLoader posterImageLoader = new PosterImageLoader(this, new RequestOptions().centerCrop(), gradient);
                questionUrlLoader.loadIcon(currentDigest.getImageFileName(), posterImageLoader);
            }
            quizStartTime = System.currentTimeMillis();
        }
    }

    @Subscribe
    public void onQuizEvent(DigestCompleteEvent movieEvent) {
        // The casts throw ClassCastException if the event's type or payload is of another class.
        // Types other than these two strings are ignored.
        if (((String) movieEvent.type).equals("question_complete")) {
            String questionId = ((Question) movieEvent.payload).getEntityID();
            // Storing the question's entity id makes the next showCurrentContent call find a
            // digest and show it.
            PrefsInitTask.getInstance().appPreferences.putString("movie_diest_id", questionId);
            showCurrentContent(null);
        } else if (((String) movieEvent.type).equals("digest_complete")) {
            Object movieData = movieEvent.payload;
            String id = ((QuizTitle) movieData).getId();
            PrefsInitTask.getInstance().appPreferences.remove("movie_diest_id");
            // Cleared here because showCurrentContent keeps a previous digest when the preference
            // is empty.
            currentDigest = null;
            // Computed before showCurrentContent runs, because that call overwrites quizStartTime.
            long elapsed = System.currentTimeMillis() - quizStartTime;
            showCurrentContent(null);
            QuizController controller = digestController;
            // The read task runs on the controller's handler with the digest id and the elapsed
            // milliseconds.
            controller.handler.post(new DigestReadTask(controller, id, elapsed));
        }
    }
}
