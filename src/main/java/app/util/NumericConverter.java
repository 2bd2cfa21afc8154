package app.util;

import kotlin.math.MathKt;

/**
 * Static shortcuts that pass each value unchanged to Kotlin's MathKt, which decides rounding and
 * range handling.
 */
public abstract class NumericConverter {

    public static int doubleToInt(double value) {
        return MathKt.roundToInt(value);
    }

    public static int floatToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static long doubleToLong(double value) {
        return MathKt.roundToLong(value);
    }
}
