/*
 * Builds a visibility transition from two parts, a FadeTransition and a ScaleAnimatorFactory,
 * passed to the ProviderVisibility base in that order. The scale factory starts at 0.92 and has
 * scale-on-exit turned off. Both attribute hooks ignore their boolean argument. One returns the
 * Material long-duration theme attribute and the other the emphasized-easing attribute.
 */
package unnamed;

import com.google.android.material.R;

public final class MaterialScaleTransition extends ProviderVisibility<FadeTransition> {

    @AttributeRes
    private static final int DURATION_ATTR = R.attr.motionDurationLong1;
    @AttributeRes
    private static final int EASING_ATTR = R.attr.motionEasingEmphasizedInterpolator;
    private static final float PRESSED_SCALE = 0.92f;

    public MaterialScaleTransition() {
        super(createEnterProvider(), createExitProvider());
    }

    private static AnimatorFactory createExitProvider() {
        ScaleAnimatorFactory scaleFactory = new ScaleAnimatorFactory();
        scaleFactory.setScaleOnExit(false);
        scaleFactory.setStartScale(0.92f);
        return scaleFactory;
    }

    private static FadeTransition createEnterProvider() {
        return new FadeTransition();
    }

    @Override
    @AttributeRes
    int getEnterAnimResId(boolean z) {
        return DURATION_ATTR;
    }

    @Override
    @AttributeRes
    int getExitAnimResId(boolean z) {
        return EASING_ATTR;
    }
}
