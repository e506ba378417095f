/* Stand-in for the ViewAnimator library (com.github.florent37), which no registry serves: only the members this app calls. */
package com.github.florent37.viewanimator;

/**
 * Callbacks for the start and the end of an animation chain.
 */
public class AnimationListener {

    /** Called when the animation set starts. */
    public interface Start {
        void onStart();
    }

    /** Called when the animation set ends. */
    public interface Stop {
        void onStop();
    }
}
