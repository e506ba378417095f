package unnamed;

/**
 * Told when the rate or feedback dialog is done. The last flag is true when the feedback form
 * follows a low rating.
 */
public interface FeedbackCallback {
    void onRateResult(boolean fromMenu, boolean onExit, boolean feedbackFollows);
}
