/*
 * Static checks on user-entered strings: a rough email shape test, and a Luhn checksum test for
 * card numbers that first strips every non-digit, so spaced or dashed numbers are checked the same
 * way.
 */
package com.alverix.utils;

import android.content.Context;

public class AllValidation {

    /**
     * Starts false and becomes true only if an '@' exists; the later checks can only clear it. So
     * the result needs an '@', a '.', exactly one '@', and no '.' or '@' at either end. email must
     * be non-null.
     */
    public static boolean isValidEmail(Context context, String email) {
        boolean isValid = false;
        if (email.indexOf('@') != -1) {
            isValid = true;
        }

        if (email.indexOf('.') == -1) {
            isValid = false;
        }

        if (email.length() > 0 && (email.charAt(0) == '.' || email.charAt(0) == '@' || email.charAt(email.length() - 1) == '.' || email.charAt(email.length() - 1) == '@')) {
            isValid = false;
        }

        if (email.indexOf('@') != email.lastIndexOf('@')) {
            isValid = false;
        }

        return isValid;


    }

    /**
     * Doubles every second digit from the right, and a doubled value of 10 to 18 adds its digit
     * sum via % 10 + 1. For "18": 8 + 2 = 10, so it is valid.
     */
    public static boolean isValidCreditCard(String value)
    {
        int sum = 0, mul = 1;
        int l = value.length();

        if(l == 0)
            return false;

        value = getDigitsOnly(value);
        l = value.length();

        if(l == 0)
            return false;

        for (int i = l-1; i >= 0; i--)
        {
            String tmp = value.substring (i,i + 1);
            int tproduct = Integer.parseInt (tmp) * mul;

            if (tproduct >= 10)
                sum += (tproduct % 10) + 1;
            else
                sum += tproduct;

            if (mul == 1)
                mul++;
            else
                mul--;
        }

        return (sum % 10 == 0);

    }

    private static String getDigitsOnly(String s) {
        StringBuffer digitsOnly = new StringBuffer();
        char c;

        for (int i = 0; i < s.length (); i++)
        {
            c = s.charAt (i);

            if (Character.isDigit(c))
            {
                digitsOnly.append(c);
            }
        }

        return digitsOnly.toString();
    }
}
