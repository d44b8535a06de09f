/*
 * Plots blood pressure and pulse readings from the current calendar year on a line graph, with one
 * X position per month. Every record is loaded through DatabaseHandler and its date string is
 * parsed. For each record that falls in this year, the BloodPressure returned by GetAverageDay
 * supplies pulse, systolic and diastolic values as Y at the month index. Three coloured series
 * with tap toasts are built, filled in the loop and only then added to the graph.
 * isDateInCurrentYear is the year filter: it compares calendar years in the default time zone.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Year extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year);

        GraphView graph = findViewById(R.id.graph);
        // Fixes the X range to 0 through 11 because Date.getMonth is zero-based: January is 0 and
        // December is 11.
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        graph.getViewport().setMaxX(11);
        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
        // The four static labels are placed at evenly spaced X values: 0, about 3.67, about 7.33
        // and 11, so "12" sits at December's index 11.
        staticLabelsFormatter.setHorizontalLabels(new String[]{"1","5","9","12"});
        // Turning human rounding off keeps the axis at exactly 0 to 11, so the four labels line up
        // with the bounds.
        graph.getGridLabelRenderer().setHumanRounding(false);
        graph.getGridLabelRenderer().setNumHorizontalLabels(4);
        graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
        graph.getGridLabelRenderer().setHorizontalAxisTitle("Months");
        DatabaseHandler db = new DatabaseHandler(this);
        Log.d("Reading: ", "Reading all contacts..");
        List<BloodPressure> Bplogs = db.GetAllBpLogs();

        // Each series starts empty and is filled point by point in the loop below.
        LineGraphSeries<DataPoint> Systolic = new LineGraphSeries<>(new DataPoint[]{});
        Systolic.setTitle("Systolic");

        // Systolic is drawn in red, diastolic in yellow and pulse in green.
        Systolic.setColor(Color.argb(255,255,0,0));
        Systolic.setDrawDataPoints(true);
        Systolic.setThickness(4);
        LineGraphSeries<DataPoint> Diastolic = new LineGraphSeries<>(new DataPoint[]{});
        Diastolic.setTitle("Diastolic");
        Diastolic.setDrawDataPoints(true);
        Diastolic.setColor(Color.argb(255,255,255,0));
        Diastolic.setThickness(4);
        LineGraphSeries<DataPoint> Pulse = new LineGraphSeries<>(new DataPoint[]{});
        Pulse.setTitle("Pulse");
        Pulse.setDrawDataPoints(true);
        Pulse.setColor(Color.argb(255,0,255,0));
        Pulse.setThickness(4);
        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        Systolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                // Shows the tapped Y value cast to int, so 121.6 shows as 121.
                Toast.makeText(Year.this, "Systolic: " + (int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Diastolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(Year.this, "Diastolic: " + (int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Pulse.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(Year.this, "Pulse: " + (int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        // hh is the 12-hour clock and aa the AM/PM marker; a stored date string has to follow this
        // day/month/year layout to be parsed.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        // A reading whose date fails to parse is skipped.
        Date d = null;
        for (BloodPressure bp : Bplogs) {
            String log = "Id: " + bp.GetDateTime() + " ,Heartrate: " + bp.GetHeartrate() + " ,Systolic: " + bp.GetSystolic() + "Diastolic: " + bp.Getdiastolic()+"Date Time:"+bp.GetDateTime();
            Log.d("Blood Pressure: ", log);
            try {
                d=sdf.parse(bp.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            // For a reading on the 15th of March, getMonth gives 2, which becomes its X position.
            int month=d.getMonth();
            if(isDateInCurrentYear(d))
            {
                // The Y values come from GetAverageDay over all records for this date, not from bp
                // itself, so several readings on one day each add a point at the same X.
                BloodPressure ave=db.GetAverageDay(Bplogs,d);
                // Double.parseDouble throws NumberFormatException for a non-numeric stored value,
                // and nothing here catches it.
                DataPoint PulseData = new DataPoint(month, Double.parseDouble(ave.GetHeartrate()));
                // appendData needs X values that do not go down. The third argument is
                // maxDataPoints: the record count, as in the daily graph, so no point is dropped.
                Pulse.appendData(PulseData, true, Bplogs.size());
                DataPoint SystolicData = new DataPoint(month, Double.parseDouble(ave.GetSystolic()));
                Systolic.appendData(SystolicData, true, Bplogs.size());
                DataPoint DiastolicData = new DataPoint(month, Double.parseDouble(ave.Getdiastolic()));
                Diastolic.appendData(DiastolicData, true, Bplogs.size());
            }
            }
            // The series are attached only after every point has been appended.
            graph.addSeries(Pulse);
            graph.addSeries(Systolic);
            graph.addSeries(Diastolic);
        }


        /**
         * Returns true when the date's calendar year equals the current year, with both read
         * through Calendar in the default time zone and locale.
         */
        public static boolean isDateInCurrentYear(Date date) {
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);

            Calendar specifiedCal = Calendar.getInstance();
            specifiedCal.setTime(date);
            int BPyear = specifiedCal.get(Calendar.YEAR);

            return (year == BPyear);
        }
    }
