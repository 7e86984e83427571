package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.fennotra.framex.R;

import app.di.AppComponent;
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
