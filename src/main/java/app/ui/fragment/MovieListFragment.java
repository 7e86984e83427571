/*
 * A fragment that lists quiz titles: onCreateView inflates and checks its layout, builds the
 * binding and pulls a controller, performance store, question store and title lookup from the
 * application component. populateList then shows a progress bar while the controller is
 * initialising, or, once initialised, builds titles either from finished performances or from all
 * questions, mapping each through its entity id, and shows either the list or an empty message. A
 * "quiz_init" event from the event bus reruns populateList, so a screen opened during
 * initialisation fills in when it finishes.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.AnalyticsEventBuilder;
import app.quiz.controller.QuizController;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;
import quiz.QuizTitleRepository;
import app.home.QuizTitleAdapter;
import s.MyFeatFragmentBinding;
import registry.ComponentRegistry;
import app.di.AppComponent;
import org.greenrobot.eventbus.Subscribe;
import androidx.viewbinding.ViewBindings;

import com.fennotra.framex.R;
import com.fennotra.framex.content.question.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are assigned in onCreateView before onViewCreated calls populateList, which depends on
 * all of them.
 */
public class MovieListFragment extends BaseDialogFragment {

    /**
     * Rebuilt on each populateList that finds titles; null if none was ever built.
     */
    public QuizTitleAdapter adapter;

    public QuizController loadState;
    public QuestionRepository questionStore;
    public QuizPerformanceSync ratingStore;
    public QuizTitleRepository itemMapper;
    public MyFeatFragmentBinding binding;

    /**
     * Re-read from the arguments on every populateList.
     */
    public boolean showPerformances;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already present so only this fragment's menu shows.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_my_feat, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Returning true from submit marks the query as handled, so SearchView skips its default
        // action; returning false from change leaves it to SearchView, and neither filters the
        // list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_feat, container, false);
        // Tracks the view being looked up, so the exception below names the first one missing.
        int id = R.id.in_progress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.in_progress);
        if (progress != null) {
            id = R.id.list_titles;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_titles);
            if (list != null) {
                id = R.id.txt_empty_msg;
                TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.txt_empty_msg);
                if (emptyText != null) {
                    binding = new MyFeatFragmentBinding((LinearLayout) view, progress, list, emptyText);
                    // resolve dependencies from the application component
                    AppComponent component = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
                    loadState = component.movieRepository.get();
                    ratingStore = component.movieDataSource.get();
                    questionStore = component.moviesProvider.get();
                    itemMapper = component.fileCache.get();
                    // Makes the host call onCreateOptionsMenu to install the search menu.
                    setHasOptionsMenu(true);
                    viewCreated = true;
                    eventBusEnabled = true;
                    return (LinearLayout) binding.root;
                }
            }
        }
        // Reached only if one of the three required views is missing from the inflated layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // The adapter is marked released before super.onDestroyView(), and binding is nulled only
        // after that call.
        QuizTitleAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.released = true;
        }
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateList();
    }

    public final void populateList() {

        // getArguments() must be non-null here, or this throws NullPointerException.
        showPerformances = getArguments().getBoolean("performances", false);

        // If the controller is neither initialising nor initialised, nothing on screen changes.
        if (loadState.initialising) {
            ((ProgressBar) binding.progress).setVisibility(View.VISIBLE);
            ((RecyclerView) binding.list).setVisibility(View.GONE);
            ((TextView) binding.emptyText).setVisibility(View.GONE);
        } else if (loadState.isInitialised()) {

            // Holds whatever findById returns for each entity id; it is sorted only in the
            // all-questions branch.
            final ArrayList titles = new ArrayList<>();

            // The "performances" flag in getArguments() switches between finished quiz titles and all quiz
            // titles. It defaults to all.
            if (showPerformances) {
                final List<QuizPerformance> performances = ratingStore.getAllPerformances();

                if (!performances.isEmpty()) {
                    // Sorted by QuizPerformance's natural order, and that order carries over to
                    // the titles.
                    Collections.sort(performances);

                    for (final QuizPerformance r : performances) {
                        // Unfinished performances add no title.
                        if (!r.hasFinished()) {
                            continue;
                        }
                        // A performance leads to its question id, then its question, then that
                        // question's entity id, and the title is looked up from that.
                        titles.add(itemMapper.findById(questionStore.getQuestion(r.getQuestionId()).getEntityID()));
                    }
                }

            } else {
                for (final Question quest : (ArrayList<Question>) questionStore.getAllQuestions()) {
                    titles.add(itemMapper.findById(quest.getEntityID()));
                }

                // Here titles use their own natural order, unlike the finished branch, which keeps
                // performance order.
                Collections.sort(titles);
            }

            // Either the list or the empty message is visible, never both.
            if (!titles.isEmpty()) {
                ((RecyclerView) binding.list).setHasFixedSize(true);
                ((RecyclerView) binding.list).setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new QuizTitleAdapter(titles, getContext());
                ((RecyclerView) binding.list).setAdapter(adapter);
                ((RecyclerView) binding.list).setVisibility(View.VISIBLE);
                ((TextView) binding.emptyText).setVisibility(View.GONE);
            } else {
                ((RecyclerView) binding.list).setVisibility(View.GONE);
                ((TextView) binding.emptyText).setVisibility(View.VISIBLE);
            }
            ((ProgressBar) binding.progress).setVisibility(View.GONE);
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread through a queue, even when posted from the main
     * thread, so UI updates in populateList run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onInitEvent(AnalyticsEventBuilder event) {
        // Events with any other name are ignored; name is cast to String.
        if (((String) event.name).equals("quiz_init")) {
            logger.log("MovieListFragment received quiz init");
            populateList();
        }
    }
}
