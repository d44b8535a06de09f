/*
 * Shows a profile screen where age, height and weight are chosen with number pickers and kept in
 * the private "mypref" preferences, each change written at once. onCreate does all the wiring: it
 * reads the stored values and unit codes to set each picker's range and starting value, then adds
 * listeners that save picker values and unit choices and swap picker ranges. Three tab buttons
 * move to other activities. Three section buttons show one container at a time and share a counter
 * that shows an interstitial ad on every third tap. Back shows the ad and then a quit dialog.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Profile extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    /**
     * Name of the preference file and the keys under which the profile values and their unit codes
     * are stored; the unit keys hold a code, not a unit name.
     */
    public static final String mypreference = "mypref";
    public static final String Agepref = "AGE";
    public static final String Heightpref = "HEIGHT";
    public static final String HeightUnitPref = "HEIGHTUNIT";
    public static final String Weightpref = "WEIGHT";
    public static final String WeightUnitPref = "WEIGHTUNIT";
    Button diary,profile,simulated,age,weight,height;
    NumberPicker AgePicker,HeightPicker,WeightPicker;
    RadioGroup radioGroupHeight,radioGroupWeight;
    RadioButton radioInches,radioCentimeters,radioKilo,radioPound;
    RelativeLayout ContainerAge,ContainerHeight,ContainerWeight;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest2;
    /**
     * Counts section-button taps since the last interstitial; the age, weight and height buttons
     * all share it, so it moves through 0, 1, 2 and then resets.
     */
    int addCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_profile);

        this.overridePendingTransition(R.anim.nothing, R.anim.nothing);
        // Must be set before CheckSimulated and before the picker setup below, which both read
        // from it.
        sharedPreferences =getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);


        diary=findViewById(R.id.diary);
        profile=findViewById(R.id.profile);
        simulated=findViewById(R.id.simulated);
        // This must run after simulated is looked up, because CheckSimulated changes its
        // visibility. sharedPreferences must also be set before this call.
        CheckSimulated();
        age=findViewById(R.id.age);
        weight=findViewById(R.id.weight);
        height=findViewById(R.id.height);
        ContainerAge=findViewById(R.id.containerAge);
        ContainerHeight=findViewById(R.id.containerHeight);
        ContainerWeight=findViewById(R.id.containerWeight);


