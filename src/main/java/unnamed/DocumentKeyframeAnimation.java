/*
 * Animates text document data keyframe by keyframe, choosing a whole document for each frame
 * rather than blending two. getValue returns the start or end document unless a value callback is
 * set; in that case the callback is handed the frame range, the documents and the progress values.
 * setStringCallback installs such a callback. It asks a string callback for the text and rebuilds
 * one shared DocumentData from that text plus the other fields of the keyframe's start or end
 * document.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.KeyframeAnimation;

import com.airbnb.lottie.value.Keyframe;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentKeyframeAnimation extends KeyframeAnimation<DocumentData> {

    public DocumentKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    DocumentData getValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
        if (valueCallback == null) {
            // Without a value callback, the end value is used once the keyframe is complete, if there is one.
            if (keyframeProgress == 1f && keyframe.endValue != null) {
                return keyframe.endValue;
            }
            return keyframe.startValue;
        }

        float startFrame = keyframe.startFrame;
        // A keyframe without an end frame is treated as open-ended, so the callback sees
        // Float.MAX_VALUE as its end.
        float endFrame = keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame;

        //noinspection ConstantConditions
        return valueCallback.getInterpolatedValue(startFrame, endFrame,
            keyframe.startValue, keyframe.endValue == null ? keyframe.startValue : keyframe.endValue, keyframeProgress,
            getInterpolatedProgress(), getProgress());
    }

    public void setStringCallback(final ValueCallback3<String> stringValueCallback) {
        // Both objects are created once per call and reused on every frame, so neither the
        // interpolator nor the returned document should be kept across frames.
        final KeyframeValueInterpolator callbackValueInterpolator = new KeyframeValueInterpolator();
        final DocumentData documentData = new DocumentData();
        super.setValueCallback(new ValueCallback3<DocumentData>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public DocumentData getValue(KeyframeValueInterpolator<DocumentData> frameInfo) {
                // The text comes from the string callback; the other fields are copied from the
                // start or end document.

                callbackValueInterpolator.set(
                    frameInfo.getStartFrame(),
                    frameInfo.getEndFrame(),
                    frameInfo.getStartValue().a,
                    frameInfo.getEndValue().a,
                    frameInfo.getLinearProgress(),
                    frameInfo.getInterpolatedProgress(),
                    frameInfo.getOverallProgress());

                // The string callback sees the .a fields of the start and end documents as its
                // start and end values.
                String text = (String) stringValueCallback.getValue(callbackValueInterpolator);
                // The other fields come from the end document only when interpolated progress is
                // exactly 1, and from the start document otherwise.
                DocumentData originalDocumentData = frameInfo.getInterpolatedProgress() == 1f ?
                    frameInfo.getEndValue() : frameInfo.getStartValue();

                // Overwrites the shared documentData in place, so each call returns the same
                // instance.
                documentData.a(
                    text,
                    originalDocumentData.b,
                    originalDocumentData.c,
                    originalDocumentData.d,
                    originalDocumentData.e,
                    originalDocumentData.f,
                    originalDocumentData.g,
                    originalDocumentData.h,
                    originalDocumentData.i,
                    originalDocumentData.j,
                    originalDocumentData.k,
                    originalDocumentData.l,
                    originalDocumentData.m);
                return documentData;
            }
        });
    }
}
