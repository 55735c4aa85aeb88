/*
 * Static helpers for boxed and primitive numbers: removing a sign, the length of a two-component
 * vector, and rounding to a set number of decimal places.
 */
package de.torviza.crashedac.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

    /**
     * A null argument throws NullPointerException when it is unboxed.
     */
    public static Double onlyPositive(Double number) {

        if (number < 0) {

            return 0 - number;

        } else {

            return number;

        }

    }

    public static Float onlyPositive(Float number) {

        if (number < 0) {

            return 0 - number;

        } else {

            return number;

        }

    }

    public static Double vector3(Double number1, Double number2) {

        return Math.sqrt((number1 * number1) + (number2 * number2));

    }

    public static Double vector3(Float number1, Float number2) {

        return Math.sqrt((number1 * number1) + (number2 * number2));

    }

    public static double decimalRound(double val, int scale) {

        // valueOf goes through the double's shortest decimal string, so 2.345 at scale 2 rounds
        // half-even to 2.34, and 2.355 rounds to 2.36.
        return BigDecimal.valueOf(val).setScale(scale, RoundingMode.HALF_EVEN).doubleValue();

    }

}
