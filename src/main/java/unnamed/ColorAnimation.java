/*
 * Animates between two colours. setColors puts two ARGB-evaluated int tracks on one ValueAnimator,
 * one from start to end and one from end to start, and each frame passes both values to the
 * listener. setProgress can instead seek the animator by a 0 to 1 fraction of the duration.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.animation.DecelerateInterpolator;

public class ColorAnimation extends BaseAnimation<ValueAnimator> {

    protected int startColor;
    protected int endColor;

    @NonNull
    @Override
    public ValueAnimator createAnimator() {
        return createValueAnimator();
    }

    public ColorAnimation(@NonNull ValueController.UpdateListener listener) {
        super(listener);
    }

    @NonNull
    public ValueAnimator createValueAnimator() {
        ValueAnimator animator = new ValueAnimator();
        // Uses 350 ms and a decelerating curve by default, and setDuration in the base class can
        // change the length later.
        animator.setDuration(350);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateColors(animation);
            }
        });

        return animator;
    }

    public ColorAnimation setProgress(float progress) {
        if (animator != null) {
            // Maps the fraction onto time, for example 0.4 of the default 350 ms gives 140 ms, and
            // seeking happens only once setColors has supplied values.
            long playTime = (long) (progress * durationMillis);
            if (animator.getValues() != null && animator.getValues().length > 0) {
                animator.setCurrentPlayTime(playTime);
            }
        }

        return this;
    }

    @NonNull
    public ColorAnimation setColors(int startColor, int endColor) {
        // Holders are rebuilt only when either colour differs from the last pair, so passing the
        // same pair again leaves the animator untouched.
        if (animator != null && hasColorChanged(startColor, endColor)) {
            this.startColor = startColor;
            this.endColor = endColor;

            PropertyValuesHolder colorHolder = createColorValuesHolder(false);
            PropertyValuesHolder colorReverseHolder = createColorValuesHolder(true);

            animator.setValues(colorHolder, colorReverseHolder);
        }

        return this;
    }

    /**
     * The reverse holder swaps the endpoints under its own property name, so at any fraction its
     * colour mirrors the forward colour.
     */
    protected PropertyValuesHolder createColorValuesHolder(boolean isReverse) {
        String propertyName;
        int color1;
        int color2;

        if (isReverse) {
            propertyName = "ANIMATION_COLOR_REVERSE";
            color1 = endColor;
            color2 = startColor;
        } else {
            propertyName = "ANIMATION_COLOR";
            color1 = startColor;
            color2 = endColor;
        }

        PropertyValuesHolder colorHolder = PropertyValuesHolder.ofInt(propertyName, color1, color2);
        colorHolder.setEvaluator(new ArgbEvaluator());

        return colorHolder;
    }

    private boolean hasColorChanged(int startColor, int endColor) {
        if (this.startColor != startColor) {
            return true;
        }

        return this.endColor != endColor;
    }

    private void updateColors(@NonNull ValueAnimator animation) {
        // These names must match the ones set in createColorValuesHolder, or the lookup finds no
        // value to cast.
        int colorValue = (int) animation.getAnimatedValue("ANIMATION_COLOR");
        int colorReverseValue = (int) animation.getAnimatedValue("ANIMATION_COLOR_REVERSE");
        if (listener != null) {
            listener.onColorUpdated(colorValue, colorReverseValue);
        }
    }
}
