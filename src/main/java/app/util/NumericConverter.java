package app.util;

/**
 * Static shortcuts that pass each value unchanged to NumberConversions, which decides rounding and
 * range handling.
 */
public abstract class NumericConverter extends NumberConversions {

    public static int doubleToInt(double value) {
        return NumberConversions.convertDoubleToInt(value);
    }

    public static int floatToInt(float value) {
        return NumberConversions.convertFloatToInt(value);
    }

    public static long doubleToLong(double value) {
        return NumberConversions.convertDoubleToLong(value);
    }
}
