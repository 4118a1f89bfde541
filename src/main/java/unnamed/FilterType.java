package unnamed;

/**
 * The video filters offered by the player; each has a preview image
 * assets/previewFilter/NAME.png.
 */
public enum FilterType {
    DEFAULT,
    GRAY_SCALE,
    SEPIA,
    INVERT,
    VIGNETTE,
    WAVE
}
