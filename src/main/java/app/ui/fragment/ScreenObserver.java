/*
 * Routes LiveData updates to one of several screens through a single Observer: the int given at
 * construction picks a branch, which casts the owner and the emitted value to the types that
 * branch expects. Branches 1 and 5 turn a movie's emotion scores into a radar chart, filtering
 * weak scores and scaling the rest, then fill chips or a score list. Branch 0 fills profile
 * counts, 2 starts a typed message, 3 fills a rate-titles list and reveals the host's action
 * button, 4 reacts to player state, and any other value fills a trending trailer row. Most
 * branches read the owner's binding behind null checks, so values must arrive only while that
 * owner's view exists.
 */
package app.ui.fragment;

import android.view.View;
import android.content.Context;

import androidx.core.content.res.ResourcesCompat;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import android.os.Message;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import app.dto.MovieEmotionResultDto;
import app.dto.UserDetailDto;
import app.home.EmotionScoreAdapter;
import app.home.HomeClickListener;
import app.home.RatedMovieAdapter;
import app.home.TrendingTrailerAdapter;
import app.layoutbinding.AbstractChartBinding;
import app.layoutbinding.ActionRowBinding;
import app.layoutbinding.MovieBuffBinding;
import app.layoutbinding.MovieDetailBinding;
import app.databinding.StoryBinding;
import app.layoutbinding.ProviderCardBinding;
import app.layoutbinding.RateTitlesBinding;
import app.listeners.ActionClickDispatcher;
import app.listeners.ClickHandler2;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.OnboardingRateMoviesActivity;
import com.fennotra.framex.ui.activity.RateTitlesActivity;
import com.fennotra.framex.ui.custom.TyperTextView;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;
import com.fennotra.framex.ui.fragment.TitleEmotionFragment;
import flash.FlashMessage;
import kotlin.jvm.internal.Intrinsics;
import app.binding.FragmentMessageBinding;
import app.ui.fragment.YouTubePlayerFragment.PlayerState;

