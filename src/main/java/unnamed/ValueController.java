package unnamed;

/**
 * Holds the callback through which the indicator's colour animations report their values.
 */
public class ValueController {

    /**
     * Receives each animation frame: the colour going from the start colour to the end colour,
     * and its mirror going from the end colour back to the start colour.
     */
    public interface UpdateListener {
        void onColorUpdated(int color, int colorReverse);
    }
}
