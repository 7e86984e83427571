/*
 * Maps the app's seven data-bound layouts to their binding classes. layoutIds turns a layout
 * resource id into an index from 1 to 7. getDataBinder switches on that index and checks that the
 * root view's tag is exactly "layout/<name>_0" before building the binding. getLayoutId goes the
 * other way, from a tag to a layout id. Layouts not in the table give null or 0.
 * collectDependencies adds the data binding library's base adapter mapper, so its bindings are
 * also looked up.
 */
package com.fennotra.framex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.layoutbinding.EmotionChartBinding;
import app.layoutbinding.IntroBinding;
import app.layoutbinding.ReactionsBinding;
import app.layoutbinding.SelectMovieBinding;
import app.layoutbinding.ShareOptionsBinding;
import app.layoutbinding.StoryItemBinding2;
import app.layoutbinding.StreamersSellersBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key. The indexes therefore start at 1, and 0
     * means the layout is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(7);

    // maps each bound layout to the index used in getDataBinder
    static {
        layoutIds.put(R.layout.fragment_title_emotions, 1);
        layoutIds.put(R.layout.fragment_title_providers, 2);
        layoutIds.put(R.layout.fragment_title_reactions, 3);
        layoutIds.put(R.layout.layout_home_rec_rate, 4);
        layoutIds.put(R.layout.layout_home_recommendation_story_head, 5);
        layoutIds.put(R.layout.layout_movie_night_empty_state, 6);
        layoutIds.put(R.layout.layout_share_bar, 7);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // This adds one dependency, the library's base adapters mapper, so the result list has
        // exactly one entry.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.layout_share_bar gives 7 and reaches the ShareOptionsBinding case.
        // An unmapped id gives 0, skips the block and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A mapped layout whose root has no tag fails here with a RuntimeException, before any
            // tag comparison.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its exact tag string. A layout with the wrong tag throws
            // IllegalArgumentException, naming the layout and the tag it received.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/fragment_title_emotions_0".equals(tag)) {
                        return new EmotionChartBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_title_emotions is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_title_providers_0".equals(tag)) {
                        return new StreamersSellersBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_title_providers is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_title_reactions_0".equals(tag)) {
                        return new ReactionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_title_reactions is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/layout_home_rec_rate_0".equals(tag)) {
                        return new IntroBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_rec_rate is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/layout_home_recommendation_story_head_0".equals(tag)) {
                        return new StoryItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_recommendation_story_head is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/layout_movie_night_empty_state_0".equals(tag)) {
                        return new SelectMovieBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_movie_night_empty_state is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/layout_share_bar_0".equals(tag)) {
                        return new ShareOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_bar is invalid. Received: " + tag);
                }
            }
        }
        // Only ids outside layoutIds get here, because each index from 1 to 7 either returns or
        // throws above.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Inverse of the tag check above: "layout/<layout name>_0" gives the layout id, else 0.
        if (tag == null) {
            // The null check comes before the switch because a switch on a null String throws
            // NullPointerException.
            return 0;
        }
        switch (tag) {
            case "layout/fragment_title_emotions_0":
                return R.layout.fragment_title_emotions;
            case "layout/fragment_title_providers_0":
                return R.layout.fragment_title_providers;
            case "layout/fragment_title_reactions_0":
                return R.layout.fragment_title_reactions;
            case "layout/layout_home_rec_rate_0":
                return R.layout.layout_home_rec_rate;
            case "layout/layout_home_recommendation_story_head_0":
                return R.layout.layout_home_recommendation_story_head;
            case "layout/layout_movie_night_empty_state_0":
                return R.layout.layout_movie_night_empty_state;
            case "layout/layout_share_bar_0":
                return R.layout.layout_share_bar;
            // Any tag not in the list, including those of other modules' layouts, gives 0, which
            // is not a valid layout id.
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int brId) {
        // The bound layouts declare no variables, so the only binding id is 0, "_all".
        return brId == 0 ? "_all" : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For a mapped layout, only the first view's tag is checked, and a missing tag throws.
        // Whatever the tag, this overload returns null and builds no binding from several root
        // views.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
