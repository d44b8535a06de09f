/*
 * Checks that the manifest's launch entry is Hello and how Hello routes. On a fresh app it stays
 * open and starts nothing. After Congrats has been set up, a new launch finishes Hello and starts
 * Main3Activity. Congrats must be set up between the two launches for the second one to route on.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Asserts that the launch intent targets Hello before building it, so a manifest change fails
     * here and does not silently build Hello anyway.
     */
    private Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Hello.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Hello.class, intent).setup().get();
    }

    @Test
    public void freshInstallShowsOnboardingAndALaunchAfterCongratsOpensHome() {
        Activity first = launch();
        assertFalse(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        // Congrats is only created and resumed, with no user input; the next launch must then see
        // whatever state it leaves behind.
        Robolectric.buildActivity(Congrats.class).setup();
        Activity later = launch();
        assertTrue(later.isFinishing());
        assertEquals(Main3Activity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
