/*
 * Tests for the graph screens (week, Month, Year and MainActivity) and for DatabaseHandler's
 * averaging helpers, run under Robolectric. Each test stores readings through the shared
 * DatabaseHandler, builds a screen, then reads a graph's series back by title as "x/y" strings and
 * compares them with the expected points. storeReadings mixes a reading whose date does not parse
 * and two old readings with two of today, so the expected points show both what each graph filters
 * out and how it averages. The averages treat an empty pulse as 0, so a missing pulse pulls a
 * pulse average down instead of being skipped.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GraphsTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    private final Calendar now = Calendar.getInstance();

    /**
     * Builds a reading at 00:minute on the given day, formatted in the app's own date pattern;
     * minute 1 gives "12:01 AM". The Calendar is cloned so that a caller's Calendar, such as the
     * shared now, keeps its time.
     */
    private static BloodPressure reading(Calendar day, int minute, String pulse, String sys, String dia) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, minute);
        return new BloodPressure(pulse, sys, dia, new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(c.getTime()));
    }

    /**
     * Returns the current time moved by amount in field; shifted(Calendar.YEAR, -1) gives the same
     * date one year earlier.
     */
    private static Calendar shifted(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return c;
    }

    /** A reading of today saved while the phone was set to Korean: its date does not parse here. */
    static BloodPressure savedInKorean() {
        return new BloodPressure("90", "500", "9", new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.KOREA).format(new Date()));
    }

    /**
     * A reading whose date does not parse and two old readings that no graph may show (728 days
     * ago, on today's weekday, and one year ago, in this month), then two of today at 12:00 AM and
     * 12:01 AM, the second with no pulse.
     */
    private void storeReadings() {
        // The reading with the unparsable date is stored first, so it comes first in GetAllBpLogs,
        // which the month test's subList(1, ...) relies on.
        db.addBP(savedInKorean());
        db.addBP(reading(shifted(Calendar.DAY_OF_YEAR, -728), 0, "60", "40", "2"));
        db.addBP(reading(shifted(Calendar.YEAR, -1), 0, "60", "40", "2"));
        db.addBP(reading(now, 0, "70", "100", "5"));
        db.addBP(reading(now, 1, "", "140", "7"));
    }

    /**
     * Finds the series with this title and lists each point as its x cut to an int, a slash and
     * its y, giving for example "[0/100.0, 1/140.0]". If no series has the title, the test fails
     * with an AssertionError.
     */
    private static String points(GraphView graph, String title) {
        for (Series<?> series : graph.getSeries()) {
            if (series.getTitle().equals(title)) {
                List<String> points = new ArrayList<>();
                // The range from the lowest to the highest x takes in every point of the series.
                Iterator<?> values = series.getValues(series.getLowestValueX(), series.getHighestValueX());
                while (values.hasNext()) {
                    DataPointInterface point = (DataPointInterface) values.next();
                    points.add((int) point.getX() + "/" + point.getY());
                }
                return points.toString();
            }
        }
        throw new AssertionError("no series " + title);
    }

    private static GraphView graph(Activity activity, int id) {
        return (GraphView) activity.findViewById(id);
    }

    @Test
    public void weekShowsTodayThisMonthAndThisYear() {
        storeReadings();
        week activity = Robolectric.buildActivity(week.class).setup().get();
        int day = now.get(Calendar.DAY_OF_MONTH), month = now.get(Calendar.MONTH);

        GraphView today = graph(activity, R.id.graph);
        // On the today graph x is the minute of the day, so the 12:00 AM and 12:01 AM readings sit
        // at 0 and 1. Pulse has a single point because the second reading has no pulse.
        assertEquals("[0/100.0, 1/140.0]", points(today, "MG/DL"));
        assertEquals("[0/5.0, 1/7.0]", points(today, "Mmol/L"));
        assertEquals("[0/70.0]", points(today, "Pulse"));
        GraphView thisMonth = graph(activity, R.id.graphMonth);
        // On the month graph each of today's readings is drawn at today's day of the month, with
        // the day's average: (100 + 140) / 2 = 120 for MG/DL, and (70 + 0) / 2 = 35 for pulse,
        // since the empty pulse counts as 0.
        assertEquals("[" + day + "/120.0, " + day + "/120.0]", points(thisMonth, "MG/DL"));
        assertEquals("[" + day + "/35.0]", points(thisMonth, "Pulse"));
        GraphView thisYear = graph(activity, R.id.graphYear);
        // On the year graph x is the zero-based Calendar month and y the average for that period,
        // so Mmol/L is (5 + 7) / 2 = 6. The two old readings do not appear on any of the three
        // graphs.
        assertEquals("[" + month + "/6.0, " + month + "/6.0]", points(thisYear, "Mmol/L"));
        assertEquals("[" + month + "/35.0]", points(thisYear, "Pulse"));
        // Only the today graph highlights its zero lines.
        assertTrue(today.getGridLabelRenderer().isHighlightZeroLines());
        assertFalse(thisMonth.getGridLabelRenderer().isHighlightZeroLines());

        // Each tab click leaves only its own graph visible and gives the chosen tab the buttond
        // background, while the other tabs get buttongrey.
        activity.findViewById(R.id.month).performClick();
        assertEquals(View.VISIBLE, thisMonth.getVisibility());
        assertEquals(View.GONE, today.getVisibility());
        assertEquals(View.GONE, thisYear.getVisibility());
        assertEquals(R.drawable.buttond, shadowOf(activity.findViewById(R.id.month).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.buttongrey, shadowOf(activity.findViewById(R.id.day).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.year).performClick();
        assertEquals(View.VISIBLE, thisYear.getVisibility());
        assertEquals(View.GONE, thisMonth.getVisibility());

        // The listener is read through reflection and called with each series' first point; the
        // range 0 to 1440 covers every minute of a day. The toast names the series Systolic,
        // Diastolic or Pulse, even though two of the series are titled MG/DL and Mmol/L, and shows
        // the value as an int.
        for (Series<?> series : today.getSeries()) {
            DataPointInterface first = series.getValues(0, 1440).next();
            OnDataPointTapListener tap = ReflectionHelpers.getField(series, "mOnDataPointTapListener");
            tap.onTap(series, first);
            String name = series.getTitle().equals("MG/DL") ? "Systolic" : series.getTitle().equals("Mmol/L") ? "Diastolic" : "Pulse";
            assertEquals(name + ": " + (int) first.getY(), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void mainActivityDrawsToday() {
        storeReadings();
        // MainActivity draws the same points for today as week does, but under the titles Systolic
        // and Pulse.
        GraphView today = graph(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.graph);
        assertEquals("[0/100.0, 1/140.0]", points(today, "Systolic"));
        assertEquals("[0/70.0]", points(today, "Pulse"));
    }

    @Test
    public void monthDrawsDailyAveragesAndKeepsTodaysRecords() throws Exception {
        storeReadings();
        Month activity = Robolectric.buildActivity(Month.class).setup().get();
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Month draws two points per series, one for each of today's readings, both at today's day
        // of the month with the day's average.
        assertEquals("[" + day + "/120.0, " + day + "/120.0]", points(graph(activity, R.id.graph), "Systolic"));
        assertEquals("[" + day + "/35.0, " + day + "/35.0]", points(graph(activity, R.id.graph), "Pulse"));

        // getRecordsofToday throws on a date that does not parse, so it gets the other readings.
        List<BloodPressure> logs = db.GetAllBpLogs();
        // Only today's two readings come back, in stored order. The 728-day-old and one-year-old
        // readings are dropped.
        List<BloodPressure> today = activity.getRecordsofToday(new Date(), logs.subList(1, logs.size()));
        assertEquals(2, today.size());
        assertEquals("100", today.get(0).GetSystolic());
        assertEquals("140", today.get(1).GetSystolic());
    }

    @Test
    public void yearDrawsJanuaryReadings() {
        // Readings on January 1 land at x 0, January's month index, with the same 120 and 35
        // averages as today's readings elsewhere. The unparsable reading is stored too, and it
        // adds no point.
        Calendar january = Calendar.getInstance();
        january.set(Calendar.DAY_OF_YEAR, 1);
        db.addBP(savedInKorean());
        db.addBP(reading(january, 0, "70", "100", "5"));
        db.addBP(reading(january, 1, "", "140", "7"));
        GraphView year = graph(Robolectric.buildActivity(Year.class).setup().get(), R.id.graph);
        assertEquals("[0/120.0, 0/120.0]", points(year, "Systolic"));
        assertEquals("[0/35.0, 0/35.0]", points(year, "Pulse"));
        assertEquals("[0/35.0]", points(graph(Robolectric.buildActivity(week.class).setup().get(), R.id.graphYear), "Pulse"));
    }

    @Test
    public void monthGraphsKeepEveryReadingOfTheFirst() {
        // Both readings of the first of the month are kept on day 1: pulse (70 + 80) / 2 = 75, on
        // Month's graph and on week's month graph alike.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        db.addBP(reading(first, 0, "70", "100", "5"));
        db.addBP(reading(first, 1, "80", "140", "7"));
        assertEquals("[1/75.0, 1/75.0]", points(graph(Robolectric.buildActivity(Month.class).setup().get(), R.id.graph), "Pulse"));
        assertEquals("[1/75.0, 1/75.0]", points(graph(Robolectric.buildActivity(week.class).setup().get(), R.id.graphMonth), "Pulse"));
    }

    @Test
    public void averagesAndCurrentPeriodRules() throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        // The first two readings share 1 March 2024, the third is a week later and the fourth is a
        // year earlier.
        List<BloodPressure> logs = Arrays.asList(
                new BloodPressure("80", "100", "5", "01/03/2024 08:00 AM"),
                new BloodPressure("", "120", "7", "01/03/2024 09:30 PM"),
                new BloodPressure("60", "200", "9", "08/03/2024 08:00 AM"),
                new BloodPressure("60", "300", "9", "01/03/2023 08:00 AM"));
        // GetAverageDay averages only readings on the given date: pulse (80 + 0) / 2 = 40, MG/DL
        // (100 + 120) / 2 = 110, Mmol/L (5 + 7) / 2 = 6. The result is dated with the given date
        // in the app's pattern, and its values are doubles written as strings.
        BloodPressure day = db.GetAverageDay(logs, sdf.parse("01/03/2024 10:00 AM"));
        assertEquals("40.0", day.GetHeartrate());
        assertEquals("110.0", day.GetSystolic());
        assertEquals("6.0", day.Getdiastolic());
        assertEquals("01/03/2024 10:00 AM", day.GetDateTime());
        // March 2024 holds 100, 120 and 200, so the month average is 420 / 3 = 140; the 300 from
        // March 2023 is left out. A date with no readings averages to NaN.
        assertEquals("140.0", db.GetAverageMonth(logs, sdf.parse("20/03/2024 10:00 AM")).GetSystolic());
        assertEquals("NaN", db.GetAverageDay(logs, sdf.parse("02/03/2024 10:00 AM")).GetSystolic());

        // A date a week ago is not in the current day, and a date a year ago is neither in the
        // current month nor in the current year.
        assertTrue(week.isDateInCurrentDay(new Date()));
        assertFalse(week.isDateInCurrentDay(shifted(Calendar.DAY_OF_YEAR, -7).getTime()));
        assertTrue(week.isDateInCurrentMonth(new Date()));
        assertFalse(week.isDateInCurrentMonth(shifted(Calendar.YEAR, -1).getTime()));
        assertTrue(week.isDateInCurrentYear(new Date()));
        assertFalse(week.isDateInCurrentYear(shifted(Calendar.YEAR, -1).getTime()));
    }
}
