package unnamed;

/**
 * The result dialog's three buttons, as the game screens answer them.
 */
public interface GameDialogCallbacks {
    void onHome();

    void onNext();

    void onReplay();
}
