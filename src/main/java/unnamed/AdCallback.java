package unnamed;

/**
 * Reports whether an ad for a placement could be loaded.
 */
public interface AdCallback {
    void onAdLoaded();

    void onAdFailed();
}
