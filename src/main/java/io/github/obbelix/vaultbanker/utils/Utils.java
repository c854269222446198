/*
 * Tells whether text parses as an int: "5" and "-1" pass, while "5.5", "ten" and null fail.
 */
package io.github.obbelix.vaultbanker.utils;

public class Utils {
    /**
     * True when Integer.parseInt accepts the text.
     */
    public static boolean isNumber(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