//Default

        profile.setBackgroundResource(R.drawable.border_bottom);
        // Marks Profile as the selected tab on entry; the tab click handlers below move this
        // marker.
        diary.setBackgroundResource(R.drawable.border_bottom_none);
        simulated.setBackgroundResource(R.drawable.border_bottom_none);



        AgePicker = findViewById(R.id.npAge);
        WeightPicker = findViewById(R.id.npWeight);
        HeightPicker = findViewById(R.id.npHeight);
        radioGroupHeight=findViewById(R.id.radioUnitHeight);
        radioGroupWeight=findViewById(R.id.radioUnitWeight);
        radioInches=findViewById(R.id.radioInches);
        radioCentimeters=findViewById(R.id.radioCentimeters);
        radioKilo=findViewById(R.id.radioKilo);
        radioPound=findViewById(R.id.radioPound);
        mAdView = findViewById(R.id.gAdView);
        // One request object serves the banner and every interstitial load, including the reload
        // in ShowInter.
        adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);
        mInterstitialAd = new InterstitialAd(this);

        // The ad unit id comes from a string resource and has to be set before the first loadAd
        // call.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter));



        mInterstitialAd.loadAd(adRequest2);




        AgePicker.setMinValue(0);
        AgePicker.setMaxValue(100);
        AgePicker.setWrapSelectorWheel(false);
        // The -1 fallback is never used here, because contains() has already confirmed the key
        // exists; a first run shows 50.
        if(sharedPreferences.contains(Agepref))
            AgePicker.setValue(sharedPreferences.getInt(Agepref,-1));
        else
            AgePicker.setValue(50);
        // Weight unit code 1 means kilograms with range 20..200; any other stored code means
        // pounds with range 44..440, the same limits times 2.2 (20 × 2.2 = 44). With no stored
        // code it defaults to kilograms.
        if(sharedPreferences.contains(WeightUnitPref))
        {
            int unit=sharedPreferences.getInt(WeightUnitPref,-1);
            if(unit==1)
            {
                radioKilo.setChecked(true);
                radioPound.setChecked(false);

                WeightPicker.setMinValue(20);
                WeightPicker.setMaxValue(200);

            }
            else
            {
                radioPound.setChecked(true);
                radioKilo.setChecked(false);

                WeightPicker.setMinValue(44);
                WeightPicker.setMaxValue(440);

            }
        }
        else
        {
            radioKilo.setChecked(true);
            radioPound.setChecked(false);

            WeightPicker.setMinValue(20);
            WeightPicker.setMaxValue(200);

        }

        WeightPicker.setWrapSelectorWheel(false);
        // Range and wrap are set before setValue, because with wrapping off NumberPicker clamps
        // the value into the current range: a stored 300 under the kilogram range shows as 200.
        if(sharedPreferences.contains(Weightpref))
            WeightPicker.setValue(sharedPreferences.getInt(Weightpref,-1));
        else
            WeightPicker.setValue(50);




        // Height unit code 1 means inches with range 30..78; any other code means centimeters with
        // range 80..200. With no stored code it defaults to inches, so the default of 50 falls
        // inside the range.
        if(sharedPreferences.contains(HeightUnitPref))
        {
            int unit=sharedPreferences.getInt(HeightUnitPref,-1);
            if(unit==1)
            {
                radioInches.setChecked(true);
                radioCentimeters.setChecked(false);

                HeightPicker.setMinValue(30);
                HeightPicker.setMaxValue(78);

            }
            else
            {
                radioCentimeters.setChecked(true);
                radioInches.setChecked(false);

                HeightPicker.setMinValue(80);
                HeightPicker.setMaxValue(200);

            }
        }
        else
        {
            radioInches.setChecked(true);
            radioCentimeters.setChecked(false);

            HeightPicker.setMinValue(30);
            HeightPicker.setMaxValue(78);

        }

        HeightPicker.setWrapSelectorWheel(false);
        if(sharedPreferences.contains(Heightpref))
            HeightPicker.setValue(sharedPreferences.getInt(Heightpref,-1));
        else
            HeightPicker.setValue(50);







        // Each picker listener stores the picker's current value with commit(), a synchronous
        // write. The number carries no unit; its meaning depends on the matching unit key.
        AgePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override

            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                //Save the newly selected number from picker

                sharedPreferences.edit().putInt(Agepref,picker.getValue()).commit();

            }

        });


        HeightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override

            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                //Save the newly selected number from picker

                sharedPreferences.edit().putInt(Heightpref,picker.getValue()).commit();

            }

        });
        WeightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override

            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                //Save the newly selected number from picker

                sharedPreferences.edit().putInt(Weightpref,picker.getValue()).commit();

            }

        });


        // Writes the code that onCreate reads back (0 centimeters, 1 inches) and swaps the range.
        // The shown number is not converted, only clamped into the new range, so 70 inches becomes
        // 80 after a switch to centimeters.
        radioGroupHeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioCentimeters:
                        sharedPreferences.edit().putInt(HeightUnitPref,0).commit();

                        HeightPicker.setMinValue(80);
                        HeightPicker.setMaxValue(200);

                        break;
                    case R.id.radioInches:
                        sharedPreferences.edit().putInt(HeightUnitPref,1).commit();

                        HeightPicker.setMinValue(30);
                        HeightPicker.setMaxValue(78);

                        break;


                }
            }

        });


        // Uses the same codes as the startup branch above: 1 for kilograms, 0 for pounds.
        // Switching clamps the current number into the new range rather than converting it.
        radioGroupWeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioKilo:
                        sharedPreferences.edit().putInt(WeightUnitPref,1).commit();
                        WeightPicker.setMinValue(20);
                        WeightPicker.setMaxValue(200);
                        break;
                    case R.id.radioPound:
                        sharedPreferences.edit().putInt(WeightUnitPref,0).commit();
                        WeightPicker.setMinValue(44);
                        WeightPicker.setMaxValue(440);
                        break;


                }
            }

        });




        // Restyles the tabs, then finishes this screen before starting the diary screen, so
        // Profile is not kept beneath it; transitions are set to 0 so the switch has no animation.
        diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diary.setBackgroundResource(R.drawable.border_bottom);
                profile.setBackgroundResource(R.drawable.border_bottom_none);
                simulated.setBackgroundResource(R.drawable.border_bottom_none);


                Intent myIntent = new Intent(Profile.this, Main3Activity.class);
                finish();
                Profile.this.overridePendingTransition(0, 0);
                startActivity(myIntent);


            }
        });

        // Profile is already showing, so this tab only restyles the buttons and starts nothing.
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile.setBackgroundResource(R.drawable.border_bottom);
                diary.setBackgroundResource(R.drawable.border_bottom_none);
                simulated.setBackgroundResource(R.drawable.border_bottom_none);




            }
        });

        // Works like the diary tab but opens Simulated; the button is only visible when
        // CheckSimulated found the flag set.
        simulated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simulated.setBackgroundResource(R.drawable.border_bottom);
                profile.setBackgroundResource(R.drawable.border_bottom_none);
                diary.setBackgroundResource(R.drawable.border_bottom_none);




                Intent myIntent = new Intent(Profile.this, Simulated.class);
                finish();
                Profile.this.overridePendingTransition(0, 0);

                startActivity(myIntent);
            }
        });

        // Shows the age container and hides the other two, so only one section is on screen at a
        // time.
        age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                age.setBackgroundResource(R.drawable.border_bottom2);
                weight.setBackgroundResource(R.drawable.border_bottom_none2);
                height.setBackgroundResource(R.drawable.border_bottom_none2);

                ContainerAge.setVisibility(View.VISIBLE);
                ContainerHeight.setVisibility(View.GONE);
                ContainerWeight.setVisibility(View.GONE);


                // With the counter starting at 0, the first tap makes it 1, the second makes it 2,
                // and the third shows the ad and resets it to 0.
                if (addCount == 2) {
                    addCount = 0;
                    ShowInter();


                } else {
                    addCount++;
                }
            }
        });

        // Same pattern as the age button, for the weight container, and it advances the same
        // shared counter.
        weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weight.setBackgroundResource(R.drawable.border_bottom2);
                age.setBackgroundResource(R.drawable.border_bottom_none2);
                height.setBackgroundResource(R.drawable.border_bottom_none2);

                ContainerWeight.setVisibility(View.VISIBLE);
                ContainerAge.setVisibility(View.GONE);
                ContainerHeight.setVisibility(View.GONE);

                if (addCount == 2) {
                    addCount = 0;
                    ShowInter();


                } else {
                    addCount++;
                }
            }
        });

        // Same pattern again, for the height container; any mix of the three buttons counts toward
        // the third-tap ad.
        height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                height.setBackgroundResource(R.drawable.border_bottom2);
                weight.setBackgroundResource(R.drawable.border_bottom_none2);
                age.setBackgroundResource(R.drawable.border_bottom_none2);

                ContainerHeight.setVisibility(View.VISIBLE);
                ContainerAge.setVisibility(View.GONE);
                ContainerWeight.setVisibility(View.GONE);

                if (addCount == 2) {
                    addCount = 0;
                    ShowInter();


                } else {
                    addCount++;
                }
            }
        });






    }
    /**
     * Shows the loaded interstitial, then starts loading the next one with the shared request, so
     * a later call has an ad ready.
     */
    public void ShowInter() {
        mInterstitialAd.show();
        mInterstitialAd.loadAd(adRequest2);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Passing 0 for both animations stops a transition from playing when this screen comes
        // back to the front.
        overridePendingTransition(0, 0);  //0 for no animation

    }


    /**
     * The Simulated tab is shown only when the stored "check" flag is true, and it is hidden when
     * the flag is missing.
     */
    public void CheckSimulated(){
        if(sharedPreferences.getBoolean("check",false)){
            simulated.setVisibility(View.VISIBLE);
        }else {
            simulated.setVisibility(View.GONE);
        }
    }
    /**
     * Returns false when there is no active network (null info); otherwise true only if that
     * network is connected or connecting.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }



    @Override

    public void onBackPressed() {
        // super is not called, so Back does not close the screen; it shows the ad and leaves the
        // decision to the quit dialog.
        ShowInter();
        viewQuitDialog();


    }
    /**
     * Builds a cancelable three-button dialog: Yes exits the app, Rate Us opens the store page,
     * and No, Back or a tap outside just dismisses it.
     */
    void viewQuitDialog(){
        final AlertDialog diaBox = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                .create();
        diaBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diaBox.setCancelable(true);
        diaBox.setTitle("Quit");
        diaBox.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ExitOnYesListener());
        diaBox.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The store link is built from this app's own package name and opened with
                // ACTION_VIEW by whatever app handles it; the dialog does not close the app here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName())));

            }
        });
        diaBox.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        diaBox.cancel();
                    }
                });
        diaBox.show();
    }
    /**
     * Finishes this screen and then calls System.exit(0), which ends the whole process, not just
     * this activity.
     */
    class ExitOnYesListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int arg1) {

            Profile.this.finish();
            System.exit(0);

        }
    }
}
