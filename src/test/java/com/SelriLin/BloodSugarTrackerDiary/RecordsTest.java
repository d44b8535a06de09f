/*
 * Tests that fill the Adddata form through save(), then check the result through the shared
 * DatabaseHandler and through the rows that Listdata's adapter builds. They cover refusing a form
 * with an empty MG/DL or Mmol/L field, the time a reading is dated with, how each field appears on
 * a history card, and the database's get, update and delete calls.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adding a reading, the records list and DatabaseHandler's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Types the three fields and clicks Save, then returns the form so the caller can check
     * isFinishing, which only a successful save triggers.
     */
    private Adddata save(String mgdl, String mmol, String pulse) {
        Adddata form = Robolectric.buildActivity(Adddata.class).setup().get();
        ((EditText) form.findViewById(R.id.mgdl)).setText(mgdl);
        ((EditText) form.findViewById(R.id.mmol)).setText(mmol);
        ((EditText) form.findViewById(R.id.pulse)).setText(pulse);
        form.findViewById(R.id.save).performClick();
        return form;
    }

    @Test
    public void addDataSavesAReadingDatedNowAndRefusesAnEmptyField() throws Exception {
        // An empty MG/DL field or an empty Mmol/L field is refused with a toast, and nothing
        // reaches the database.
        assertFalse(save("", "6.7", "72").isFinishing());
        assertEquals("Enter MG/DL and Mmol/L", ShadowToast.getTextOfLatestToast());
        assertFalse(save("120", "", "72").isFinishing());
        assertEquals(0, db.getLogCount());

        // The stored time has no seconds, so it is cut down to the minute; starting the window one
        // minute early keeps the check from failing when the save happens in the same minute.
        long before = System.currentTimeMillis() - 60000;
        assertTrue(save("120", "6.7", "72").isFinishing());
        assertEquals("Record Added", ShadowToast.getTextOfLatestToast());
        save("130", "7.2", "");
        List<BloodPressure> logs = db.GetAllBpLogs();
        assertEquals(2, logs.size());
        // Readings come back in the order they were saved, and an empty pulse is stored as an
        // empty string.
        assertEquals("120", logs.get(0).GetSystolic());
        assertEquals("6.7", logs.get(0).Getdiastolic());
        assertEquals("72", logs.get(0).GetHeartrate());
        assertEquals("", logs.get(1).GetHeartrate());
        Date saved = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").parse(logs.get(0).GetDateTime());
        assertTrue(saved.getTime() >= before && saved.getTime() <= System.currentTimeMillis());
    }

    /**
     * Joins the texts of a row's date, time, MG/DL, Mmol/L and pulse views, each followed by '|'.
     */
    private static String row(ListAdapter adapter, ListView list, int position) {
        View row = adapter.getView(position, null, list);
        int[] ids = {R.id.date, R.id.time, R.id.sys, R.id.dia, R.id.pul};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void listShowsEachReadingAsAHistoryCard() {
        db.addBP(new BloodPressure("72", "120", "6.7", "05/03/2024 02:30 PM"));
        db.addBP(new BloodPressure("", "95.5", "5.3", "06/03/2024 07:05 AM"));
        BloodPressure korean = GraphsTest.savedInKorean();
        db.addBP(korean);
        ListView list = Robolectric.buildActivity(Listdata.class).setup().get().findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // The stored date string is split into its date and its time, the units are added to the
        // values, and an empty pulse is shown as "-". The Korean reading's whole date string lands
        // in the date view and its time view stays empty.
        assertEquals("05/03/2024|02:30 PM|120 MG/DL|6.7 Mmol/L|72 BPM|", row(list.getAdapter(), list, 0));
        assertEquals("06/03/2024|07:05 AM|95.5 MG/DL|5.3 Mmol/L|-|", row(list.getAdapter(), list, 1));
        assertEquals(korean.GetDateTime() + "||500 MG/DL|9 Mmol/L|90 BPM|", row(list.getAdapter(), list, 2));

        // The list is filled once in onCreate, so a new Listdata must be built to see the added
        // row.
        save("110", "6.1", "");
        list = Robolectric.buildActivity(Listdata.class).setup().get().findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void databaseRoundTrip() {
        // The id comes from the list and is used for GetBP. updateBloodpressure returns 1 for the
        // single changed row, and deleting the reading leaves the table empty.
        db.addBP(new BloodPressure("72", "120", "6.7", "05/03/2024 02:30 PM"));
        assertEquals(1, db.getLogCount());
        int id = db.GetAllBpLogs().get(0).GetId();
        BloodPressure stored = db.GetBP(id);
        assertEquals("72", stored.GetHeartrate());
        assertEquals("05/03/2024 02:30 PM", stored.GetDateTime());

        stored.SetSystolic("130");
        assertEquals(1, db.updateBloodpressure(stored));
        assertEquals("130", db.GetBP(id).GetSystolic());
        db.deleteBloodpressure(stored);
        assertEquals(0, db.getLogCount());
    }
}
