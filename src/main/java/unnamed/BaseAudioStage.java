/*
 * Declares an abstract, deprecated subclass that adds no members and is kept through code
 * shrinking.
 */
package unnamed;

import androidx.annotation.Keep;

@Deprecated
@Keep
public abstract class BaseAudioStage extends androidx.media3.common.audio.c {
}
