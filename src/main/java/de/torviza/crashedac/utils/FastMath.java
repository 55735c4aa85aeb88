/*
 * onlyPositive returns the absolute value of a boxed number, and vector3 returns the square root
 * of the sum of two squares, so 3 and 4 give 5.0.
 */
package de.torviza.crashedac.utils;

public class FastMath {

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

    /**
     * The float products and their sum are computed in float before being widened to double for
     * the root.
     */
    public static Double vector3(Float number1, Float number2) {
        return Math.sqrt((number1 * number1) + (number2 * number2));
    }

}
