/*
 * Shared limits for a colour channel: 8 bits per channel, so MAX_CHANNEL_VALUE is (1 << 8) - 1 =
 * 255, plus a scale cap of 10.
 */
package unnamed;

public class ChannelLimits {
    public static final float MAX_SCALE = 10.0f;

    public static final int BITS_PER_CHANNEL = 8;

    public static final int MAX_CHANNEL_VALUE = (1 << BITS_PER_CHANNEL) - 1;
}
