/* Stand-in for the ViewAnimator library (com.github.florent37), which no registry serves: only the members this app calls. */
package com.github.florent37.viewanimator;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Entry point of the chained view-animation API: {@code ViewAnimator.animate(view).alpha(1, 0)
 * .duration(500).start()}. A started chain is represented by a ViewAnimator holding its
 * AnimatorSet.
 */
public class ViewAnimator {

    private final AnimatorSet animatorSet;

    ViewAnimator(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    /** Begins a chain animating the given views together. */
    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }
}
