/*
 * Shows trailers in a vertical list with a player slot above it. onCreate builds the
 * TrailersViewModel before super.onCreate, then inflates and binds activity_trailers. It then adds
 * a scroll listener and observes the view model's pages and loading state, with both observers
 * tied to this activity's lifecycle. loadTrailer is the one path that fills the player: it records
 * the chosen trailer on the activity and on the adapter, swaps in a new YouTubePlayerFragment and
 * observes that player's state.
 */
package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennotra.framex.R;

import java.util.ArrayList;

import app.di.AppComponent;
import app.home.TrailerAdapter;
import app.leaderboard.TrailersViewModel;
import app.listeners.ActivityObserver;
import app.listeners.BaseSystemUiActivity;
import app.listeners.SwitchingObserver;
import app.listeners.TrailerItemClickListener;
import app.listeners.TrailersScrollListener;
import app.listeners.UiObserver;
import app.ui.fragment.YouTubePlayerFragment;
import layoutbinding.SingleViewBinding;
import registry.ComponentRegistry;
import video.YoutubeVideo;

/**
 * Trending trailers, paged as the list scrolls; a tap plays the trailer in the player above the
 * list. Opened with "play_trailer_id" to start that trailer once the list holds it.
 */
public final class TrailersActivityNew extends BaseSystemUiActivity {
    /** Markers read by the listeners and observers; they carry no state. */
    public static final int companion = 0;
    public static final int TRAILER_INDEX = 0;

    public TrailersViewModel viewModel;
    public Binding binding;
    public TrailerAdapter trailerAdapter;
    /** The trailer in the player, or null before the first one is loaded. */
    public YoutubeVideo currentTrailer;
    public YouTubePlayerFragment youTubePlayerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        // Built from the component's router, so the view model is set before super.onCreate runs.
        viewModel = new TrailersViewModel(appComponent.router.get());
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_trailers, null, false);
        binding = new Binding(root);
        setContentView(root);
        // The adapter starts with an empty list, so no rows show until pages arrive.
        trailerAdapter = new TrailerAdapter(this, new ArrayList<>());
        trailerAdapter.listener = new TrailerItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.trailerList.setLayoutManager(layoutManager);
        binding.trailerList.setAdapter(trailerAdapter);
        // The scroll listener gets the same layout manager the list uses, so the positions it
        // reads match the list.
        binding.trailerList.addOnScrollListener(new TrailersScrollListener(layoutManager, this));
        ((LiveData) viewModel.pagesLazy.getValue()).observe(this, new SwitchingObserver(this, 3));
        viewModel.loadingLiveData.observe(this, new UiObserver(this, 4));
    }

    public TrailersViewModel getViewModel() {
        return viewModel;
    }

    /** Plays the trailer in a new player and marks it in the list. */
    public void loadTrailer(YoutubeVideo video) {
        // The activity and the adapter both keep the selected trailer. notifyDataSetChanged
        // rebinds every row, which also clears the mark on the trailer chosen before.
        currentTrailer = video;
        trailerAdapter.selectedTrailer = video;
        trailerAdapter.notifyDataSetChanged();
        binding.playerContainer.setVisibility(View.VISIBLE);
        binding.messageLayout.getRoot().setVisibility(View.VISIBLE);
        // The old player's state observers are removed before it is replaced, so a player being
        // torn down no longer reaches this activity.
        if (youTubePlayerFragment != null) {
            youTubePlayerFragment.state.removeObservers(this);
        }
        // Built from the trailer's id and title; the other arguments are fixed, and the start time
        // is 0.
        youTubePlayerFragment = YouTubePlayerFragment.Companion.newInstance(YouTubePlayerFragment.Companion,
                video.getVideoId(), video.getTitle(), true, false, 0, false, false, 0);
        // replace removes any player already in the container. commit only schedules the change,
        // but the new fragment's state LiveData can be observed at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_player, youTubePlayerFragment, YouTubePlayerFragment.TAG)
                .commit();
        youTubePlayerFragment.state.observe(this, new ActivityObserver(this, 3));
    }

    /** The views of activity_trailers. */
    public static final class Binding {
        public final View root;
        public final FragmentContainerView playerContainer;
        public final ViewBinding messageLayout;
        public final View loadingView;
        public final RecyclerView trailerList;

        public Binding(View root) {
            this.root = root;
            playerContainer = root.findViewById(R.id.container_player);
            // The message view is wrapped in a SingleViewBinding so the code can reach it through
            // getRoot().
            messageLayout = new SingleViewBinding(root.findViewById(R.id.layout_player_message), 0);
            loadingView = root.findViewById(R.id.loader_trailers);
            trailerList = root.findViewById(R.id.list_trailers);
        }
    }
}
