/*
 * Collects the user's body weight on a number picker and saves it, with its unit, to the "mypref"
 * preferences, then moves on to the Congrats screen. The radio group picks the unit and resets the
 * picker's range and value to match. The Next button stores the unit code (0 pounds, 1 kilograms)
 * and the picked number under WEIGHTUNIT and WEIGHT. Pressing back opens a quit dialog instead of
 * leaving the screen.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import android.app.AlertDialog;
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
import android.widget.RadioGroup;

public class Weight extends AppCompatActivity {

    NumberPicker WeightPicker;
    SharedPreferences sharedPreferences;
    public static final String mypreference = "mypref";
    /**
     * Key for the picked number, which is a count in whichever unit WEIGHTUNIT holds and is not
     * converted.
     */
    public static final String Weightpref = "WEIGHT";
    /**
     * Key for the unit code: both listeners below write 0 for pounds and 1 for kilograms.
     */
    public static final String WeightUnitPref = "WEIGHTUNIT";
    RadioGroup radioGroupWeight;

    ImageView Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);

        WeightPicker = findViewById(R.id.np);

        sharedPreferences = getSharedPreferences(mypreference, MODE_PRIVATE);

        radioGroupWeight = findViewById(R.id.radioUnit);

        Next = findViewById(R.id.nextButton);

        // Stops the wheel at the range ends instead of rolling from the maximum back round to the
        // minimum.
        WeightPicker.setWrapSelectorWheel(false);

        // Starts in the pound range, 44 to 440, the same bounds the pound button sets.
        WeightPicker.setMinValue(44);
        WeightPicker.setMaxValue(440);
        WeightPicker.setValue(220);

        radioGroupWeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radioPound: {
                        // commit() writes synchronously, so the unit is stored as soon as the
                        // button changes, even if Next is never pressed.
                        sharedPreferences.edit().putInt(WeightUnitPref, 0).commit();

                        WeightPicker.setMinValue(44);
                        WeightPicker.setMaxValue(440);
                        WeightPicker.setValue(160);

                        break;

                    }
                    case R.id.radioKilo: {
                        sharedPreferences.edit().putInt(WeightUnitPref, 1).commit();
                        // Kilogram range is 20 to 200, starting at 80; the number picked before is
                        // dropped, not converted.
                        WeightPicker.setMinValue(20);
                        WeightPicker.setMaxValue(200);
                        WeightPicker.setValue(80);
                        break;
                    }
                }

            }
        });


        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the unit from the group again at submit time; any id other than the pound
                // button, including -1 when none is checked, stores 1.
                if (radioGroupWeight.getCheckedRadioButtonId() == R.id.radioPound) {
                    sharedPreferences.edit().putInt(WeightUnitPref, 0).commit();
                } else {
                    sharedPreferences.edit().putInt(WeightUnitPref, 1).commit();
                }
                sharedPreferences.edit().putInt(Weightpref, WeightPicker.getValue()).commit();
                // finish() takes this screen off the back stack, so back from Congrats does not
                // return here; startActivity still runs after it.
                finish();
                startActivity(new Intent(Weight.this, Congrats.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted: besides the Next button, the screen closes only through the
        // dialog's Yes button.
        viewQuitDialog();

    }
    void viewQuitDialog() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT).create();

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Quit");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new QuitAppListener());
        // Opens the Play Store listing for this app's own package name through an ACTION_VIEW
        // intent; the dialog closes but this screen stays.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();

    }

    class QuitAppListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Weight.this.finish();
            // Ends the whole process after finishing the activity, so no earlier screen is shown.
            System.exit(0);
        }
    }
}
