/*
 * Second onboarding step: a number picker for height whose range follows a unit radio group,
 * inches 30 to 78 starting at 50 or centimeters 80 to 200 starting at 130. The unit goes into
 * "mypref" under HEIGHTUNIT as 1 for inches and 0 for centimeters, and the picked number under
 * HEIGHT in that unit. Switching units resets the picker to the new unit's start value, so a value
 * picked before switching is lost. Next saves both and replaces this screen with Weight; Back
 * shows the shared quit dialog.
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
import android.widget.RadioGroup;

public class Height extends AppCompatActivity {
    public static final String mypreference = "mypref";
    public static final String Heightpref = "HEIGHT";
    public static final String HeightUnitPref = "HEIGHTUNIT";
    SharedPreferences sharedPreferences;
    ImageView Next;
    NumberPicker HeightPicker;
    RadioGroup radioGroupHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height);
        HeightPicker=findViewById(R.id.np);
        sharedPreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Next = findViewById(R.id.nextButton);
        radioGroupHeight=findViewById(R.id.radioUnit);

        // Starts in the inches range, matching the else branch in the Next handler that treats no
        // checked button as inches.
        HeightPicker.setWrapSelectorWheel(false);
        HeightPicker.setMinValue(30);
        HeightPicker.setMaxValue(78);
        HeightPicker.setValue(50);
        radioGroupHeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The unit is saved on each switch as well; Next writes it again from the
                    // checked button, so the stored unit matches the screen even if this listener
                    // never ran.
                    case R.id.radioInches:
                        // inches selected
                        sharedPreferences.edit().putInt(HeightUnitPref, 1).commit();
                        HeightPicker.setMinValue(30);
                        HeightPicker.setMaxValue(78);
                        // Resets to the inches start value, dropping whatever was picked in
                        // centimeters.
                        HeightPicker.setValue(50);
                                                break;
                    case R.id.radioCentimeters:
                        // centimeters selected
                        sharedPreferences.edit().putInt(HeightUnitPref, 0).commit();
                        HeightPicker.setMinValue(80);
                        HeightPicker.setMaxValue(200);
                        // 130 is shown where 50 was in inches; it is a fresh start value, not a
                        // conversion.
                        HeightPicker.setValue(130);
                        break;
                    // Any other id, including -1 when the selection is cleared, leaves the picker
                    // as it is.
                    default:
                        break;
                }
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, which the else
                // branch stores as inches.
                int heightunit =radioGroupHeight.getCheckedRadioButtonId();
                if (heightunit==R.id.radioCentimeters){
                    sharedPreferences.edit().putInt(HeightUnitPref,0).commit();
                }else{
                    sharedPreferences.edit().putInt(HeightUnitPref,1).commit();
                }
                // Stored unconverted in the picked unit, so its meaning depends on HEIGHTUNIT: 60
                // with unit 1 is 60 inches.
                sharedPreferences.edit().putInt(Heightpref,HeightPicker.getValue()).commit();
                // Finished first so Back from Weight does not come back here.
                finish();
                startActivity(new Intent(Height.this,Weight.class));
            }
        });
    }
    @Override
    public void onBackPressed() {

        // Back only opens the quit dialog.
        viewQuitDialog();
    }


    void viewQuitDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back dismisses the dialog just as No does.
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Quit");
        // btn yes click
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ExitAppListener());
        // btn rate click

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Store listing for this app's package, opened by any app handling ACTION_VIEW.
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

    class ExitAppListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
            // Terminates the whole process, not just this screen.
            System.exit(0);
        }
    }
}
