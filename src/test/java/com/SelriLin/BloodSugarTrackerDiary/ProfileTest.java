/*
 * Tests for the Profile screen, which shows age, weight and height on NumberPickers filled from
 * "mypref". Weight and height ranges depend on the stored unit: 0 means pounds (44..440) or
 * centimetres (80..200), and 1 means kilograms (20..200) or inches (30..78). With nothing stored,
 * every picker starts at 50, in kilograms and inches. Each picker change and each unit change is
 * saved at once, and the tabs switch which container is shown.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);

    /**
     * Describes a picker as its value and range, for example "40 in 0..100".
     */
    private static String picker(Profile profile, int id) {
        NumberPicker picker = profile.findViewById(id);
        return picker.getValue() + " in " + picker.getMinValue() + ".." + picker.getMaxValue();
    }

    private static boolean checked(Profile profile, int id) {
        return ((RadioButton) profile.findViewById(id)).isChecked();
    }

    /** Turns the picker as the wheel does, which tells its listener. */
    private static void turn(Profile profile, int id, int value) {
        // setValueInternal is NumberPicker's private setter, and passing true asks it to notify
        // the value-change listener, which setValue would not do.
        ReflectionHelpers.callInstanceMethod(profile.findViewById(id), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    @Test
    public void showsStoredValuesAndUnitsAndSavesEachChange() {
        Profile fresh = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals("50 in 0..100", picker(fresh, R.id.npAge));
        assertEquals("50 in 20..200", picker(fresh, R.id.npWeight));
        assertEquals("50 in 30..78", picker(fresh, R.id.npHeight));
        assertTrue(checked(fresh, R.id.radioKilo) && checked(fresh, R.id.radioInches));

        prefs.edit().putInt("AGE", 40).putInt("HEIGHT", 170).putInt("HEIGHTUNIT", 0)
                .putInt("WEIGHT", 150).putInt("WEIGHTUNIT", 0).commit();
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals("40 in 0..100", picker(profile, R.id.npAge));
        // Stored unit 0 selects pounds and centimetres, so 150 is shown within 44..440 and 170
        // within 80..200.
        assertEquals("150 in 44..440", picker(profile, R.id.npWeight));
        assertEquals("170 in 80..200", picker(profile, R.id.npHeight));
        assertTrue(checked(profile, R.id.radioPound) && checked(profile, R.id.radioCentimeters));

        turn(profile, R.id.npAge, 41);
        turn(profile, R.id.npWeight, 151);
        turn(profile, R.id.npHeight, 171);
        assertEquals(41, prefs.getInt("AGE", -1));
        assertEquals(151, prefs.getInt("WEIGHT", -1));
        assertEquals(171, prefs.getInt("HEIGHT", -1));

        // Switching units stores 1 for both. The height of 171 is above the inches maximum of 78,
        // so the picker shows 78, while the weight of 151 fits in 20..200 and is kept.
        profile.findViewById(R.id.radioInches).performClick();
        profile.findViewById(R.id.radioKilo).performClick();
        assertEquals(1, prefs.getInt("HEIGHTUNIT", -1));
        assertEquals(1, prefs.getInt("WEIGHTUNIT", -1));
        assertEquals("78 in 30..78", picker(profile, R.id.npHeight));
        assertEquals("151 in 20..200", picker(profile, R.id.npWeight));
    }

    @Test
    public void tabsOpenTheirScreensAndSubTabsTheirContainers() {
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals(View.GONE, profile.findViewById(R.id.simulated).getVisibility());
        // Tabs and containers are parallel arrays: clicking tab i shows only container i and gives
        // only that tab the border_bottom2 background.
        int[] tabs = {R.id.weight, R.id.height, R.id.age};
        int[] containers = {R.id.containerWeight, R.id.containerHeight, R.id.containerAge};
        for (int i = 0; i < tabs.length; i++) {
            profile.findViewById(tabs[i]).performClick();
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, profile.findViewById(containers[j]).getVisibility());
                assertEquals(i == j ? R.drawable.border_bottom2 : R.drawable.border_bottom_none2,
                        shadowOf(profile.findViewById(tabs[j]).getBackground()).getCreatedFromResId());
            }
        }

        // Back opens the Quit dialog, and its negative button closes it so the screen can still be
        // used.
        profile.onBackPressed();
        assertEquals("Quit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Diary finishes Profile and opens Main3Activity.
        profile.findViewById(R.id.diary).performClick();
        assertTrue(profile.isFinishing());
        assertEquals(Main3Activity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // With check set, the simulated link shows, and it finishes Profile and opens Simulated.
        prefs.edit().putBoolean("check", true).commit();
        Profile checked = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals(View.VISIBLE, checked.findViewById(R.id.simulated).getVisibility());
        checked.findViewById(R.id.simulated).performClick();
        assertTrue(checked.isFinishing());
        assertEquals(Simulated.class.getName(), shadowOf(checked).getNextStartedActivity().getComponent().getClassName());
    }
}
