/*
 * Adds no members to superclass f; @Keep preserves it through code shrinking.
 */
package unnamed;

import androidx.annotation.Keep;

@Deprecated
@Keep
public final class DeprecatedAudioProcessor extends androidx.media3.common.audio.f {
}
