/*
 * Builds six Tone palettes from one int color. GeoPosition.fromZone supplies a hue (its latitude)
 * and a source chroma (its longitude), and each palette is a Tone at that hue, or at hue + 60 for
 * tertiary, with a chroma chosen by mode. createHighChroma selects the isDark branch and
 * createLowChroma the other, while error is the same in both.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ColorPalettes {

    public Tone primary;
    public Tone secondary;
    public Tone tertiary;
    public Tone neutral;
    public Tone neutralVariant;
    public Tone error;

    private ColorPalettes(int color, boolean isDark) {
        GeoPosition sourceCam = GeoPosition.fromZone(color);

        double hue = sourceCam.getLatitude();
        double sourceChromaBound = sourceCam.getLongitude();

        // This branch scales chroma from the source, e.g. source chroma 36 gives primary 36,
        // secondary 12, tertiary 18, neutral min(3, 4) = 3 and neutralVariant min(6, 8) = 6.
        if (isDark) {
            this.primary = Tone.fromHueAndChroma(hue, sourceChromaBound);
            this.secondary = Tone.fromHueAndChroma(hue, sourceChromaBound / 3.0);
            this.tertiary = Tone.fromHueAndChroma(hue + 60.0, sourceChromaBound / 2.0);
            this.neutral = Tone.fromHueAndChroma(hue, Math.min(sourceChromaBound / 12.0, 4.0));
            this.neutralVariant = Tone.fromHueAndChroma(hue, Math.min(sourceChromaBound / 6.0, 8.0));
        } else {
            // Primary chroma is raised to at least 48, so 36 becomes 48 and 60 stays 60, while the
            // other palettes use fixed chromas.
            this.primary = Tone.fromHueAndChroma(hue, Math.max(48.0, sourceChromaBound));
            this.secondary = Tone.fromHueAndChroma(hue, 16.0);
            this.tertiary = Tone.fromHueAndChroma(hue + 60.0, 24.0);
            this.neutral = Tone.fromHueAndChroma(hue, 4.0);
            this.neutralVariant = Tone.fromHueAndChroma(hue, 8.0);
        }

        this.error = Tone.fromHueAndChroma(25.0, 84.0);
    }

    public static ColorPalettes createHighChroma(int color) {
        return new ColorPalettes(color, true);
    }

    public static ColorPalettes createLowChroma(int color) {
        return new ColorPalettes(color, false);
    }
}
