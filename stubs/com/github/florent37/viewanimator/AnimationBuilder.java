/* Stand-in for the ViewAnimator library (com.github.florent37), which no registry serves: only the members this app calls. */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects property animations for a set of views and plays them together on {@link #start()}.
 */
public class AnimationBuilder {

    private final List<View> views = new ArrayList<>();
    /** View property name (e.g. "alpha", "scaleX") to its keyframe values. */
    private final Map<String, float[]> properties = new LinkedHashMap<>();
    private long duration = 300;
    private long startDelay;
    private int repeatCount;
    private Interpolator interpolator;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;

    AnimationBuilder(View... views) {
        if (views != null) {
            for (View view : views) {
                // A missing view (e.g. a grid cell not laid out yet) is skipped, not animated.
                if (view != null) {
                    this.views.add(view);
                }
            }
        }
    }

    public AnimationBuilder alpha(float... values) {
        properties.put("alpha", values);
        return this;
    }

    /** Animates scaleX and scaleY through the same values. */
    public AnimationBuilder scale(float... values) {
        properties.put("scaleX", values);
        properties.put("scaleY", values);
        return this;
    }

    public AnimationBuilder fadeIn() {
        return alpha(0f, 1f);
    }

    public AnimationBuilder fadeOut() {
        return alpha(1f, 0f);
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /** Repeat count applied to every property animator; ValueAnimator.INFINITE loops forever. */
    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    /** Builds one ObjectAnimator per view and property, plays them together and returns the run. */
    public ViewAnimator start() {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            for (Map.Entry<String, float[]> entry : properties.entrySet()) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, entry.getKey(), entry.getValue());
                animator.setRepeatCount(repeatCount);
                animators.add(animator);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
        return new ViewAnimator(set);
    }
}
