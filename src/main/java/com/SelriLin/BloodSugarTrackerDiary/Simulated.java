/*
 * A simulated measurement screen: holding a finger on the scanner area runs heartbeat and wave
 * animations, a counter that ticks on the three displays, and a scanner bar that sweeps back and
 * forth. If the finger stays down until every sweep finishes, a random row from three parallel
 * value arrays is shown and a Save button offers to store it through DatabaseHandler. Lifting or
 * sliding off early stops everything and shows an interrupted message. The isScanning and
 * isProcRun flags gate the tick loop, compChk records whether the last scan finished, and nextInt
 * links the shown row to the saved one. Banner and interstitial ads are loaded, and the
 * interstitial is shown at several points.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The touch, animation and dialog callbacks below are inner classes or anonymous listeners, so
 * they all read and write this activity's fields on the main thread.
 */
public class Simulated extends AppCompatActivity {

	/**
	 * The tick loop runs only while both flags are true. isScanning tracks the finger, and
	 * isProcRun tracks the scanner animation, which clears it once it ends.
	 */
	private boolean isScanning, isProcRun, isAnalRun=false;
	private ImageView ivScanner,ivHeartBeat, ivWave, ivPrint, ivSound, ivVibrate,ivRate,
			ivShare, ivMore;
	private FrameLayout scannerLayout;
	private Rect rect;
	private TranslateAnimation anim;
	private SharedPreferences prefs;
      final String MyPREFERENCES = "BepPrefs";
	private TextView tvSys, tvDiaSys, tvHb, infotv, tvSYSBg, tvDIABg, tvPULBg, tvStr11,
			tvStr12, tvStr21, tvStr22, tvStr31, tvStr32;

	/**
	 * Running tick count shown as a three-digit number while scanning. It is set to zero at
	 * touch-down and again when the loop stops.
	 */
	private  int sysCounter;
	/**
	 * True only after a scan has completed. Release and slide-off check it so that they do not
	 * blank a reading that was just shown.
	 */
	private boolean compChk=false;
	private AnimationDrawable animationDrawable;
	private Handler handler;
	private Runnable timerTask;
	AnimationDrawable bAnim, bAnimHB;
	private AdView mAdView;

	InterstitialAd mInterstitialAd;
	Button simulated,profile,diary; 
	AdRequest adRequest2;


	
	private AdView adView;
	private int count =0;

	private int countadds =0;

	ImageView btnSave;

	/**
	 * sys, dia and hb are parallel arrays of equal length (11), read with one shared index,
	 * nextInt.
	 */
	private double[] sys={75.6,73.8,109.8,133.2,156.6,149.4,183.6,215.5,122.6,115,87};
	private double[] dia = { 4.2,4.1,6.1,7.4,8.7,8.3,10.2,11.9,6.8,6.3,4.8 };

	private int[] hb = { 77,73,76,72,82,86,70,79,71,85,75};
	/**
	 * Delay between ticks. Over a full 4800 ms scan this gives about 4800 / 40 = 120 ticks.
	 */
	private long period =40; //in millis
	 /**
	  * Index of the row picked by the last completed scan, in 0..10. The Save dialog reads the
	  * same index, so the saved record matches the displayed one.
	  */
	 int nextInt = 0;
	
	/**
	 * setContentView must run before any findViewById. initSimulated runs last, wiring the views,
	 * the preferences and the timer that the touch listener later depends on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_simulated);

		 //Create the interstitial.
		   mInterstitialAd = new InterstitialAd(this);
		   mInterstitialAd.setAdUnitId(this.getResources().getString(R.string.inter));
		   mInterstitialAd.setAdListener(new InterstitialAdCloseListener());
		   
		   mAdView = findViewById(R.id.gAdView);
		     adRequest2 = new AdRequest.Builder().build();
		    // Start loading the ad in the background.
		    mAdView.loadAd(adRequest2);
		   //Request for interstitial ad.
		   requestNewInterstitial();

		   displayInterstitial();



		// Admob Banner Ad
		InitAdmobBanner();
		initSimulated();
	}

	/**
	 * Builds and loads a smart-size banner with the banner unit id from resources.
	 */
	public void InitAdmobBanner() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(this.getResources().getString(R.string.banner));
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * These setters take the activity explicitly and are called from the inner listeners with
	 * Simulated.this.
	 */
	static void setScanning(Simulated sim,boolean isScan){
		sim.isScanning=isScan;
	}
	static void setSysCounter(Simulated sim,int sCount){
		sim.sysCounter=sCount;
	}
	static void setProcRun(Simulated sim,boolean procRun){
		sim.isProcRun=procRun;
	}
	
	
	/**
	 * One tick. While scanning it increments the counter, writes it to all three displays (15
	 * becomes "015") and posts itself again after period ms. Otherwise it resets the counter and
	 * removes any pending tick, which ends the loop.
	 */
	private void handleEvent() {
		if(isScanning && isProcRun){
			sysCounter++;
			tvSys.setText(String.format("%03d", sysCounter));
			tvDiaSys.setText(String.format("%03d", sysCounter));
			tvHb.setText(String.format("%03d", sysCounter));
			handler.postDelayed(timerTask, period);
		}else{
			// A completed scan clears isProcRun after the result is written, so the next pending
			// tick lands here and cannot overwrite the result.
			sysCounter=0;
			handler.removeCallbacks(timerTask);
		}
	}
	
