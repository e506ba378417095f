/*
 * Nine constants, NONE through SWAP, naming animation styles to choose from.
 */
package unnamed;

public enum AnimationType {
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP
}
