/*
 * Shows a dialog after a correct quiz answer that cannot be closed by back press or outside touch.
 * onCreateView binds the views and takes three repositories from the shared app component.
 * onViewCreated then reads the "tid" and "qid" arguments, loads the title and the answer's
 * performance, and fills in a random congratulation line, the points gained, the new total score
 * and a collection message. The done button closes the dialog through DoneClickListener, which
 * also calls the dismiss listener. Arguments must be set before the view is created, because
 * onViewCreated reads them without a null check.
 */
package app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

import databinding.DialogRightAnswerBinding;
import app.di.AppComponent;
import app.storage.StorageLoader;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;
import quiz.QuizTitle;
import quiz.QuizTitleRepository;
import registry.ComponentRegistry;
import app.quiz.controller.QuizController;
import com.bumptech.glide.Glide;
import androidx.viewbinding.ViewBindings;

import java.util.concurrent.ThreadLocalRandom;

public class RightAnswerDialogFragment extends BaseDialogFragment {
    public QuizPerformanceSync answerRepository;
    public DialogRightAnswerBinding binding;
    public QuestionRepository questionRepository;
    public QuizTitleRepository movieRepository;
    /**
     * Set in onViewCreated from the performance stored for the question id; its score is shown as
     * the points gained.
     */
    public QuizPerformance answer;
    public QuizTitle movie;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_right_ans, container, false);
        // id always holds the view being looked up, so the exception at the end names the first
        // missing child.
        int id = R.id.btn_done;
        MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (doneButton != null) {
            id = R.id.container_share;
            LinearLayout shareContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (shareContainer != null) {
                id = R.id.img_hand;
                ImageView handImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (handImage != null) {
                    id = R.id.txt_line;
                    TextView lineText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (lineText != null) {
                        id = R.id.txt_perf;
                        TextView perfText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (perfText != null) {
                            id = R.id.txt_result;
                            TextView resultText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (resultText != null) {
                                id = R.id.txt_score;
                                TextView scoreText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (scoreText != null) {
                                    this.binding = new DialogRightAnswerBinding((LinearLayout) view, doneButton, shareContainer, handImage, lineText, perfText, resultText, scoreText, 1);
                                    // Feature 1 is Window.FEATURE_NO_TITLE, and it must be
                                    // requested before the dialog's content is shown.
                                    this.getDialog().requestWindowFeature(1);
                                    // Cancel is turned off on both the fragment and its dialog, so
                                    // only the done button closes the dialog.
                                    this.setCancelable(false);
                                    Dialog dialog = this.getDialog();
                                    if (dialog != null) {
                                        dialog.setCancelable(false);
                                    }
                                    // All repositories come from the single component held by the
                                    // registry, so this dialog shares their instances with the
                                    // rest of the app.
                                    AppComponent component = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
                                    this.movieRepository = component.fileCache.get();
                                    this.questionRepository = component.moviesProvider.get();
                                    this.answerRepository = component.movieDataSource.get();

                                    QuizController controller = component.movieRepository.get();
                                    StorageLoader storageLoader = component.eventBus.get();
                                    return this.binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Glide.with(getContext()).load(Integer.valueOf(R.drawable.uncle_sam_pointing)).into((ImageView) binding.handImage);
        Bundle bundle = getArguments();
        String tid = bundle.getString("tid");
        String qid = bundle.getString("qid");
        // Both lookups use the argument ids as given; a missing "tid" or "qid" key yields null
        // ids.
        this.movie = movieRepository.findById(tid);
        this.questionRepository.getQuestion(qid);
        this.answer = this.answerRepository.getPerformance(qid);

        String[] answerLines = getResources().getStringArray(R.array.right_answer_strings);
        // nextInt's upper bound is exclusive, so with 5 strings the index falls in 0 to 4; an
        // empty array makes nextInt throw IllegalArgumentException.
        String value = answerLines[ThreadLocalRandom.current().nextInt(0, answerLines.length)];
        ((TextView) binding.lineText).setText(value);

        // For a score of 10 the text reads "+10".
        String score = "+" + String.valueOf(answer.getScore());
        ((TextView) binding.perfText).setText(score);

        String newScore = getString(R.string.new_score) + " : " + QuizController.formatTotalScore();
        ((TextView) binding.scoreText).setText(newScore);

        // The title's label fills the string resource's placeholder.
        String result = getString(R.string.you_added_to_collection, movie.getLabel());
        ((TextView) binding.resultText).setText(result);

        ((MaterialButton) binding.doneButton).setOnClickListener(new DoneClickListener(this));
    }
}