	/**
	 * Timer runnable that advances the counter while scanning.
	 */
	class HandleEventTask implements Runnable {
		@Override
		public void run() {
			handleEvent();
		}
	}
	
	@SuppressLint("NewApi")
	void viewRateDialog() {
	      
		final AlertDialog dialog = new AlertDialog.Builder(Simulated.this,AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setTitle(getString(R.string.please_vote));
		dialog.setMessage(getString(R.string.vote_content));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.vote_yes),
				new RateAppListener());
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,
				getString(R.string.vote_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
				});
		dialog.show();
	}
class InterstitialAdCloseListener extends AdListener{
	   
	   /**
	    * Requests a fresh interstitial as soon as one is dismissed, so a loaded ad can be ready
	    * for the next display call.
	    */
	   @Override
	   public void onAdClosed() {
	    requestNewInterstitial();
	   }
	}
	              

	 
	//Display the interstitial.
	private void displayInterstitial() {
	   // Nothing is shown unless an ad has finished loading. The release counter resets only when
	   // an ad is actually shown.
	   if(mInterstitialAd.isLoaded()) {
		   countadds =0;
	      mInterstitialAd.show();
	   }
	}

	// Request for interstitial ad.
	private void requestNewInterstitial() {
	   mInterstitialAd.loadAd(adRequest2);
	}

	/**
	 * Releases the media player when playback completes.
	 */
	class SoundCompletionListener implements OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	}
	
	/**
	 * Plays one sound only when the "sound" preference is on (it defaults to on). Each call
	 * creates its own MediaPlayer, which the completion listener releases.
	 */
	public void playSound(int soundID) {
		boolean isSoundEnabled = prefs.getBoolean("sound", true);
		if (isSoundEnabled) {
			MediaPlayer mp = MediaPlayer.create(getBaseContext(),soundID);
			mp.setOnCompletionListener(new SoundCompletionListener());
			mp.setLooping(false);
			mp.setVolume(1.0f, 1.0f);
			mp.start();
		}
	}
	/**
	 * Toggles vibration on and off.
	 */
	class VibrateToggleListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Flips the stored flag and swaps the icon. commit writes synchronously, so the next
			// scan's vibration check sees the new value.
			boolean isVibrateEnabled = prefs.getBoolean("vibrate", true);
			if (isVibrateEnabled) {
				ivVibrate.setImageResource(R.drawable.viration_off);
				prefs.edit().putBoolean("vibrate", false).commit();
			} else {
				ivVibrate.setImageResource(R.drawable.viration);
				prefs.edit().putBoolean("vibrate", true).commit();
			}
		}
	}
	/**
	 * Toggles sound on and off.
	 */
	class SoundToggleListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The same pattern for sound: playSound reads this key on every call.
			boolean isSoundEnabled = prefs.getBoolean("sound", true);
			if (isSoundEnabled) {
				ivSound.setImageResource(R.drawable.mute);
				prefs.edit().putBoolean("sound", false).commit();
			} else {
				ivSound.setImageResource(R.drawable.sound);
				prefs.edit().putBoolean("sound", true).commit();
			}
		}
	}
	
	/**
	 * Starts the scan on touch and interrupts it on release or when the finger leaves the area.
	 */
	class ScannerTouchListener implements OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true for ACTION_DOWN keeps the rest of the gesture (move and up) coming to
			// this listener.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				compChk = false;
				// The shown reading is replaced, so Save waits for this scan to complete.
				btnSave.setVisibility(View.INVISIBLE);
				// Records the view's bounds in parent coordinates, which ACTION_MOVE uses to
				// detect the finger leaving the area.
				rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());

				ivWave.setBackgroundResource(R.drawable.beatt);
				bAnim = (AnimationDrawable)ivWave.getBackground();
				bAnim.start();
				ivHeartBeat.setBackgroundResource(R.drawable.heartanim);
				bAnimHB = (AnimationDrawable)ivHeartBeat.getBackground();
				bAnimHB.start();

				infotv.setText(getString(R.string.calculating));
				setScanning(Simulated.this,true);
				ivScanner.setVisibility(View.VISIBLE);
				scannerAnimation(ivScanner);
				setSysCounter(Simulated.this,0);
				setProcRun(Simulated.this, true);
				// Starts the tick loop. handleEvent keeps reposting itself until one of the flags
				// is cleared.
				handler.postDelayed(timerTask, period);
				
				tvDiaSys.setText("00");
				tvHb.setText("00");
				
			    
				return true;
			case MotionEvent.ACTION_UP:
				// Every release counts toward the interstitial. On the third release the counter
				// reaches 3, and an ad is shown if one is loaded.
				countadds++; 
				if(countadds>2)
				displayInterstitial();
			
				bAnim.stop();
				ivWave.setBackgroundResource(R.drawable.wave_on);
				bAnimHB.stop();
				ivHeartBeat.setBackgroundResource(R.drawable.heart);

				
				setScanning(Simulated.this,false);
				ivScanner.clearAnimation();
				anim.cancel();
				// After a completed scan, compChk is true and the shown reading is left in place.
				// Otherwise the displays are zeroed.
				if(compChk == false){
					infotv.setText(getString(R.string.interupted));
					tvSys.setText(String.format("%03d", 0));
					tvDiaSys.setText(String.format("%02d", 0));
					tvHb.setText(String.format("%02d", 0));
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				// Event coordinates are relative to the view, so adding its left and top converts
				// them to the parent coordinates used by rect.
				int x = (int) event.getX();
				int y = (int) event.getY();
				x += v.getLeft();
				y += v.getTop();
				// While the point stays inside rect, this case falls through to default and
				// returns false, so no stop happens.
				if (!rect.contains(x, y)){
				
					bAnim.stop();
					ivWave.setBackgroundResource(R.drawable.wave_on);
					bAnimHB.stop();
					ivHeartBeat.setBackgroundResource(R.drawable.heart);
				
					setScanning(Simulated.this,false);
					ivScanner.clearAnimation();
					anim.cancel();
					if(compChk == false){
						infotv.setText(getString(R.string.interupted));
						tvSys.setText(String.format("%03d", 0));
						tvDiaSys.setText(String.format("%02d", 0));
						tvHb.setText(String.format("%02d", 0));
					}
					return true;
				} 
			default:
				return false;
			}		
		}
	}
	
	/**
	 * Opens the Play Store page to rate the app.
	 */
	class RateAppListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String packageName = getPackageName();
			try {
				
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
			}
		}
	}
	public void rateappfunc(View v){
		String packageName = getPackageName();
		try {
			
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
		}
	}
	public void moreappsfunc(View v){
		try
        {
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Publisher+Co"));
            startActivity(in);
        }
        catch (ActivityNotFoundException e)
        {
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher+Co"));
            startActivity(in);
        }
	}
	public void shareTextUrl(View v) {
		 // Shares a plain-text store link for this package through a chooser. The flag clears the
		 // chosen activity from the task if the task is reset.
		 Intent share = new Intent(Intent.ACTION_SEND);
		 share.setType("text/plain");
		 share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		 // Add data to the intent, the receiving app will decide
		 // what to do with it.
		 share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		 
		 String finalUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
		
		 share.putExtra(Intent.EXTRA_TEXT, finalUrl);
		    startActivity(Intent.createChooser(share, "Share link!"));
		 
	}


	@Override
	public void onBackPressed() {
		displayInterstitial();
		// Finishing right after the display call means any interstitial opens over a closing
		// activity.
		finish();
	}

	class QuitConfirmListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int id) {
				// The Yes choice both finishes the activity and ends the process.
				finish();
			System.exit(0);
		}
	}

	void viewQuitDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(Simulated.this,AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		  
		dialog.setTitle("Quit");
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new QuitConfirmListener());
		dialog.setButton(AlertDialog.BUTTON_NEUTRAL,"Rate Us", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(
		            		Intent.ACTION_VIEW,
		            		Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
		            }
		        }); 
		  
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				"No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		dialog.show();
	}

	/**
	 * Everything the listeners use is wired here: the preferences, the views, the fonts, the tick
	 * handler and the sound and vibrate toggles.
	 */
	private void initSimulated() {
		btnSave = findViewById(R.id.btnSave);
		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewDialogSaveEntry();
			}
		});
		prefs=getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		scannerLayout = findViewById(R.id.scannerLayout);
		ivScanner = findViewById(R.id.ivScanner);
		ivPrint = findViewById(R.id.ivPrint);
		
		ivHeartBeat=findViewById(R.id.ivBeat);
		ivShare=findViewById(R.id.ivShare);
		ivRate=findViewById(R.id.ivRate);
		ivMore=findViewById(R.id.ivMore);
		
		ivHeartBeat.setBackgroundResource(R.drawable.heart);
		
		ivWave=findViewById(R.id.ivWave);
		ivWave.setBackgroundResource(R.drawable.wave_on);
		
		// Touches on the whole scanner layout, not only on the bar image, drive the scan.
		scannerLayout.setOnTouchListener(new ScannerTouchListener());
		Typeface digital7_font = Typeface.createFromAsset(getAssets(),"digital-7.ttf");
		Typeface DSDigitFont= Typeface.createFromAsset(getAssets(),"DS-DIGI.TTF");
		Typeface robotoFont= Typeface.createFromAsset(getAssets(),"Roboto-Medium.ttf");
		
		tvSys = findViewById(R.id.tvSys);
		tvSys.setTypeface(digital7_font);
		tvDiaSys = findViewById(R.id.tvDiaSys);
		tvDiaSys.setTypeface(digital7_font);
		tvHb = findViewById(R.id.tvHb);
		tvHb.setTypeface(digital7_font);
		
		infotv = findViewById(R.id.infotv);
		infotv.setTypeface(robotoFont);
		
		tvSYSBg = findViewById(R.id.tvSYSBg);
		tvSYSBg.setTypeface(DSDigitFont);
		tvDIABg = findViewById(R.id.tvDIABg);
		tvDIABg.setTypeface(DSDigitFont);
		tvPULBg= findViewById(R.id.tvPULBg);
		tvPULBg.setTypeface(DSDigitFont);
		
		tvStr11 = findViewById(R.id.tvStr11);
		tvStr11.setTypeface(robotoFont);
		tvStr12=findViewById(R.id.tvStr12);
		tvStr12.setTypeface(robotoFont);
		tvStr21 = findViewById(R.id.tvStr21);
		tvStr21.setTypeface(robotoFont);
		tvStr22 = findViewById(R.id.tvStr22);
		tvStr22.setTypeface(robotoFont);
		tvStr31 = findViewById(R.id.tvStr31);
		tvStr31.setTypeface(robotoFont);
		tvStr32= findViewById(R.id.tvStr32);
		tvStr32.setTypeface(robotoFont);
		


		// The Handler is created on the main thread, so the ticks run there together with the view
		// updates in handleEvent.
		handler = new Handler();
		timerTask = new HandleEventTask();
		
		
		ivSound = findViewById(R.id.ivSound);
		ivVibrate = findViewById(R.id.ivVibrate);
		ivSound.setOnClickListener(new SoundToggleListener());
		ivVibrate.setOnClickListener(new VibrateToggleListener());
		// Both icons start from the stored flags, using the same default of true that the toggles
		// and playback use.
		boolean val = prefs.getBoolean("sound", true);
		if (val) {
			ivSound.setImageResource(R.drawable.sound);
		} else {
			ivSound.setImageResource(R.drawable.mute);
		}
		val = prefs.getBoolean("vibrate", true);
		if (val) {
			ivVibrate.setImageResource(R.drawable.viration);
		} else {
			ivVibrate.setImageResource(R.drawable.viration_off);
		}
	}

	
	    private void scannerAnimation(final ImageView ivScanner) {
		final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Sweeps the bar vertically from 90 px down to minus half the layout height plus 30. For
		// example, a height of 600 gives an end of -270.
		anim= new TranslateAnimation(0, 0, 90, -scannerLayout.getHeight()/2 + 30);
		anim.setDuration(800);
		anim.setRepeatMode(Animation.REVERSE);
		// With REVERSE and 5 repeats, the bar makes 6 passes of 800 ms, 4800 ms in total, and
		// onAnimationRepeat fires 5 times.
		anim.setRepeatCount(5);
	    // Vibrator pattern of alternating off and on durations in ms. A repeat index of -1 plays
	    // it once.
	    final long [] vibratePattern = { 10, 500, 100, 500 };
	    
	  	anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				// Vibration and sound fire at the start and on each repeat. count restarts at zero
				// for every scan.
				if (prefs.getBoolean("vibrate", true))
					vibrator.vibrate(vibratePattern, -1);
				
				playSound(R.raw.init);
				ivPrint.setVisibility(View.VISIBLE);
				count = 0;
			}
	
			@Override
			public void onAnimationRepeat(Animation arg0) {
				if (prefs.getBoolean("vibrate", true))
					vibrator.vibrate(vibratePattern, -1);
				// count reaches 5 only if all repeats ran. Stopping the animation on release or
				// slide-off ends it earlier with a smaller count.
				count++;
				playSound(R.raw.tick);
	
			}
	
			@Override
			public void onAnimationEnd(Animation arg0) {  // a full run of repeats means the scan completed
				ivScanner.setVisibility(View.GONE);
				ivPrint.setVisibility(View.GONE);
				// A short run plays the error sound and clears isProcRun so that the tick loop
				// stops.
				if(count<5){
					playSound(R.raw.error);
					setProcRun(Simulated.this,false);
				}else{
					
					 // Picks a row at random. For example, index 7 shows "215.5", "11.9" and "79".
					 nextInt = new Random().nextInt(sys.length);
					
					tvSys.setText(String.format("%.1f", sys[nextInt]));
					tvDiaSys.setText(String.format("%.1f", dia[nextInt]));
					tvHb.setText(String.format("%02d", hb[nextInt]));

					// Marks completion before the finger is lifted, so the release handler keeps
					// these values and Save stays visible.
					compChk = true;
					infotv.setText("Scan Successful ...!");
					btnSave.setVisibility(View.VISIBLE);
					tvSYSBg.setVisibility(View.GONE);
					tvDIABg.setVisibility(View.GONE);
					tvPULBg.setVisibility(View.GONE);

					playSound(R.raw.anal);
					displayInterstitial();
					// Counts completed scans in "likeus". The first sets it to 1, the second sets
					// it to 2 and opens the rating dialog, and later scans change nothing.
					if(prefs.getInt("likeus", 0)==0)   
	    			
	    			{ 
	    				prefs.edit().putInt("likeus", 1).commit();
	    				
	    			} else if(prefs.getInt("likeus", 0)==1){
	    				prefs.edit().putInt("likeus", 2).commit();
	    				viewRateDialog();
	    			}
					bAnim.stop();
					ivWave.setBackgroundResource(R.drawable.wave_on);
					bAnimHB.stop();
					ivHeartBeat.setBackgroundResource(R.drawable.heart);
					// Clearing isProcRun after the result is written stops the tick loop on its
					// next run.
					setProcRun(Simulated.this,false);
				}
			
		
			}
		});
	    ivScanner.startAnimation(anim);

	}
	
	void viewDialogSaveEntry() {

		// Confirms before saving. Only Yes writes a record, and No or a back press just closes the
		// dialog.
		final AlertDialog dialog = new AlertDialog.Builder(Simulated.this,AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		dialog.setTitle("Save Data");
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// The timestamp uses a 12-hour clock with an AM/PM marker. The record takes the
				// hb, sys and dia values at nextInt as strings in that order, so 75.6 becomes
				// "75.6".
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
				DatabaseHandler db = new DatabaseHandler(Simulated.this);

				//Add New Blood Pressure Record
				db.addBP(new BloodPressure( String.valueOf(hb[nextInt]),String.valueOf(sys[nextInt]), String.valueOf(dia[nextInt]), df.format(new Date())));

				Toast.makeText(Simulated.this, "Record Added", Toast.LENGTH_SHORT).show();


			}
		});
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,"No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
