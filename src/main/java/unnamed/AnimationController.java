package unnamed;

public interface AnimationController {
    /**
     * The listener must be non-null; it receives onAnimationEnd.
     */
    void startAnimation(@NonNull3 AnimationEndListener listener);

    void stopAnimation();

    interface AnimationEndListener {
        void onAnimationEnd();
    }
}
