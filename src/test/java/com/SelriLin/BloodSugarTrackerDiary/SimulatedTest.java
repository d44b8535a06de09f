/*
 * Tests for the Simulated scan screen: pressing on scannerLayout starts a timed scan, advancing
 * the main looper by six seconds lets it complete, and lifting the finger ends it. A completed
 * scan shows its values and a Save button whose dialog stores the reading in the database; the
 * second completed scan brings up a rating dialog. Sound and vibration toggles are kept in
 * "BepPrefs", and the rate, more and share icons open store and share intents.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimulatedTest {
    private Simulated activity;

    @Before
    public void setUp() {
        // The host's MediaPlayer plays any source, so the raw sounds play while sound is on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(Simulated.class).setup().get();
    }

    /**
     * Sends one touch event with the given action at (10, 10) to the scan area.
     */
    private void touch(int action) {
        activity.findViewById(R.id.scannerLayout)
                .dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /**
     * Presses, checks that the calculating text shows, and lets six seconds of posted work run
     * before lifting, so the scan completes.
     */
    private void scan() {
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(activity.getString(R.string.calculating), text(R.id.infotv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        touch(MotionEvent.ACTION_UP);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so that work the button posts is run before the test
     * goes on.
     */
    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void completedScanShowsOneRowSavesItAndAsksForARatingOnTheSecond() {
        scan();
        assertEquals("Scan Successful ...!", text(R.id.infotv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
        // The values shown are kept to compare with the stored reading: MG/DL and Mmol/L are shown
        // with one decimal place and the pulse with two digits.
        String sys = text(R.id.tvSys), dia = text(R.id.tvDiaSys), hb = text(R.id.tvHb);

        activity.findViewById(R.id.btnSave).performClick();
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save Data", shadowOf(save).getTitle().toString());
        click(save, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Record Added", ShadowToast.getTextOfLatestToast());
        List<BloodPressure> logs = new DatabaseHandler(activity).GetAllBpLogs();
        assertEquals(1, logs.size());
        assertEquals(sys, String.format("%.1f", Double.parseDouble(logs.get(0).GetSystolic())));
        assertEquals(dia, String.format("%.1f", Double.parseDouble(logs.get(0).Getdiastolic())));
        assertEquals(hb, String.format("%02d", Integer.parseInt(logs.get(0).GetHeartrate())));

        // The second completed scan shows the rating dialog, and its negative button opens the
        // app's market page.
        scan();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.please_vote), shadowOf(rate).getTitle().toString());
        assertTrue(rate.isShowing());
        click(rate, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void liftingEarlyInterruptsTheScan() {
        // After a completed scan, so Save must go with the reading that it would store.
        scan();
        // Lifting right after pressing comes before the scan can finish; idling six seconds
        // afterwards shows that it does not complete later.
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(activity.getString(R.string.interupted), text(R.id.infotv));
        // An interrupted scan resets the shown values to zeros and hides Save.
        assertEquals("000", text(R.id.tvSys));
        assertEquals("00", text(R.id.tvDiaSys));
        assertEquals("00", text(R.id.tvHb));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void togglesAndLinks() {
        // Mode 0 is Context.MODE_PRIVATE. Each icon click flips its stored flag and swaps its
        // icon: sound to mute, vibrate to viration_off, and a second click on sound switches it
        // back on.
        SharedPreferences prefs = activity.getSharedPreferences("BepPrefs", 0);
        ImageView sound = activity.findViewById(R.id.ivSound);
        ImageView vibrate = activity.findViewById(R.id.ivVibrate);
        assertEquals(R.drawable.sound, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        vibrate.performClick();
        assertFalse(prefs.getBoolean("sound", true));
        assertFalse(prefs.getBoolean("vibrate", true));
        assertEquals(R.drawable.mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.viration_off, shadowOf(vibrate.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(prefs.getBoolean("sound", false));
        assertEquals(R.drawable.sound, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // Rate opens the market details page, More a publisher search, and Share a chooser whose
        // wrapped intent carries the store link as its text.
        activity.findViewById(R.id.ivRate).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.ivMore).performClick();
        assertEquals("market://search?q=pub:Sample+Publisher+Co",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Back finishes this screen directly, with no Quit dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
