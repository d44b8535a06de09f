/*
 * Collects the user's age on a number picker and saves it to the preferences file "mypref" under
 * key AGE, then replaces itself with the Height screen. Back is intercepted to show a quit dialog
 * whose buttons end the process, open the app's store page or just close the dialog.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;

public class Age extends AppCompatActivity {
    /**
     * Same file name that Height and Congrats use, so all onboarding answers land in one
     * preferences file.
     */
    public static final String mypreference = "mypref";
    public static final String Agepref = "AGE";
    SharedPreferences sharedPreferences;

    NumberPicker AgePicker;
    ImageView Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);

        sharedPreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        AgePicker = findViewById(R.id.np);
        Next = findViewById(R.id.nextButton);
        // Picker covers ages 0 to 100 and starts at 36; with wrapping off, scrolling stops at
        // either end instead of jumping from 100 back to 0.
        AgePicker.setMinValue(0);
        AgePicker.setMaxValue(100);
        AgePicker.setValue(36);
        AgePicker.setWrapSelectorWheel(false);
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the age is saved before this screen is closed.
                sharedPreferences.edit().putInt(Agepref,AgePicker.getValue()).commit();
               // Finishing before starting Height takes this screen off the back stack; the
               // handler still runs on to the startActivity call.
               finish();
               startActivity(new Intent(Age.this,Height.class));
            }
        });


    }

    @Override
    public void onBackPressed() {

        viewQuitDialog();
    }


    void viewQuitDialog() {
        // Cancelable, so Back dismisses the dialog the same way No does.
        final AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Quit");
        // btn yes click
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ExitAppListener());
        // btn rate click

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the store listing built from this app's package name with any app that
                // handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });

        // btn No click
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Yes: finish() alone would only close this screen, so System.exit(0) then ends the whole
     * process.
     */
    class ExitAppListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
            System.exit(0);
        }
    }
}
