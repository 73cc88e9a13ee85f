package com.alverix.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker for the end of the hashtag news range. It opens on today's date and hands the picked
 * date to HashTagNewsFragment.
 */
public class SelectDateHashTagTo extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based
        populateSetDate(year, month+1, day);
    }

    /**
     * Receives a 1-based month, so a picked March arrives as 3. Needs
     * HashTagNewsFragment.getInstance() to return a non-null fragment.
     */
    public void populateSetDate(int year, int month, int day) {
        HashTagNewsFragment.getInstance().showDateTo(year, month, day);
    }
}
