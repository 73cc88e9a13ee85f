/*
 * Reads an Android raw resource line by line into one string, and returns null if reading fails
 * partway.
 */
package com.alverix.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadTxtFile {

    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        InputStreamReader in = new InputStreamReader(inputStream);
        BufferedReader buf = new BufferedReader(in);
        String line;
        StringBuilder text = new StringBuilder();
        try {
            // readLine drops each line terminator and the loop appends '\n', so a resource holding
            // "a\r\nb" comes back as "a\nb\n" and always ends with a newline.
            while ((line = buf.readLine()) != null)
                text.append(line).append('\n');
        } catch (IOException e) {
            return null;
        } finally {
            try {
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }
}
