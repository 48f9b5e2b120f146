package com.elvator.support.text;

public enum FontAwesomeText$AnimationSpeed {

    /**
     * First value is milliseconds per full rotation, second is the flash start offset in
     * milliseconds.
     */
    FAST(500, 200),
    MEDIUM(1000, 500),
    SLOW(2000, 1000);

    private final long rotateDuration;
    private final long flashDuration;

    /**
     * Creates a new AnimationSpeed where the respective speeds are defined by the two parameters provided in milliseconds
     *
     * @param rotateDuration can specifies the duration to show an animation of a rotation
     * @param flashDuration can specifies the duration to show an animation of flashing
     */
    private FontAwesomeText$AnimationSpeed(long rotateDuration, long flashDuration)
    {
        this.rotateDuration = rotateDuration;
        this.flashDuration = flashDuration;
    }

    /**
     * Returns the flash animation duration.
     *
     */
    public final long getFlashDuration()
    {
        return flashDuration;
    }

    /**
     * Returns the rotate animation duration.
     *
     */
    public final long getRotateDuration()
    {
        return rotateDuration;
    }
}
