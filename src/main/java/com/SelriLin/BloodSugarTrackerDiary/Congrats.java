/*
 * Last onboarding screen: as soon as it is created it sets "firstrun" to false in "mypref", which
 * makes Hello skip onboarding on later launches, and its Next button replaces it with
 * Main3Activity. Back shows the same quit dialog as the other onboarding screens.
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

public class Congrats extends AppCompatActivity {
    public static final String mypreference = "mypref";
    SharedPreferences sharedPreferences;
    ImageView Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congrats);
        sharedPreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Written in onCreate rather than on Next, so leaving from here, even through Quit, still
        // marks onboarding as done.
        sharedPreferences.edit().putBoolean("firstrun", false).commit();
        Next = findViewById(R.id.nextButton);
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finished first so Back from Main3Activity does not return here.
                finish();
                startActivity(new Intent(Congrats.this,Main3Activity.class));
            }
        });
    }
    @Override
    public void onBackPressed() {

        // Back never leaves directly; the dialog decides.
        viewQuitDialog();
    }


    void viewQuitDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back dismisses the dialog as No does.
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Quit");
        // btn yes click
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ExitAppListener());
        // btn rate click

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Store listing for this app's own package name.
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
            // Ends the process after closing this screen, so no activity of the app stays alive.
            System.exit(0);
        }
    }
}
