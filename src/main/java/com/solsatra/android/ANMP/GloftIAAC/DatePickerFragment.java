/*
 * Shows a date picker dialog and passes the date the user sets to native code; the fragment
 * listens to its own dialog.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
    
    static public native void nativeOnDateSet(int year, int month, int day);
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Months here are zero-based, so the dialog opens on 1 February 2000.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, 2000, 1, 1);
        dialog.setTitle("");
        return dialog;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day){
        nativeOnDateSet(year, month, day);
    }

}
