package unnamed;

/**
 * Declares no members; all behaviour comes from the superclass.
 */
@Deprecated
@Keep3
public final class DeprecatedAudioProcessor extends androidx.media3.common.audio.f {
}
