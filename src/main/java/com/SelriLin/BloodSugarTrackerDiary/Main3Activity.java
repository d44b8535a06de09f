/*
 * Shows the app's home menu, where each card opens another screen, shares the app's store link or
 * opens the publisher's store page. onCreate loads a banner ad and an interstitial ad with one
 * shared AdRequest, finds the cards and then calls CheckSimulated, which reads a flag from the
 * private preferences to decide which of two cards is shown. Every card that opens one of the
 * app's own screens also calls ShowInter, which shows the interstitial and loads the next one.
 * Pressing back opens a quit dialog instead of leaving right away.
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
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main3Activity extends AppCompatActivity {
    CardView addbp;
    CardView showgraph;
    CardView showdata;
    CardView simulated;
    CardView more;
    CardView setprofile,share;
    /**
     * Assigned in onCreate before CheckSimulated runs, because CheckSimulated reads the "check" flag
     * through it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Name of the private preferences file that holds the "check" flag.
     */
    public static final String mypreference = "mypref";
    private AdView mAdView;
    /**
     * One request object is reused for the banner, the first interstitial load and every reload in
     * ShowInter.
     */
    AdRequest adRequest2;
    /**
     * Created once in onCreate; after that it is only shown and reloaded through ShowInter.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main3);
        sharedPreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        mAdView = findViewById(R.id.gAdView);
        adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id is read from a string resource and must be set before the first loadAd
        // call below.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter));
        mInterstitialAd.loadAd(adRequest2);
        addbp=findViewById(R.id.enter);
        showgraph=findViewById(R.id.graphs);
        showdata=findViewById(R.id.records);
        setprofile=findViewById(R.id.profile);
        simulated=findViewById(R.id.simulated);
        share=findViewById(R.id.share);
        more=findViewById(R.id.more);

        // Must come after the card lookups above, because it changes the visibility of simulated
        // and setprofile; called earlier, those fields would still be null.
        CheckSimulated();
        addbp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen is requested first and ShowInter runs after it; the same order is
                // used by the other four navigation cards.
                startActivity(new Intent(Main3Activity.this,Adddata.class));
                ShowInter();
            }
        });
        showgraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main3Activity.this,week.class));
                ShowInter();
            }
        });
        showdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main3Activity.this,Listdata.class));
                ShowInter();
            }
        });
        setprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(Main3Activity.this,Age.class);
                startActivity(i);
                ShowInter();
            }
        });
        simulated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(Main3Activity.this,Simulated.class);
                startActivity(i);
                ShowInter();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a plain-text send intent whose text ends with this app's store link, made
                // from the package name at runtime. It has no chooser, so the system decides which
                // app handles it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() );
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publisher's store page. Neither this card nor share calls ShowInter,
                // so no interstitial follows them.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            }
        });
    }
    /**
     * Shows the loaded interstitial, then at once starts loading a fresh one with the same
     * request, so a later card tap has an ad ready.
     */
    public void ShowInter(){
        mInterstitialAd.show();
        mInterstitialAd.loadAd(adRequest2);
    }
    /**
     * Reads the stored "check" boolean, which defaults to false when the key is absent, and keeps
     * exactly one of the two cards visible. When nothing is stored,
     * the profile card shows and the simulated card is gone. When true is stored, it is the other
     * way round.
     */
    public void CheckSimulated(){
        if (sharedPreferences.getBoolean("check",false)){
            simulated.setVisibility(View.VISIBLE);
            setprofile.setVisibility(View.GONE);
        }else {
            simulated.setVisibility(View.GONE);
            setprofile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back never closes the screen directly; it always routes through the quit dialog.
     */
    @Override
    public void onBackPressed() {
        viewQuitDialog();
    }
    void viewQuitDialog()
    {
        // Declared final so the "No" listener below can cancel this same dialog.
        final AlertDialog alert = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so back or a tap outside closes the dialog just as "No" does.
        alert.setCancelable(true);
        alert.setTitle("Quit");

        alert.setButton(DialogInterface.BUTTON_POSITIVE,"Yes",new QuitConfirmListener());
        alert.setButton(DialogInterface.BUTTON_NEUTRAL,"Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens this app's own store listing, using the same package-name link as the
                // share card.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alert.cancel();
            }
        });
        alert.show();
    }

    /**
     * Handles "Yes": it finishes this activity and then ends the whole process with
     * System.exit(0), so the app stops instead of returning to an earlier screen.
     */
    class QuitConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id){
            Main3Activity.this.finish();
            System.exit(0);
        }
    }
}
