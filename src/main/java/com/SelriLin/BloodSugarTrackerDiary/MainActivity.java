/*
 * Draws today's blood pressure readings on one line graph, where x is the minute of the day (0 to
 * 1440). onCreate fixes the x range and the hour labels. It then builds three coloured series
 * (pulse, systolic, diastolic), each showing its value in a toast when a point is tapped. Next it
 * loads every record from DatabaseHandler, parses each timestamp into a minute-of-day and appends
 * the three values of every record that falls on the current day. The series are added to the
 * graph only after they are filled.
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

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        GraphView graph = findViewById(R.id.graph);

        // Manual bounds keep the x axis at a full day; 1440 is 24 × 60 minutes. Without them the
        // axis would shrink to fit whatever points exist.
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        graph.getViewport().setMaxX(1440);
        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
        // The five static labels are spread evenly over 0 to 1440, so they sit 360 minutes (6
        // hours) apart and line up with the hours they name.
        staticLabelsFormatter.setHorizontalLabels(new String[] {"12 a.m","6 a.m", "12 p.m", "6 p.m", "12 a.m"});
        graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
        // Rounding is turned off so the axis bounds stay exactly 0 and 1440, which keeps the
        // static labels on their hours.
        graph.getGridLabelRenderer().setHumanRounding(false);
        graph.getGridLabelRenderer().setHorizontalAxisTitle("Hours");
        DatabaseHandler db = new DatabaseHandler(this);

        // Every stored record is loaded here; the loop below keeps only today's records.
        List<BloodPressure> Bplogs = db.GetAllBpLogs();
        LineGraphSeries<DataPoint> Systolic = new LineGraphSeries<>();
        Systolic.setTitle("Systolic");
        // argb takes alpha, red, green, blue: this is opaque red, diastolic uses yellow and pulse
        // uses green.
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
                // The cast drops the fraction, so a point with y 120.0 shows as "Systolic: 120".
                Toast.makeText(MainActivity.this, "Systolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Diastolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(MainActivity.this, "Diastolic: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Pulse.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(MainActivity.this, "Pulse: " + (int)dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });


        // Holds the x position of the current record; it changes only when its timestamp parses.
        int d = 1;
        DataPoint SystolicData, DiastolicData, PulseData = null;
        Date date1 = null;
        // A 12-hour pattern with an AM/PM marker, parsed in the default locale and time zone. A
        // time part of "02:30 PM" gives getHours 14, so x = 14 × 60 + 30 = 870.
        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

        for(BloodPressure bplog: Bplogs){

            // Built only for the debug log; it has no effect on the graph.
            String log = "Id: "+ bplog.GetDateTime() +" ,Heartrate: " + bplog.GetHeartrate() +
                    " ,Systolic: " + bplog.GetSystolic() + "Diastolic: " + bplog.Getdiastolic()+
                    "Date Time:" + bplog.GetDateTime();
            Log.d("Blood Pressure: ", log);
            try {
                date1 = sdf.parse(bplog.GetDateTime());
                // x position is the minute of the day (0..1440)
                d = date1.getHours() * 60 + date1.getMinutes();
            } catch (ParseException e) {
                // A record whose timestamp does not parse is skipped.
                e.printStackTrace();
                continue;
            }

            // Only records on the current calendar day become points; all others are skipped.
            if (isDateInCurrentDay(date1)){
                // An empty pulse adds no pulse point, as on the week screen.
                if (!bplog.GetHeartrate().equals("")) {
                PulseData = new DataPoint(d,Double.parseDouble(bplog.GetHeartrate()));
                // The limit equals the total record count, so none of today's points is ever
                // dropped. GraphView requires each appended x to be larger than the last, so
                // today's records must arrive in ascending time order.
                Pulse.appendData(PulseData, true, Bplogs.size());
                }

                SystolicData = new DataPoint(d,Double.parseDouble(bplog.GetSystolic()));
                Systolic.appendData(SystolicData, true, Bplogs.size());

                DiastolicData = new DataPoint(d, Double.parseDouble(bplog.Getdiastolic()));
                Diastolic.appendData(DiastolicData, true, Bplogs.size());
           }
        }
        // Series are drawn in the order they are added, so diastolic is painted on top of systolic
        // and pulse.
        graph.addSeries(Pulse);
        graph.addSeries(Systolic);
        graph.addSeries(Diastolic);
    }
    /**
     * Treats two moments as the same day when the default Calendar gives both the same day of the
     * year, day of the week and year.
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


}
