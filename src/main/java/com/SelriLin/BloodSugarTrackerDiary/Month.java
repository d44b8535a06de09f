/*
 * Draws the current month's readings as one point per day of the month on a scrollable line graph,
 * where x runs from 0 to 31. onCreate sets up the axis, the labels and the same three tappable
 * series as the daily graph, then loads every record. For each record whose timestamp falls in the
 * current month and year, it asks DatabaseHandler.GetAverageDay for the average of that record's
 * day and appends the averaged pulse, systolic and diastolic values at x = day of month. The
 * static helpers compare a date with the current month or day, and getRecordsofToday filters a
 * list by calendar day.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Month extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month);

        GraphView graph = findViewById(R.id.graph);
       // Scrolling lets the user pan sideways through the 0 to 31 range.
       graph.getViewport().setScrollable(true);

        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        // A range of 0 to 31 fits every day-of-month value from 1 to 31.
        graph.getViewport().setMaxX(31);
        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
        // The ten labels are spaced evenly over 0 to 31, about 3.44 days apart (31 / 9). The label
        // at x ≈ 10.33 reads "11" and the one at x ≈ 17.22 reads "18", so the labels round up to
        // nearby days rather than marking exact ticks.
        staticLabelsFormatter.setHorizontalLabels(new String[] {"1","4","7","11","14","18","21","25","28","31" });
        graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

        graph.getGridLabelRenderer().setHorizontalAxisTitle("Days");
        graph.getGridLabelRenderer().setHumanRounding(false);
        graph.getGridLabelRenderer().setNumHorizontalLabels(11);
        // Turns off the emphasised zero line, which would otherwise stand out at the left edge of
        // the day axis.
        graph.getGridLabelRenderer().setHighlightZeroLines(false);
        DatabaseHandler db = new DatabaseHandler(this);

        Log.d("Reading: ", "Reading all contacts..");
        List<BloodPressure> Bplogs = db.GetAllBpLogs();

        LineGraphSeries<DataPoint> Systolic = new LineGraphSeries<>();
        Systolic.setTitle("Systolic");
        Systolic.setColor(Color.argb(255,255,0,0));
        Systolic.setDrawDataPoints(true);
        Systolic.setThickness(4);

        LineGraphSeries<DataPoint> Diastolic = new LineGraphSeries<>();
        Diastolic.setTitle("Diastolic");
        Diastolic.setDrawDataPoints(true);
        Diastolic.setColor(Color.argb(255,255,255,0));
        Diastolic.setThickness(4);

        LineGraphSeries<DataPoint> Pulse = new LineGraphSeries<>();
        Pulse.setTitle("Pulse");
        Pulse.setDrawDataPoints(true);
        Pulse.setColor(Color.argb(255,0,255,0));
        Pulse.setThickness(4);

        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

        Systolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(Month.this, "Systolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Diastolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(Month.this, "Diastolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Pulse.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(Month.this, "Pulse: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });

        DataPoint SystolicData, DiastolicData, PulseData = null;
        Date date1 = null;
        // Same 12-hour pattern with an AM/PM marker as the daily graph, so both screens read the
        // same stored timestamps.
        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

        for(BloodPressure bplog: Bplogs){

            String log = "Id: "+ bplog.GetDateTime() +" ,Heartrate: " + bplog.GetHeartrate() +
                    " ,Systolic: " + bplog.GetSystolic() + "Diastolic: " + bplog.Getdiastolic()+
                    "Date Time:" + bplog.GetDateTime();

            Log.d("Blood Pressure: ", log);

            try {
                date1 = sdf.parse(bplog.GetDateTime());
            } catch (ParseException e) {
                // A record whose timestamp does not parse is skipped.
                e.printStackTrace();
                continue;
            }


            // Keeps only records whose month and year match today's, using isDateInCurrentMonth
            // below.
            if (isDateInCurrentMonth(date1)) {
                // GetAverageDay receives the full record list and this record's date; only the
                // returned BloodPressure's three values are plotted.
                BloodPressure average = db.GetAverageDay(Bplogs, date1);

                // Date.getDate gives the day of the month, so a record on the 14th becomes x = 14.
                // Every record of that day appends a point at the same x carrying the same day
                // average.
                PulseData = new DataPoint(date1.getDate(), Double.parseDouble(average.GetHeartrate()));
                // The third argument caps how many points the series keeps; the record count, as in
                // the daily graph, so no point of this month is dropped.
                Pulse.appendData(PulseData, true, Bplogs.size());

                SystolicData = new DataPoint(date1.getDate(), Double.parseDouble(average.GetSystolic()));
                Systolic.appendData(SystolicData, true, Bplogs.size());

                DiastolicData = new DataPoint(date1.getDate(), Double.parseDouble(average.Getdiastolic()));
                Diastolic.appendData(DiastolicData, true, Bplogs.size());

            }

        }




        // Added after filling, in the same order as the daily graph, so diastolic is drawn on top.
        graph.addSeries(Pulse);
        graph.addSeries(Systolic);
        graph.addSeries(Diastolic);
    }
    /**
     * Compares only month and year, so the same month in another year does not count as current.
     */
    public static boolean isDateInCurrentMonth(Date date) {
        Calendar currentCalendar = Calendar.getInstance();
        int month = currentCalendar.get(Calendar.MONTH);
        int year = currentCalendar.get(Calendar.YEAR);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        int targetMonth = targetCalendar.get(Calendar.MONTH);
        int targetYear = targetCalendar.get(Calendar.YEAR);
        return month == targetMonth && year == targetYear;
    }
    /**
     * Same rule as the daily graph: equal day of year, day of week and year between now and the
     * given date.
     */
    public static boolean isDateInCurrentDay(Date date) {
        Calendar currentCalendar = Calendar.getInstance();
        int dayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int day = currentCalendar.get(Calendar.DAY_OF_WEEK);
        int year = currentCalendar.get(Calendar.YEAR);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        int targetDayOfYear = targetCalendar.get(Calendar.DAY_OF_YEAR);
        int targetYear = targetCalendar.get(Calendar.YEAR);
        int targetDay = targetCalendar.get(Calendar.DAY_OF_WEEK);
        return dayOfYear == targetDayOfYear &&
                year == targetYear &&
                day == targetDay;
    }

    /**
     * Keeps the records that fall on Today's calendar date. The first timestamp that does not
     * parse throws ParseException out of the method, and the input list is never changed.
     */
    public List<BloodPressure> getRecordsofToday(Date Today, List<BloodPressure> record) throws ParseException {
        List<BloodPressure> BpLog = new ArrayList<>();
        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        SimpleDateFormat sdfDay=new SimpleDateFormat("dd/MM/yyyy");

        for (BloodPressure blog : record ) {
            if (sdfDay.format(Today).equals(sdfDay.format(sdf.parse(blog.GetDateTime())))) {
                BpLog.add(blog);
            }
        }
        return BpLog;
    }

}
