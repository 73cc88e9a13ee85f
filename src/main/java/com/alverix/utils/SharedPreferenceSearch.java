/*
 * Holds only a private constant, MAX_SIZE, set to 3.
 */
package com.alverix.utils;

public class SharedPreferenceSearch {

    private static final int MAX_SIZE = 3;
}
