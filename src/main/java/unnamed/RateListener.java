package unnamed;

/**
 * The rate dialog's callback. It is the feedback callback too, since a low rating hands it on to
 * the feedback dialog.
 */
public interface RateListener extends FeedbackCallback {
}
