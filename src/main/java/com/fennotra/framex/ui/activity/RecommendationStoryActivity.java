package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fennotra.framex.R;

import java.util.List;

import app.di.AppComponent;
import app.recommendation.RecommendationStoryHead;
import app.ui.fragment.RecommendationStoryFragment;
import registry.ComponentRegistry;


import app.listeners.BaseSystemUiActivity;

/**
 * The daily recommendation stories of one story head ("story_label"), one page a movie. It
 * opens at the head's first story not seen yet; the story pages move it on and finish it after
 * the last one.
 */
public final class RecommendationStoryActivity extends BaseSystemUiActivity {
    public final AppComponent.ProfileSubcomponent applicationComponent;
    public Binding binding;
    /** The story pages; loadNextStory reads its item count. */
    public FragmentStateAdapter recommendationStoriesPagerAdapter;
    public String storyLabel;

    public RecommendationStoryActivity() {
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        this.applicationComponent = new AppComponent.ProfileSubcomponent(appComponent, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storyLabel = getIntent().getStringExtra("story_label");
        if (storyLabel == null) {
            storyLabel = "";
        }
        View root = getLayoutInflater().inflate(R.layout.activity_recommendation_story, null, false);
        binding = new Binding(root);
        setContentView(root);
        // The pages are set up once, from the first story list that holds this head: the list is
        // built again whenever a story is viewed, and that must not reset the pager.
        applicationComponent.self.linkBuilder.get().getStoryHeads().observe(this, heads -> {
            if (recommendationStoriesPagerAdapter != null) {
                return;
            }
            for (RecommendationStoryHead head : heads) {
                if (head.label.equals(storyLabel)) {
                    recommendationStoriesPagerAdapter = new StoriesPagerAdapter(this, head.label, head.movies);
                    binding.pagerRecommendationStories.setAdapter(recommendationStoriesPagerAdapter);
                    binding.pagerRecommendationStories.setCurrentItem(head.firstUnseenPosition, false);
                    return;
                }
            }
        });
    }

    /** One RecommendationStoryFragment a movie of the story head. */
    public static final class StoriesPagerAdapter extends FragmentStateAdapter {
        public final String storyLabel;
        public final List<String> movies;

        public StoriesPagerAdapter(FragmentActivity activity, String storyLabel, List<String> movies) {
            super(activity);
            this.storyLabel = storyLabel;
            this.movies = movies;
        }

        @Override
        public Fragment createFragment(int position) {
            Bundle args = new Bundle();
            args.putString("movie_id", movies.get(position));
            args.putString("story_label", storyLabel);
            args.putInt("story_pos", position);
            args.putInt("story_count", movies.size());
            RecommendationStoryFragment fragment = new RecommendationStoryFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return movies.size();
        }
    }

    /** Views of activity_recommendation_story. */
    public static final class Binding {
        public final View root;
        public final ViewPager2 pagerRecommendationStories;

        public Binding(View root) {
            this.root = root;
            pagerRecommendationStories = root.findViewById(R.id.pager_recommendation_stories);
        }
    }
}
