/*
 * Maps integer indices 1 to 4 onto two-letter codes.
 */
package de.lorvovo.randomchat.constants;

public class CountryCodes {
    public static String countryCodeFor(int i) {
        if (i == 1) {
            return "AR";
        }
        if (i == 2) {
            return "ID";
        }
        if (i == 3) {
            return "DE";
        }
        if (i == 4) {
            return "ES";
        }
        // Zero, negative numbers and values above 4 all yield "EN".
        return "EN";
    }
}
