/*
 * Returns one fixed uppercase brand name through a static accessor.
 */
package de.lorvovo.randomchat.constants;

public class BrandConstants {
    public static final String samsungBrand() {
        return "SAMSUNG";
    }
}
