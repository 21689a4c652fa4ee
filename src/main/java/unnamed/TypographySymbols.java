/*
 * Holds typographic characters as char constants: quotes, guillemets, daggers, dashes, currency
 * signs, math signs, the non-breaking space and characters such as '<', '&' and '"'. Each value is
 * one UTF-16 char, so only characters from the Basic Multilingual Plane fit here, and every one
 * used here does. leftGuillemetUpper and leftGuillemet hold the same '«', and rightGuillemetUpper
 * and rightGuillemet the same '»'. The four empty static methods at the end do nothing when
 * called; they only carry annotations for the constants they name. The Upper pair carry a notice
 * pointing to the other name, and the other pair carry SinceKotlin 1.6.
 */
package unnamed;

import kotlin.SinceKotlin;

import kotlin.ReplaceWith;

/** Useful characters for publishing and printing. */
public final class TypographySymbols {

    /** '”' */
    public static final char rightDoubleQuote = '”';

    /** '„' */
    public static final char doubleLowQuote = '„';

    /** '†' */
    public static final char dagger = '†';

    /** '‡' */
    public static final char doubleDagger = '‡';

    /** '•' */
    public static final char bullet = '•';

    /** '…' */
    public static final char ellipsis = '…';

    /** '′' */
    public static final char prime = '′';

    /** '″' */
    public static final char doublePrime = '″';

    /** '€' */
    public static final char euro = '€';

    /** '™' */
    public static final char trademark = '™';

    /** '≈' */
    public static final char almostEqual = '≈';

    /** '≠' */
    public static final char notEqual = '≠';

    /** '≤' */
    public static final char lessOrEqual = '≤';

    /** '≥' */
    public static final char greaterOrEqual = '≥';

    /** '«' */
    public static final char leftGuillemetUpper = '«';

    /** '»' */
    public static final char rightGuillemetUpper = '»';

    /** '"' */
    public static final char quote = '"';

    /** '$' */
    public static final char dollar = '$';

    /** '&' */
    public static final char amp = '&';

    /** '<' */
    public static final char less = '<';

    /** '>' */
    public static final char greater = '>';

    /** Non-breaking space. */
    public static final char nbsp = '\u00a0';

    /** '×' */
    public static final char times = '×';

    /** '¢' */
    public static final char cent = '¢';

    /** '£' */
    public static final char pound = '£';

    /** '§' */
    public static final char section = '§';

    /** '©' */
    public static final char copyright = '©';

    /** '«' */
    public static final char leftGuillemet = '«';

    /** '»' */
    public static final char rightGuillemet = '»';

    /** '®' */
    public static final char registered = '®';

    /** '°' */
    public static final char degree = '°';

    /** '±' */
    public static final char plusMinus = '±';

    /** '¶' */
    public static final char paragraph = '¶';

    /** '·' */
    public static final char middleDot = '·';

    /** '½' */
    public static final char half = '½';

    /** '–' */
    public static final char ndash = '–';

    /** '—' */
    public static final char mdash = '—';

    /** '‘' */
    public static final char leftSingleQuote = '‘';

    /** '’' */
    public static final char rightSingleQuote = '’';

    /** '‚' */
    public static final char lowSingleQuote = '‚';

    /** '“' */
    public static final char leftDoubleQuote = '“';

    /**
     * Single instance, reachable as a field. It carries no state, since every constant is static.
     */
    @ExposedField
    public static final TypographySymbols INSTANCE = new TypographySymbols();

    /**
     * Private, so no code outside this class can create instances; INSTANCE is the only one.
     */
    private TypographySymbols() {}

    // Carries the annotations of leftGuillemetUpper.
    @DeprecatedApi(
        message = "This constant has a typo in the name. Use leftGuillemet instead.",
        replaceWith = @ReplaceWith(
                expression = "Typography.leftGuillemet",
                imports = {}
        )
    )
    @DeprecatedSinceVersion(
        warningSince = "1.6"
    )
    public static void leftGuillemetAlias() {}

    // Carries the annotations of leftGuillemet.
    @SinceKotlin(
        version = "1.6"
    )
    public static void leftGuillemet() {}

    // Carries the annotations of rightGuillemetUpper.
    @DeprecatedApi(
        message = "This constant has a typo in the name. Use rightGuillemet instead.",
        replaceWith = @ReplaceWith(
                expression = "Typography.rightGuillemet",
                imports = {}
        )
    )
    @DeprecatedSinceVersion(
        warningSince = "1.6"
    )
    public static void rightGuillemetAlias() {}

    // Carries the annotations of rightGuillemet.
    @SinceKotlin(
        version = "1.6"
    )
    public static void rightGuillemet() {}
}
