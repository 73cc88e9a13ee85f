/*
 * Converts digit characters between ASCII and Bengali forms in either direction.
 */
package com.alverix.common;

/**
 * Swaps ASCII digits 0-9 and Bengali digits \u09e6-\u09ef; every other character is kept.
 */
public class CommonMethod {

    public static String banglaFormate(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            builder.append(c >= '0' && c <= '9' ? (char) (c - '0' + '\u09e6') : c);
        }
        return builder.toString();
    }

    public static String banglaFormateDate(String date) {
        return banglaFormate(date);
    }

    public static String englishFormateDate(String date) {
        StringBuilder builder = new StringBuilder();
        for (char c : date.toCharArray()) {
            builder.append(c >= '\u09e6' && c <= '\u09ef' ? (char) (c - '\u09e6' + '0') : c);
        }
        return builder.toString();
    }
}
