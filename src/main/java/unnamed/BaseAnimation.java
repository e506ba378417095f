/*
 * Base for animations that wrap one Animator, which createAnimator builds during construction, and
 * that report to a ValueController listener. start acts only when the animator is not running, and
 * end only when it has started.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;

public abstract class BaseAnimation<T extends Animator> {

    protected T animator;
    protected ValueController.UpdateListener listener;
    protected long durationMillis = 350;

    public BaseAnimation(@NonNull ValueController.UpdateListener listener) {
        this.listener = listener;
        // createAnimator runs inside this constructor, before subclass field initialisers, so
        // overrides must not read subclass fields.
        this.animator  = createAnimator();
    }

    @NonNull
    public abstract T createAnimator();

    public BaseAnimation setDuration(long durationMillis) {
        this.durationMillis = durationMillis;
        if (animator instanceof ValueAnimator) {
            animator.setDuration(this.durationMillis);
        }

        return this;
    }

    public void start() {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public void end() {
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
    }
}
