package unnamed;

/**
 * Declares no members; all behavior comes from the superclass.
 */
@Deprecated
@Keep3
public abstract class BaseAudioStage extends androidx.media3.common.audio.c {
}
