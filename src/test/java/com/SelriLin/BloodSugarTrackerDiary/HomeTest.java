/*
 * Tests for the onboarding steps, the shared Quit dialog and the home menu, using the "mypref"
 * SharedPreferences that these screens read and write. The next helper clicks a step's nextButton,
 * checks that the screen finishes, and builds the started screen from the real intent, so the
 * steps chain from Hello through Age, Height, Weight and Congrats to Main3Activity. The stored
 * keys are AGE, HEIGHT, HEIGHTUNIT, WEIGHT, WEIGHTUNIT, firstrun and check, and check decides
 * which cards the home screen shows.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Onboarding, the quit dialog and the home menu, as a new user goes through them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The file name must match the one the app uses, or the assertions would read a different
     * store.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);

    /** Clicks the view, checks that the screen finished and starts the screen it opened. */
    private Activity next(Activity activity, Class<? extends Activity> expected) {
        activity.findViewById(R.id.nextButton).performClick();
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent that was actually started, so anything the intent
        // carries reaches it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void onboardingStoresEachStepAndEndsOnHome() {
        // Hello leads to Age. The age picked here is stored only when moving on to Height.
        Activity age = next(Robolectric.buildActivity(Hello.class).setup().get(), Age.class);
        ((NumberPicker) age.findViewById(R.id.np)).setValue(40);
        Activity height = next(age, Height.class);
        assertEquals(40, prefs.getInt("AGE", -1));

        NumberPicker heightPicker = height.findViewById(R.id.np);
        // Choosing centimetres sets the picker to 80..200 and is stored as HEIGHTUNIT 0.
        height.findViewById(R.id.radioCentimeters).performClick();
        assertEquals(80, heightPicker.getMinValue());
        assertEquals(200, heightPicker.getMaxValue());
        heightPicker.setValue(170);
        Activity weight = next(height, Weight.class);
        assertEquals(170, prefs.getInt("HEIGHT", -1));
        assertEquals(0, prefs.getInt("HEIGHTUNIT", -1));

        // The weight unit is left as it starts: pounds, the range the picker shows.
        NumberPicker weightPicker = weight.findViewById(R.id.np);
        // The untouched weight picker's value, 220, is what gets stored, with WEIGHTUNIT 0 for
        // pounds.
        assertEquals(44, weightPicker.getMinValue());
        Activity congrats = next(weight, Congrats.class);
        assertEquals(220, prefs.getInt("WEIGHT", -1));
        assertEquals(0, prefs.getInt("WEIGHTUNIT", -1));

        // Reaching Congrats clears firstrun.
        assertFalse(prefs.getBoolean("firstrun", true));
        next(congrats, Main3Activity.class);
    }

    @Test
    public void backAsksToQuitAndRateUsOpensTheStorePage() {
        // Every onboarding screen and the home screen ask before quitting. The negative button
        // only closes the dialog and leaves the screen running, while the neutral button opens the
        // app's store page. Idling the main looper runs the work the button click posts.
        Class<?>[] screens = {Hello.class, Age.class, Height.class, Weight.class, Congrats.class, Main3Activity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            activity.onBackPressed();
            AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Quit", shadowOf(quit).getTitle().toString());
            quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(quit.isShowing());
            assertFalse(activity.isFinishing());

            activity.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent rate = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());
        }
    }

    @Test
    public void homeCardsOpenTheirScreens() {
        Main3Activity home = Robolectric.buildActivity(Main3Activity.class).setup().get();
        // Until check is set, the profile card shows and the simulated card is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.profile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.simulated).getVisibility());
        // The two arrays run in parallel: card i must open screens[i]. The profile card opens Age,
        // the first onboarding step.
        int[] cards = {R.id.enter, R.id.graphs, R.id.records, R.id.profile, R.id.simulated};
        Class<?>[] screens = {Adddata.class, week.class, Listdata.class, Age.class, Simulated.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // Share sends plain text that ends with the store link, and More opens the store's
        // developer page.
        home.findViewById(R.id.share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + home.getPackageName()));
        home.findViewById(R.id.more).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // commit writes the value at once, before the new home screen reads it; with check set,
        // the profile and simulated cards swap visibility.
        prefs.edit().putBoolean("check", true).commit();
        Main3Activity checked = Robolectric.buildActivity(Main3Activity.class).setup().get();
        assertEquals(View.GONE, checked.findViewById(R.id.profile).getVisibility());
        assertEquals(View.VISIBLE, checked.findViewById(R.id.simulated).getVisibility());
    }
}
