package unnamed;

import androidx.annotation.ColorInt;

import androidx.annotation.FloatRange;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * CAM16, a color appearance model. Colors are not just defined by their hex code, but rather, a hex
 * code and viewing conditions.
 *
 * <p>CAM16 instances also have coordinates in the CAM16-UCS space, called J*, a*, b*, or jstar,
 * astar, bstar in code. CAM16-UCS is included in the CAM16 specification, and is used to measure
 * distances between colors.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Cam16 {

  private final float hue;
  private final float chroma;
  private final float lightness;
  private final float brightness;
  private final float colorfulness;
  private final float saturation;
  private final float jstar;
  private final float astar;
  private final float bstar;
  private static final float TOLERANCE_SMALL = 0.2f;
  private static final float UNIT = 1.0f;
  private static final float HUE_PRECISION = 0.4f;
  private static final float SEARCH_PRECISION = 0.01f;

  Cam16(
      float hue,
      float chroma,
      float lightness,
      float brightness,
      float colorfulness,
      float saturation,
      float jstar,
      float astar,
      float bstar) {
    this.hue = hue;
    this.chroma = chroma;
    this.lightness = lightness;
    this.brightness = brightness;
    this.colorfulness = colorfulness;
    this.saturation = saturation;
    this.jstar = jstar;
    this.astar = astar;
    this.bstar = bstar;
  }

  /**
   * @param h hue
   * @param c chroma
   * @param l lightness
   * @return a color that falls within visible range
   */
  @Nullable
  private static Cam16 searchCam(
      @FloatRange(from = 0.0f, to = 360.0f) float h,
      @FloatRange(from = 0.0f, to = Float.POSITIVE_INFINITY, toInclusive = false) float c,
      @FloatRange(from = 0.0f, to = 100.0f) float l) {
    // Both trackers start at 1000 so the early return below can fire only after a candidate with
    // exactly zero L* delta and zero distance has been recorded.
    float lastMin = 1000f;
    float lastLstarDialta = UNIT * 1000f;
    Cam16 matchingCam = null;
    // Bisects CAM16 J over [0, 100] until the bracket is under 0.01, which takes 14 halvings (100
    // / 2^14 ≈ 0.006).
    for (float min = 0.0f, max = 100.0f; Math.abs(min - max) > SEARCH_PRECISION; ) {
      float midL = min + (max - min) / 2;
      // The target l is an L* value, so each J guess is rendered to ARGB and its L* is measured
      // rather than compared with J directly.
      int argb = fromJch(midL, c, h).toInt();
      float lstar = CamMatrices.lstarFromArgb(argb);
      float currentDelta = Math.abs(l - lstar);
      // A guess counts only if its L* is within 0.2 of the target; a later accepted guess replaces
      // an earlier one only when its round-trip distance is no larger.
      if (currentDelta < TOLERANCE_SMALL) {
        Cam16 possibleCam = fromInt(argb);
        // Round-trip check: rebuild the color from the rendered color's own J and chroma at the
        // requested hue. A distance of 1 or less means rendering did not shift the color
        // noticeably.
        float dE = possibleCam.distance(fromJch(possibleCam.getLightness(), possibleCam.getChroma(), h));
        if (dE <= UNIT && dE <= lastLstarDialta) {
          matchingCam = possibleCam;
          lastMin = currentDelta;
          lastLstarDialta = dE;
        }
      }
      if (lastMin == 0f && lastLstarDialta == 0f) {
        return matchingCam;
      }
      // L* rises with J, so a guess that is too dark moves the lower bound up.
      if (lstar < l) {
        min = midL;
      } else {
        max = midL;
      }
    }
    // Null when no midpoint passed both the L* and the distance test.
    return matchingCam;
  }

  /**
   * Create a CAM16 color from a 32-bit ARGB integer representing a color. The color is assumed to
   * be in the sRGB color spade, and the CAM16 color will be calculated assuming it is being viewed
   * in the sRGB color space with a traditional sRGB viewing environment.
   *
   * @param argb ARGB representation of a color
   * @return CAM16 color
   */
  @NonNull
  static Cam16 fromInt(@ColorInt int argb) {
    // values receives the seven appearance values; modified takes the XYZ scratch data and comes
    // back holding hue and chroma in [0] and [1].
    float[] values = new float[7];
    float[] modified = new float[3];
    convertToCam16(argb, ViewingConditions.DEFAULT, values, modified);
    return new Cam16(modified[0], modified[1], values[0], values[1], values[2], values[3], values[4],
        values[5], values[6]);
  }

  /**
   * xyz is overwritten: it is first filled with XYZ, then [0] and [1] become hue and chroma while
   * [2] keeps Z. values may be null to skip the other seven results.
   */
  static void convertToCam16(
      @ColorInt int color,
      @NonNull ViewingConditions viewingConditions,
      @Nullable @Size(value = 7) float[] values,
      @Size(value = 3) @NonNull float[] xyz) {
    CamMatrices.xyzFromArgb(color, xyz);
    // XYZ to 'cone'/'RGB' responses
    float[] xyzArray = xyz;
    // Each cone response is one row of M16 times the XYZ vector.
    float[] transform16 = CamMatrices.M16[0];
    float xx = xyzArray[0];
    float y = xyzArray[1];
    float z = xyzArray[2];
    float red = transform16[0] * xx + transform16[1] * y + transform16[2] * z;
    float[] transform162 = CamMatrices.M16[1];
    float xx2 = xyzArray[0];
    float y2 = xyzArray[1];
    float z2 = xyzArray[2];
    float green = transform162[0] * xx2 + transform162[1] * y2 + transform162[2] * z2;
    float[] transform163 = CamMatrices.M16[2];
    float xx3 = xyzArray[0];
    float y3 = xyzArray[1];
    float z3 = xyzArray[2];
    float blue = transform163[0] * xx3 + transform163[1] * y3 + transform163[2] * z3;

    // Discounting illuminant
    float rD = viewingConditions.getRgbD()[0] * red;
    float gD = viewingConditions.getRgbD()[1] * green;
    float bD = viewingConditions.getRgbD()[2] * blue;

    // chromatic adaptation
    float rAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(rD) / 100.0, 0.42);
    float gAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(gD) / 100.0, 0.42);
    float bAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(bD) / 100.0, 0.42);
    float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
    float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
    float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

    // redness-greenness
    float a = (float) (rA * 11.0 + gA * -12.0 + bA) / 11.0f;
    // yellowness-blueness
    float bInter = (float) (rA + gA - bA * 2.0) / 9.0f;
    // auxiliary components
    float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
    float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
    // hue
    float atan2 = (float) Math.atan2(bInter, a);
    float atanDegrees = atan2 * 180.0f / 3.1415927f;
    // atan2 returns (-180°, 180°], so the negative branch is what maps hue into [0, 360).
    float hue = atanDegrees < 0.0f
        ? atanDegrees + 360.0f
        : atanDegrees >= 360.0f ? atanDegrees - 360.0f : atanDegrees;
    double hueRadians = 3.1415927f * hue / 180.0f;
    // achromatic response to color
    float ac = p2 * viewingConditions.getNbb();
    // CAM16 lightness and brightness
    float lightness = 100.0f
        * (float) Math.pow(ac / viewingConditions.getAw(), viewingConditions.getC() * viewingConditions.getZ());

    // Brightness scales sqrt(J/100); for example, J = 25 gives half the value of J = 100 under the
    // same conditions.
    float brightness =
        (4.0f / viewingConditions.getC())
            * ((float) Math.sqrt(lightness / 100.0f))
            * (viewingConditions.getAw() + 4.0f)
            * viewingConditions.getFlRoot();
    // CAM16 chroma, colorfulness, and saturation.
    double huePrime = hue < 20.14 ? 360.0f + hue : hue;
    float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
    float p1 =
        50000f / 13f * eHue * viewingConditions.getNc() * viewingConditions.getNcb();
    // Chroma magnitude sqrt(a² + b²) is weighted by the hue eccentricity and damped by u + 0.305.
    float t = p1 * (float) Math.sqrt(a * a + bInter * bInter) / (u + 0.305f);
    float alpha = ((float) Math.pow(t, 0.9)) * (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73);
    float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
    float colorfulness = chroma * viewingConditions.getFlRoot();
    float saturation = 50.0f * (float) Math.sqrt((alpha * viewingConditions.getC()) / (viewingConditions.getAw() + 4.0f));
    // CAM16-UCS components
    float jstar = (1.7f * lightness) / (1.0f + 0.007f * lightness);
    // 43.85965 is 1 / 0.0228, so M* = ln(1 + 0.0228M) / 0.0228.
    float mstar = (float) Math.log(1.0f + 0.0228f * colorfulness) * 43.85965f;
    float astar = mstar * (float) Math.cos(hueRadians);
    float bstar = mstar * (float) Math.sin(hueRadians);

    // Only two of the three slots are replaced; callers that need a third value, such as L*, must
    // overwrite xyz[2] themselves.
    xyz[0] = hue;
    xyz[1] = chroma;
    if (values != null) {
      values[0] = lightness;
      values[1] = brightness;
      values[2] = colorfulness;
      values[3] = saturation;
      values[4] = jstar;
      values[5] = astar;
      values[6] = bstar;
    }
  }

  @NonNull
  private static Cam16 fromJch(
      @FloatRange(from = 0.0f, to = 100.0f) float lstar,
      @FloatRange(from = 0.0f, to = Float.POSITIVE_INFINITY, toInclusive = false) float chroma,
      @FloatRange(from = 0.0f, to = 360.0f) float hue) {
    return fromJchWith(lstar, chroma, hue, ViewingConditions.DEFAULT);
  }

  @NonNull
  private static Cam16 fromJchWith(
      @FloatRange(from = 0.0f, to = 100.0f) float lstar,
      @FloatRange(from = 0.0f, to = Float.POSITIVE_INFINITY, toInclusive = false) float chroma,
      @FloatRange(from = 0.0f, to = 360.0f) float hue,
      @NonNull ViewingConditions viewingConditions) {
    // Mirrors the forward formulas in convertToCam16, using lstar as J. Saturation takes chroma /
    // sqrt(J/100) as alpha.
    float brightness = (4f / viewingConditions.getC()) * (float) Math.sqrt(lstar / 100.0) * (viewingConditions.getAw() + 4f)
        * viewingConditions.getFlRoot();
    float colorfulness = chroma * viewingConditions.getFlRoot();
    float saturation = (float) Math.sqrt(chroma / (float) Math.sqrt(lstar / 100.0) * viewingConditions.getC() / (viewingConditions.getAw() + 4f)) * 50;
    double radians = 3.1415927f * hue / 180.0f;
    float logc = (float) Math.log(1 + 0.0228 * colorfulness) * 43.85965f;
    float astar = logc * (float) Math.cos(radians);
    float bstar = logc * (float) Math.sin(radians);
    float resultJstar = (1.7f * lstar) / (1.0f + 0.007f * lstar);
    return new Cam16(hue, chroma, lstar, brightness, colorfulness, saturation, resultJstar, astar, bstar);
  }

  /**
   * Fills the given array with hue, chroma and L* of the color.
   *
   * @param argb color to convert
   * @param xyz receives {hue, chroma, lstar}
   */
  public static void fillJchLstar(@ColorInt int argb, @Size(value = 3) @NonNull float[] xyz) {
    // Passing null skips the seven extra values; slot 2 is then replaced with L* in place of the
    // leftover Z.
    convertToCam16(argb, ViewingConditions.DEFAULT, null, xyz);
    xyz[2] = CamMatrices.lstarFromArgb(argb);
  }

  /**
   * Create an ARGB color from hue, chroma and L*. Assumes viewing conditions are sRGB.
   *
   * @param hue hue in CAM16
   * @param chroma chroma in CAM16
   * @param lstar L* in L*a*b*
   * @return ARGB representation of color
   */
  public static int jchToArgb(
      @FloatRange(from = 0.0f, to = 360.0f) float hue,
      @FloatRange(from = 0.0f, to = Float.POSITIVE_INFINITY, toInclusive = false) float chroma,
      @FloatRange(from = 0.0f, to = 100.0f) float lstar) {
    return jchToArgbWith(hue, chroma, lstar, ViewingConditions.DEFAULT);
  }

  /**
   * Create an ARGB color from hue, chroma and L* under the given viewing conditions.
   *
   * @param hue hue in CAM16
   * @param chroma chroma in CAM16
   * @param lstar L* in L*a*b*
   * @return ARGB representation of color
   */
  @ColorInt
  static int jchToArgbWith(
      @FloatRange(from = 0.0f, to = 360.0f) float hue,
      @FloatRange(from = 0.0f, to = Float.POSITIVE_INFINITY, toInclusive = false) float chroma,
      @FloatRange(from = 0.0f, to = 100.0f) float lstar,
      @NonNull ViewingConditions viewingConditions) {

    // Near-gray requests, or L* that rounds to 0 or 100 (for example 99.6), skip the search and
    // return the gray of that L*.
    if (chroma < 1.0f || Math.round(lstar) <= 0.0f || Math.round(lstar) >= 100.0f) {
      return CamMatrices.argbFromLstar(lstar);
    }
    // Clamps hue into [0, 360] before any search.
    hue = hue < 0 ? 0 : Math.min(360f, hue);
    float high = chroma;
    float mid = chroma;
    float low = 0.0f;
    boolean isFirstLoop = true;
    Cam16 answer = null;
    // First tries the full requested chroma and returns at once if that works. Otherwise it
    // bisects chroma in [0, chroma], keeping the highest chroma that matched, until the bracket is
    // under 0.4.
    while (Math.abs(low - high) >= HUE_PRECISION) {
      Cam16 possibleAnswer = searchCam(hue, mid, lstar);
      if (isFirstLoop) {
        if (possibleAnswer != null) {
          return possibleAnswer.toIntWith(viewingConditions);
        } else {
          isFirstLoop = false;
          mid = low + (high - low) / 2.0f;
          continue;
        }
      }
      if (possibleAnswer == null) {
        high = mid;
      } else {
        answer = possibleAnswer;
        low = mid;
      }
      mid = low + (high - low) / 2.0f;
    }
    // Falls back to the gray of that L* when no chroma in the range produced a match.
    return answer == null ? CamMatrices.argbFromLstar(lstar) : answer.toIntWith(viewingConditions);
  }

  /**
   * Color difference between two colors in CAM16-UCS space.
   *
   * @param other The other cam16 to get the distance from
   * @return color difference of the 2 colors
   */
  float distance(@NonNull Cam16 other) {

    float dJ = getJstar() - other.getJstar();
    float dA = getAstar() - other.getAstar();
    float dB = getBstar() - other.getBstar();

    double dEPrime = Math.sqrt(dJ * dJ + dA * dA + dB * dB);

    // Compresses the Euclidean UCS distance: dE' = 1 gives 1.41, and dE' = 10 gives 1.41 × 10^0.63
    // ≈ 6.01.
    double dE = 1.41 * Math.pow(dEPrime, 0.63);
    return (float) dE;
  }

  /**
   * @return redness-green coordinate for color
   */
  @FloatRange(
      from = Float.NEGATIVE_INFINITY,
      fromInclusive = false,
      to = Float.POSITIVE_INFINITY,
      toInclusive = false)
  float getAstar() {
    return astar;
  }

  /**
   * @return yellow-blue coordinate for color
   */
  @FloatRange(
      from = Float.NEGATIVE_INFINITY,
      fromInclusive = false,
      to = Float.POSITIVE_INFINITY,
      toInclusive = false)
  float getBstar() {
    return bstar;
  }

  /**
   * @return chroma coordinate for color
   */
  @FloatRange(from = 0, to = Float.POSITIVE_INFINITY, toInclusive = false)
  float getChroma() {
    return chroma;
  }

  /**
   * @return hue coordinate for color
   */
  @FloatRange(from = 0, to = 360, toInclusive = false)
  float getHue() {
    return hue;
  }

  /**
   * @return lightness coordinate coordinate for color
   */
  @FloatRange(from = 0, to = 100)
  float getLightness() {
    return lightness;
  }

  /**
   * @return lightness coordinate for color
   */
  @FloatRange(from = 0, to = 100)
  float getJstar() {
    return jstar;
  }

  /**
   * @return perceived intensity of a color
   */
  @FloatRange(from = 0, to = Float.POSITIVE_INFINITY, toInclusive = false)
  float getColorfulness() {
    return colorfulness;
  }

  /**
   * @return brightness coordinate coordinate for color
   */
  @FloatRange(from = 0, to = Float.POSITIVE_INFINITY, toInclusive = false)
  float getBrightness() {
    return brightness;
  }

  /**
   * @return saturation coordinate for color
   */
  @FloatRange(from = 0, to = Float.POSITIVE_INFINITY, toInclusive = false)
  float getSaturation() {
    return saturation;
  }

  /**
   * ARGB representation of the color under the given viewing conditions.
   *
   * @return ARGB representation of color
   */
  @ColorInt
  int toIntWith(@NonNull ViewingConditions viewingConditions) {
    float ac;
    // Here ac holds alpha; zero chroma or lightness forces 0 and avoids dividing by sqrt(0).
    if (getChroma() == 0.0f || getLightness() == 0.0f) {
      ac = 0.0f;
    } else {
      ac = getChroma() / ((float) Math.sqrt(getLightness() / 100.0));
    }

    // Inverts alpha = t^0.9 × (1.64 − 0.29^n)^0.73; 1.1111… is 1 / 0.9.
    float t = (float) Math.pow(ac / Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73), 1.1111111111111112);
    float hRad = getHue() * 3.1415927f / 180.0f;

    float eHue = 0.25f * (float) (Math.cos(hRad + 2.0) + 3.8);
    float p1 =
        eHue * (50000f / 13f) * viewingConditions.getNc() * viewingConditions.getNcb();
    // Inverts J = 100 × (A / Aw)^(cz) to recover the achromatic response, then removes the Nbb
    // factor.
    float p2 = (viewingConditions.getAw()
        * (float) Math.pow(getLightness() / 100.0, 1.0 / viewingConditions.getC() / viewingConditions.getZ()))
        / viewingConditions.getNbb();
    float hSin = (float) Math.sin(hRad);
    float hCos = (float) Math.cos(hRad);
    float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
    float a = gamma * hCos;
    float b = gamma * hSin;
    float r = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
    float g = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
    float bC = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

    // Inverts the 0.42 power compression, since 2.3809… is 1 / 0.42. The max(0, …) keeps the base
    // non-negative when |r| exceeds 400.
    float red = Math.signum(r) * (100.0f / viewingConditions.getFl())
        * (float) Math.pow((float) Math.max(0, 27.13 * Math.abs(r) / (400.0 - Math.abs(r))), 2.380952380952381);
    float green = Math.signum(g) * (100.0f / viewingConditions.getFl())
        * (float) Math.pow((float) Math.max(0, 27.13 * Math.abs(g) / (400.0 - Math.abs(g))), 2.380952380952381);
    float blue = Math.signum(bC) * (100.0f / viewingConditions.getFl())
        * (float) Math.pow((float) Math.max(0, 27.13 * Math.abs(bC) / (400.0 - Math.abs(bC))), 2.380952380952381);
    // Undoes the illuminant discounting applied in convertToCam16.
    float redD = red / viewingConditions.getRgbD()[0];
    float greenD = green / viewingConditions.getRgbD()[1];
    float blueD = blue / viewingConditions.getRgbD()[2];

    // M16_INVERSE maps the adapted cone responses back to XYZ before the sRGB conversion.
    float x = CamMatrices.M16_INVERSE[0][0] * redD + CamMatrices.M16_INVERSE[0][1] * greenD + CamMatrices.M16_INVERSE[0][2] * blueD;
    float y = CamMatrices.M16_INVERSE[1][0] * redD + CamMatrices.M16_INVERSE[1][1] * greenD + CamMatrices.M16_INVERSE[1][2] * blueD;
    float z = CamMatrices.M16_INVERSE[2][0] * redD + CamMatrices.M16_INVERSE[2][1] * greenD + CamMatrices.M16_INVERSE[2][2] * blueD;
    return ColorMath.xyzToArgb(x, y, z);
  }

  /**
   * ARGB representation of the color. Assumes the color was viewed in an sRGB environment.
   *
   * @return ARGB representation of color
   */
  @ColorInt
  int toInt() {
    return toIntWith(ViewingConditions.DEFAULT);
  }
}
