/*
 * Entry screen of onboarding: when "mypref" already holds firstrun as false it goes straight to
 * Main3Activity without showing its layout, otherwise it shows a welcome page whose Next button
 * replaces it with Age. Back shows the same quit dialog as the other onboarding screens.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Hello extends AppCompatActivity {
    ImageView Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once Congrats has stored firstrun = false, a launch goes straight to the home menu.
        if (!getSharedPreferences(Congrats.mypreference, MODE_PRIVATE).getBoolean("firstrun", true)) {
            // getBoolean defaults to true, so a missing flag, as on a fresh install or before
            // Congrats has run, shows onboarding; only a stored false reaches this branch.
            finish();
            startActivity(new Intent(Hello.this,Main3Activity.class));
            // Returning before setContentView means no layout is inflated and Next stays unset on
            // this path.
            return;
        }
        setContentView(R.layout.activity_hello);
        Next = findViewById(R.id.nextButton);
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finished first so Back from Age does not return here.
                finish();
                startActivity(new Intent(Hello.this,Age.class));
            }
        });
    }
    @Override
    public void onBackPressed() {

        // Back opens the quit dialog instead of closing the screen.
        viewQuitDialog();
    }


    void viewQuitDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back dismisses the dialog like No.
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Quit");
        // btn yes click
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ExitAppListener());
        // btn rate click

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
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
            // Ends the process after closing this screen.
            System.exit(0);
        }
    }
}