import sorting.MapSorter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class ScreenObserver implements Observer {
    /**
     * Branch selector, fixed at construction. Values 0 to 5 each pick a specific screen, and every
     * other value falls to the TrendingFragment branch.
     */
    public final int kind;
    /**
     * The screen that created this observer. It is kept as Object and cast per branch, so pairing
     * a kind with the wrong fragment type throws ClassCastException on the first emitted value.
     */
    public final Object owner;

    public ScreenObserver(Object fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Shared defaults for the emotion branches (1 and 5). The 0.2 cut-off is kept when at
        // least five emotions score 0.2 or more. The flag is cleared only when two or fewer
        // emotions reach 0.15.
        float threshold = 0.2f;
        boolean useModerateThreshold = true;
        switch (this.kind) {
            case 0:
                MovieBuffFragment movieBuffFragment = (MovieBuffFragment) this.owner;
                UserDetailDto userDetailDto = (UserDetailDto) obj;
                MovieBuffFragment.Companion companion = MovieBuffFragment.Companion;
                Intrinsics.checkNotNullParameter(movieBuffFragment, "this$0");
                // Each binding read is null-checked, so this branch requires the fragment's view
                // to exist when the user details arrive.
                MovieBuffBinding movieBuffBinding = movieBuffFragment.binding;
                Intrinsics.checkNotNull(movieBuffBinding);
                // The rank card's click listener is given the same user details object, so it acts
                // on the values displayed here.
                movieBuffBinding.cardRank.setOnClickListener(new ActionClickListener(userDetailDto, movieBuffFragment, 0));
                MovieBuffBinding movieBuffBinding2 = movieBuffFragment.binding;
                Intrinsics.checkNotNull(movieBuffBinding2);
                TextView textView = movieBuffBinding2.txtFlikmates;
                Long followingCount = userDetailDto.getFollowingCount();
                long zero = 0L;
                // A missing following count is displayed as "0" rather than hiding the text.
                long longValue = followingCount == null ? 0L : followingCount.longValue();
                movieBuffFragment.setSpannedText(textView, String.valueOf(longValue), R.string.flikmates);
                MovieBuffBinding movieBuffBinding3 = movieBuffFragment.binding;
                Intrinsics.checkNotNull(movieBuffBinding3);
                movieBuffBinding3.txtFlikmates.setOnClickListener(new HomeClickListener(movieBuffFragment, userDetailDto, 1));
                MovieBuffBinding movieBuffBinding4 = movieBuffFragment.binding;
                Intrinsics.checkNotNull(movieBuffBinding4);
                TextView textView2 = movieBuffBinding4.txtAddedBy;
                Long followerCount = userDetailDto.getFollowerCount();
                // The follower count uses the same fallback: null displays "0".
                long longValue2 = followerCount == null ? 0L : followerCount.longValue();
                movieBuffFragment.setSpannedText(textView2, String.valueOf(longValue2), R.string.added_by);
                MovieBuffBinding movieBuffBinding5 = movieBuffFragment.binding;
                Intrinsics.checkNotNull(movieBuffBinding5);
                movieBuffBinding5.txtAddedBy.setOnClickListener(new FollowersClickListener(movieBuffFragment, userDetailDto));
                MovieBuffBinding movieBuffBinding6 = movieBuffFragment.binding;
                Intrinsics.checkNotNull(movieBuffBinding6);
                TextView textView3 = movieBuffBinding6.viewsText;
                Long viewCount = userDetailDto.getViewCount();
                // The view count also falls back to zero when the field is absent.
                long longValue3 = viewCount != null ? viewCount.longValue() : zero;
                movieBuffFragment.setSpannedText(textView3, String.valueOf(longValue3), R.string.views);
                return;
            case 1:
                MovieDetailFragment movieDetailFragment = (MovieDetailFragment) this.owner;
                // Same result type as branch 5, but here it drives the detail screen's radar chart
                // and emotion chips.
                MovieEmotionResultDto movieEmotionResultDto = (MovieEmotionResultDto) obj;
                int i = MovieDetailFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(movieDetailFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(movieEmotionResultDto, "it");
                // A result without emotion values does nothing: no chart, chips or error are shown
                // on this screen.
                Map emotionValues = movieEmotionResultDto.getEmotionValues();
                if (emotionValues != null) {
                    // Copying into a TreeMap orders the emotions by key, so the spokes keep the
                    // same order across updates. Under natural ordering, the keys must be mutually
                    // comparable and non-null.
                    TreeMap treeMap = new TreeMap(emotionValues);
                    ArrayList<RadarEntry> arrayList = new ArrayList<>();
                    HashMap hashMap = new HashMap();
                    float maxValue = 0.0f;
                    int strongCount = 0;
                    int moderateCount = 0;
                    // The first pass only gathers statistics: the largest score, how many scores
                    // reach 0.15 and how many reach 0.2.
                    for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                        float floatValue = (float) ((Number) entry.getValue()).doubleValue();
                        maxValue = Math.max(maxValue, floatValue);
                        if (floatValue >= 0.15f) {
                            moderateCount++;
                        }
                        if (floatValue >= 0.2f) {
                            strongCount++;
                        }
                    }
                    Math.min(1.0f, maxValue);
                    // Choosing the cut-off: five or more strong emotions keep 0.2; otherwise, more
                    // than two at 0.15 lower it to 0.15; otherwise it drops to 0. Example: scores
                    // 0.30, 0.18, 0.16 and 0.05 give strong 1 and moderate 3, so the cut-off
                    // becomes 0.15 and three spokes are drawn.
                    if (strongCount < 5) {
                        if (moderateCount <= 2) {
                            useModerateThreshold = false;
                        }
                        if (useModerateThreshold) {
                            threshold = 0.15f;
                        } else {
                            threshold = 0.0f;
                        }
                    }
                    for (Map.Entry entry2 : (Set<Map.Entry>) treeMap.entrySet()) {
                        float floatValue2 = (float) ((Number) entry2.getValue()).doubleValue();
                        if (floatValue2 >= threshold) {
                            // The radius is the score raised to the power 0.6, capped at 1.1, then
                            // multiplied by 100, which lifts small scores. For example, 0.30
                            // becomes about 48.6, 0.16 about 33.3, and 1.0 exactly 100.
                            float min = Math.min(1.1f, (float) Math.pow((double) floatValue2, 0.6d)) * 100.0f;
                            Object key = entry2.getKey();
                            // The emotion key is stored as the entry's data, next to its scaled
                            // radius.
                            arrayList.add(new RadarEntry(min, key));
                            hashMap.put(entry2.getKey(), entry2.getValue());
                        }
                    }
                    // Nothing passes the cut-off only when the map is empty or, at the 0 cut-off,
                    // every score is negative. In that case the chart and chips are left
                    // untouched.
                    if (!arrayList.isEmpty()) {
                        RadarDataSet dataSet = new RadarDataSet(arrayList, null);
                        Context context = movieDetailFragment.requireContext();
                                                dataSet.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
                        dataSet.setFillColor(androidx.core.content.ContextCompat.getColor(movieDetailFragment.requireContext(), R.color.colorAccentLight));
                        dataSet.setDrawFilled(true);
                        dataSet.setLineWidth(1.0f);
                        dataSet.setDrawHighlightCircleEnabled(false);
                        dataSet.setDrawHorizontalHighlightIndicator(false);
                        dataSet.setDrawVerticalHighlightIndicator(false);
                        dataSet.setLabel("some label");
                        IRadarDataSet[] dataSets = {dataSet};
                        RadarData radarData = new RadarData(dataSets);
                        // Per-point value labels are hidden; only the axis labels name the
                        // emotions.
                        radarData.setDrawValues(false);
                        MovieDetailBinding movieDetailBinding = movieDetailFragment._binding;
                        Intrinsics.checkNotNull(movieDetailBinding);
                        // Data is set before invalidate so that the redraw uses the new entries.
                        movieDetailBinding.radarChart.setData(radarData);
                        MovieDetailBinding movieDetailBinding2 = movieDetailFragment._binding;
                        Intrinsics.checkNotNull(movieDetailBinding2);
                        movieDetailBinding2.radarChart.invalidate();
                        MovieDetailBinding movieDetailBinding3 = movieDetailFragment._binding;
                        Intrinsics.checkNotNull(movieDetailBinding3);
                        XAxis xAxis = movieDetailBinding3.radarChart.getXAxis();
                        // One label per plotted spoke; the true flag forces exactly that count.
                        xAxis.setLabelCount(arrayList.size(), true);
                        xAxis.setTypeface(ResourcesCompat.getFont(movieDetailFragment.requireContext(), R.font.barlow_semibold));
                        xAxis.setTextSize(12.0f);
                        xAxis.setYOffset(0.0f);
                        xAxis.setXOffset(0.0f);
                        xAxis.setTextColor(androidx.core.content.ContextCompat.getColor(movieDetailFragment.requireContext(), R.color.white_alpha_80));
                        // Labels are built from the same entry list that is plotted, so the two
                        // stay in step.
                        xAxis.setValueFormatter(new LabelAxisFormatter(arrayList));
                        MovieDetailBinding movieDetailBinding4 = movieDetailFragment._binding;
                        Intrinsics.checkNotNull(movieDetailBinding4);
                        YAxis yAxis = movieDetailBinding4.radarChart.getYAxis();
                        // The 0 to 100 range matches the ×100 scaling above, so a raw score of 1.0
                        // sits on the outer ring. The axis numbers are hidden.
                        yAxis.setAxisMinimum(0.0f);
                        yAxis.setAxisMaximum(100.0f);
                        yAxis.setDrawLabels(false);
                        MovieDetailBinding movieDetailBinding5 = movieDetailFragment._binding;
                        Intrinsics.checkNotNull(movieDetailBinding5);
                        // The chart and the second layout are revealed only once there is data to
                        // draw.
                        movieDetailBinding5.radarChart.setVisibility(View.VISIBLE);
                        MovieDetailBinding movieDetailBinding6 = movieDetailFragment._binding;
                        Intrinsics.checkNotNull(movieDetailBinding6);
                        movieDetailBinding6.layoutTwo.setVisibility(View.VISIBLE);
                        MovieDetailBinding movieDetailBinding7 = movieDetailFragment._binding;
                        Intrinsics.checkNotNull(movieDetailBinding7);
                        movieDetailBinding7.cardOne.setOnClickListener(new EmotionChartClickListener(movieDetailFragment, 1));
                        // Chips use every emotion from the original map, not only the plotted
                        // ones, in MapSorter's order. The loop relies on sortByValue returning a
                        // LinkedHashMap; otherwise the cast throws.
                        Map sorted = new MapSorter(9).sortByValue(emotionValues, true);
                        ArrayList arrayList2 = new ArrayList();
                        HashMap hashMap2 = new HashMap();
                        for (Map.Entry entry3 : (Set<Map.Entry>) ((LinkedHashMap) sorted).entrySet()) {
                            arrayList2.add(entry3.getKey());
                            // A rank is attached only when the rank map exists, contains that
                            // emotion, and the rank is 30 or lower. Other emotions are left out of
                            // the rank map but still listed by name.
                            Map<String, Integer> emotionRanks = movieEmotionResultDto.getEmotionRanks();
                            if (emotionRanks != null) {
                                Integer num = emotionRanks.get(entry3.getKey());
                                if (num != null) {
                                    int intValue = num.intValue();
                                    if (intValue <= 30) {
                                        hashMap2.put(entry3.getKey(), Integer.valueOf(intValue));
                                    }
                                }
                            }
                        }
                        movieDetailFragment.bindEmotionChips(false, arrayList2, hashMap2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                OnboardingMessageFragment onboardingMessageFragment = (OnboardingMessageFragment) this.owner;
                String str = (String) obj;
                OnboardingMessageFragment.Companion companion2 = OnboardingMessageFragment.Companion;
                Intrinsics.checkNotNullParameter(onboardingMessageFragment, "this$0");
                FragmentMessageBinding fragmentMessageBinding = onboardingMessageFragment.binding;
                Intrinsics.checkNotNull(fragmentMessageBinding);
                TyperTextView typerTextView = (TyperTextView) fragmentMessageBinding.messageText;
                // The previous target text is read before it is replaced.
                CharSequence charSequence = typerTextView.fullText;
                if (str != null) {
                    // Shows the old full text at once, or an empty string if there was none. It
                    // then sets the new target and sends message code 1895 to the view's typing
                    // handler. A null emission skips all of this and throws.
                    typerTextView.setText(charSequence == null ? "" : charSequence);
                    typerTextView.fullText = str;
                    Message obtain = Message.obtain();
                    obtain.what = 1895;
                    typerTextView.typingHandler.sendMessage(obtain);
                    return;
                }
                throw new RuntimeException("text must not  be null");
            case 3:
                RateTitlesFragment rateTitlesFragment = (RateTitlesFragment) this.owner;
                List list2 = (List) obj;
                RateTitlesFragment.Factory companion3 = RateTitlesFragment.Companion;
                Intrinsics.checkNotNullParameter(rateTitlesFragment, "this$0");
                RatedMovieAdapter ratedMovieAdapter = rateTitlesFragment.adapter;
                // The adapter may not exist yet. In that case the list is dropped, but the loading
                // UI is still hidden below.
                if (ratedMovieAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(list2, "popularMovieList");
                    // The adapter's list is replaced wholesale and fully rebound.
                    ratedMovieAdapter.movieIds = list2;
                    ratedMovieAdapter.notifyDataSetChanged();
                }
                RateTitlesBinding rateTitlesBinding = rateTitlesFragment.binding;
                Intrinsics.checkNotNull(rateTitlesBinding);
                // The loading view and progress bar are hidden on every emission, including an
                // empty list.
                rateTitlesBinding.loadingView.setVisibility(View.GONE);
                RateTitlesBinding rateTitlesBinding2 = rateTitlesFragment.binding;
                Intrinsics.checkNotNull(rateTitlesBinding2);
                rateTitlesBinding2.progressBar.hide();
                // The host decides what the action button does. Any host other than the two
                // rate-title activities gets no button change.
                FragmentActivity activity = rateTitlesFragment.getActivity();
                if (activity != null) {
                    if (activity instanceof OnboardingRateMoviesActivity) {
                        OnboardingRateMoviesActivity onboardingRateMoviesActivity = (OnboardingRateMoviesActivity) activity;
                        ActionRowBinding actionRowBinding = onboardingRateMoviesActivity.binding;
                        if (actionRowBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else if (actionRowBinding.actionButton.getVisibility() != 0) {
                            ActionRowBinding actionRowBinding2 = onboardingRateMoviesActivity.binding;
                            if (actionRowBinding2 != null) {
                                actionRowBinding2.actionButton.setVisibility(View.VISIBLE);
                                ActionRowBinding actionRowBinding3 = onboardingRateMoviesActivity.binding;
                                if (actionRowBinding3 != null) {
                                    actionRowBinding3.actionButton.setOnClickListener(new ClickHandler2(onboardingRateMoviesActivity, 1));
                                    AnalyticsLogger analyticsLogger = onboardingRateMoviesActivity.analyticsLoggerNew;
                                    if (analyticsLogger != null) {
                                        // The onboarding event is logged when the button is
                                        // revealed, right after its click handler is attached.
                                        analyticsLogger.logOnboarding("rate_titles_started", null);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("analyticsLoggerNew");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else if (activity instanceof RateTitlesActivity) {
                        RateTitlesActivity rateTitlesActivity = (RateTitlesActivity) activity;
                        ActionRowBinding actionRowBinding4 = rateTitlesActivity.binding;
                        if (actionRowBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else if (actionRowBinding4.actionButton.getVisibility() != 0) {
                            ActionRowBinding actionRowBinding5 = rateTitlesActivity.binding;
                            if (actionRowBinding5 != null) {
                                actionRowBinding5.actionButton.setVisibility(View.VISIBLE);
                                ActionRowBinding actionRowBinding6 = rateTitlesActivity.binding;
                                if (actionRowBinding6 != null) {
                                    actionRowBinding6.actionButton.setOnClickListener(new ActionClickDispatcher(rateTitlesActivity, 2));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    return;
                }
                return;
            case 4:
                RecommendationStoryFragment recommendationStoryFragment = (RecommendationStoryFragment) this.owner;
                PlayerState playerState = (PlayerState) obj;
                RecommendationStoryFragment.Companion companion4 = RecommendationStoryFragment.Companion;
                Intrinsics.checkNotNullParameter(recommendationStoryFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(playerState, "state");
                // Behaviour depends on PlayerState's declaration order. Ordinal 5 toggles playback
                // when the fragment is resumed, 6 and 7 show the trailer loader, and every other
                // state hides it. Reordering the enum constants changes this mapping.
                int ordinal = playerState.ordinal();
                if (ordinal != 5) {
                    if (ordinal != 6 && ordinal != 7) {
                        StoryBinding movieInfoBinding = recommendationStoryFragment.binding;
                        Intrinsics.checkNotNull(movieInfoBinding);
                        movieInfoBinding.loaderTrailer.setVisibility(View.GONE);
                        return;
                    }
                    StoryBinding movieInfoBinding2 = recommendationStoryFragment.binding;
                    Intrinsics.checkNotNull(movieInfoBinding2);
                    movieInfoBinding2.loaderTrailer.setVisibility(View.VISIBLE);
                    return;
                } else if (recommendationStoryFragment.resumed) {
                    YouTubePlayerFragment youTubePlayerFragment = recommendationStoryFragment.youTubePlayerFragment;
                    if (youTubePlayerFragment != null) {
                        youTubePlayerFragment.playOrPause();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 5:
                TitleEmotionFragment titleEmotionFragment = (TitleEmotionFragment) this.owner;
                MovieEmotionResultDto movieEmotionResultDto2 = (MovieEmotionResultDto) obj;
                int i4 = TitleEmotionFragment.DEFAULT_EMOTION_OFFSET;
                Intrinsics.checkNotNullParameter(titleEmotionFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(movieEmotionResultDto2, "it");
                // Uses the same filtering and radius scaling as branch 1. A null map leaves result
                // null and goes straight to the error message below.
                Map emotionValues2 = movieEmotionResultDto2.getEmotionValues();
                // Set to Unit only after the chart and score list are filled. Null here triggers
                // the failure message.
                kotlin.Unit result = null;
                if (emotionValues2 != null) {
                    TreeMap treeMap2 = new TreeMap(emotionValues2);
                    ArrayList<RadarEntry> arrayList3 = new ArrayList<>();
                    HashMap hashMap3 = new HashMap();
                    float maxValue2 = 0.0f;
                    int strongCount2 = 0;
                    int moderateCount2 = 0;
                    for (Map.Entry entry4 : (Set<Map.Entry>) treeMap2.entrySet()) {
                        float floatValue3 = (float) ((Number) entry4.getValue()).doubleValue();
                        maxValue2 = Math.max(maxValue2, floatValue3);
                        if (floatValue3 >= 0.15f) {
                            moderateCount2++;
                        }
                        if (floatValue3 >= 0.2f) {
                            strongCount2++;
                        }
                    }
                    Math.min(1.0f, maxValue2);
                    if (strongCount2 < 5) {
                        if (moderateCount2 <= 2) {
                            useModerateThreshold = false;
                        }
                        if (useModerateThreshold) {
                            threshold = 0.15f;
                        } else {
                            threshold = 0.0f;
                        }
                    }
                    for (Map.Entry entry5 : (Set<Map.Entry>) treeMap2.entrySet()) {
                        float floatValue4 = (float) ((Number) entry5.getValue()).doubleValue();
                        if (floatValue4 >= threshold) {
                            float min2 = Math.min(1.1f, (float) Math.pow((double) floatValue4, 0.6d)) * 100.0f;
                            Object key2 = entry5.getKey();
                            arrayList3.add(new RadarEntry(min2, key2));
                            // Unlike branch 1, the plotted subset is kept and feeds the score
                            // list, so the list shows only emotions that passed the cut-off.
                            hashMap3.put(entry5.getKey(), entry5.getValue());
                        }
                    }
                    // An empty plot returns here, before the error path, leaving the chart and
                    // loading view as they were.
                    if (arrayList3.isEmpty()) {
                        return;
                    }
                    RadarDataSet dataSet2 = new RadarDataSet(arrayList3, null);
                    Context context = titleEmotionFragment.requireContext();
                                        dataSet2.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
                    dataSet2.setFillColor(androidx.core.content.ContextCompat.getColor(titleEmotionFragment.requireContext(), R.color.colorAccentLight));
                    dataSet2.setDrawFilled(true);
                    dataSet2.setLineWidth(1.0f);
                    dataSet2.setDrawHighlightCircleEnabled(false);
                    dataSet2.setDrawHorizontalHighlightIndicator(false);
                    dataSet2.setDrawVerticalHighlightIndicator(false);
                    dataSet2.setLabel("some label");
                    IRadarDataSet[] dataSets2 = {dataSet2};
                    RadarData radarData2 = new RadarData(dataSets2);
                    radarData2.setDrawValues(false);
                    AbstractChartBinding abstractChartBinding = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding);
                    abstractChartBinding.radarChart.setData(radarData2);
                    AbstractChartBinding abstractChartBinding2 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding2);
                    abstractChartBinding2.radarChart.invalidate();
                    AbstractChartBinding abstractChartBinding3 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding3);
                    XAxis xAxis2 = abstractChartBinding3.radarChart.getXAxis();
                    xAxis2.setLabelCount(arrayList3.size(), true);
                    xAxis2.setTypeface(ResourcesCompat.getFont(titleEmotionFragment.requireContext(), R.font.barlow_semibold));
                    xAxis2.setTextSize(12.0f);
                    xAxis2.setYOffset(0.0f);
                    xAxis2.setXOffset(0.0f);
                    xAxis2.setTextColor(androidx.core.content.ContextCompat.getColor(titleEmotionFragment.requireContext(), R.color.white_alpha_80));
                    xAxis2.setValueFormatter(new LabelAxisFormatter(arrayList3));
                    AbstractChartBinding abstractChartBinding4 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding4);
                    YAxis yAxis2 = abstractChartBinding4.radarChart.getYAxis();
                    yAxis2.setAxisMinimum(0.0f);
                    yAxis2.setAxisMaximum(100.0f);
                    yAxis2.setDrawLabels(false);
                    AbstractChartBinding abstractChartBinding5 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding5);
                    abstractChartBinding5.radarChart.setVisibility(View.VISIBLE);
                    AbstractChartBinding abstractChartBinding6 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding6);
                    // INVISIBLE hides the loading view while keeping its space in the layout.
                    abstractChartBinding6.loadingView.setVisibility(View.INVISIBLE);
                    // A fresh adapter is built per emission, so scoreItems starts empty and
                    // repeated values do not pile up rows.
                    EmotionScoreAdapter emotionScoreAdapter = new EmotionScoreAdapter(titleEmotionFragment.requireContext(), 0, 2);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(titleEmotionFragment.requireContext(), 1, false);
                    AbstractChartBinding abstractChartBinding7 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding7);
                    abstractChartBinding7.emotionList.setLayoutManager(linearLayoutManager);
                    AbstractChartBinding abstractChartBinding8 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding8);
                    abstractChartBinding8.emotionList.setAdapter(emotionScoreAdapter);
                    // Rows follow MapSorter's order over the plotted values only; the loop again
                    // relies on a LinkedHashMap result.
                    Map sorted2 = new MapSorter(9).sortByValue(hashMap3, true);
                    Map<String, Integer> emotionRanks2 = movieEmotionResultDto2.getEmotionRanks();
                    for (Map.Entry entry6 : (Set<Map.Entry>) ((LinkedHashMap) sorted2).entrySet()) {
                        // Each row pairs the emotion key with its raw score as a truncated
                        // percentage. For example, 0.487 becomes 48, unlike the 0.6-power radius
                        // used on the chart.
                        emotionScoreAdapter.scoreItems.add(new kotlin.Pair(entry6.getKey(), Integer.valueOf((int) (((Number) entry6.getValue()).doubleValue() * 100))));
                    }
                    // The full rank map from the result is handed to the adapter, including
                    // emotions that are not listed. It may be null.
                    emotionScoreAdapter.rankByName = emotionRanks2;
                    emotionScoreAdapter.notifyDataSetChanged();
                    AbstractChartBinding abstractChartBinding9 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding9);
                    abstractChartBinding9.detailsButton.setVisibility(View.VISIBLE);
                    AbstractChartBinding abstractChartBinding10 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding10);
                    // The details button appears only after a successful fill.
                    abstractChartBinding10.detailsButton.setOnClickListener(new ActionClickDispatcher(titleEmotionFragment, 12));
                    result = kotlin.Unit.INSTANCE;
                }
                // Reached only when the result had no emotion values. A failure-colored flash
                // shows the invalid-data text, the chart is still made visible, and the loader is
                // hidden.
                if (result == null) {
                    Context errorContext = titleEmotionFragment.requireContext();
                    String string4 = errorContext.getString(R.string.data_invalid_error_msg);
                    Intrinsics.checkNotNullExpressionValue(string4, "context.getString(messageResId)");
                    FlashMessage.FlashMessageBuilder flashMessageBuilder = new FlashMessage.FlashMessageBuilder(errorContext);
                    flashMessageBuilder.message = string4;
                                        flashMessageBuilder.textColor = androidx.core.content.ContextCompat.getColor(errorContext, R.color.white);
                    flashMessageBuilder.backgroundColor = androidx.core.content.ContextCompat.getColor(errorContext, R.color.failure);
                    flashMessageBuilder.show();
                    AbstractChartBinding abstractChartBinding11 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding11);
                    abstractChartBinding11.radarChart.setVisibility(View.VISIBLE);
                    AbstractChartBinding abstractChartBinding12 = titleEmotionFragment.binding;
                    Intrinsics.checkNotNull(abstractChartBinding12);
                    abstractChartBinding12.loadingView.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            default:
                TrendingFragment trendingFragment = (TrendingFragment) this.owner;
                List list3 = (List) obj;
                TrendingFragment.Companion companion5 = TrendingFragment.Companion;
                Intrinsics.checkNotNullParameter(trendingFragment, "this$0");
                Context trendingContext = trendingFragment.getContext();
                // A new adapter is built from each emitted list, replacing the previous one. Its
                // taps go to a TrailerClickListener bound to the fragment.
                TrendingTrailerAdapter trendingTrailerAdapter = new TrendingTrailerAdapter(trendingContext, list3);
                trendingTrailerAdapter.listener = new TrailerClickListener(trendingFragment);
                trendingFragment.getContext();
                // Orientation 0 makes the trailer row scroll horizontally.
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(trendingContext, 0, false);
                // In this layout, the binding field named secondaryButton holds the RecyclerView
                // and headerImage holds a ConstraintLayout. Both casts fail if those views change
                // type.
                ProviderCardBinding providerCardBinding = trendingFragment.binding;
                Intrinsics.checkNotNull(providerCardBinding);
                ((RecyclerView) providerCardBinding.secondaryButton).setLayoutManager(horizontalLayoutManager);
                ProviderCardBinding providerCardBinding2 = trendingFragment.binding;
                Intrinsics.checkNotNull(providerCardBinding2);
                ((RecyclerView) providerCardBinding2.secondaryButton).setAdapter(trendingTrailerAdapter);
                // The header layout's click handler is attached again on every emission.
                ProviderCardBinding providerCardBinding3 = trendingFragment.binding;
                Intrinsics.checkNotNull(providerCardBinding3);
                ((ConstraintLayout) providerCardBinding3.headerImage).setOnClickListener(new TrendingClickListener(trendingFragment, 1));
                return;
        }
    }
}
