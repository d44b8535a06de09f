/*
 * Shows stored readings as three line graphs: one for today, one for the current month and one for
 * the current year. The Day, Month and Year buttons switch which graph is visible. onCreate loads
 * a banner and an interstitial ad, looks up the views, wires the buttons and then fills each
 * graph. Each fill method reads every log from DatabaseHandler, parses its date string, keeps only
 * records in its range and appends points to three series. The day graph plots raw readings
 * against minutes since midnight, while the month and year graphs plot averages DatabaseHandler
 * computes for the record's day or month.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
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

public class week extends AppCompatActivity {

    private List<BloodPressure> notesList = new ArrayList<BloodPressure>();
    /**
     * Today's graph, whose x is minutes since midnight; the month graph uses day of month and the
     * year graph uses zero-based month.
     */
    GraphView graph ;
    GraphView graphMonth;
    GraphView graphYear;
    private DatabaseHandler db;
    AdRequest adRequest2;
    /**
     * btnAll is hidden at start, but each click handler still resets its background along with the
     * others.
     */
    Button btnAll;
    Button btnDay;
    Button btnMonth;
    Button btnYear;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week);

        mAdView = findViewById(R.id.adView);
        adRequest2 = new AdRequest.Builder().build();
        // The same request object is reused for the interstitial below.
        mAdView.loadAd(adRequest2);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter));
        mInterstitialAd.loadAd(adRequest2);
        // The three graphs must be looked up before the SetGraph methods run, because those
        // methods use these fields directly.
        graph = findViewById(R.id.graph);
        graphMonth = findViewById(R.id.graphMonth);
        graphYear = findViewById(R.id.graphYear);
        db = new DatabaseHandler(this);
        btnAll = findViewById(R.id.all);
        btnAll.setVisibility(View.GONE);
        btnDay = findViewById(R.id.day);
        btnMonth = findViewById(R.id.month);
        btnYear = findViewById(R.id.year);
        // Each handler highlights its own button with the buttond drawable, greys the other three
        // and shows only its matching graph, so one graph is visible after any press.
        btnDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDay.setBackgroundResource(R.drawable.buttond);
                btnMonth.setBackgroundResource(R.drawable.buttongrey);
                btnYear.setBackgroundResource(R.drawable.buttongrey);
                btnAll.setBackgroundResource(R.drawable.buttongrey);
                graph.setVisibility(View.VISIBLE);
                graphMonth.setVisibility(View.GONE);
                graphYear.setVisibility(View.GONE);
            }
        });
        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnMonth.setBackgroundResource(R.drawable.buttond);
                btnDay.setBackgroundResource(R.drawable.buttongrey);
                btnYear.setBackgroundResource(R.drawable.buttongrey);
                btnAll.setBackgroundResource(R.drawable.buttongrey);
                graphMonth.setVisibility(View.VISIBLE);
                graph.setVisibility(View.GONE);
                graphYear.setVisibility(View.GONE);
            }
        });
        btnYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnYear.setBackgroundResource(R.drawable.buttond);
                btnDay.setBackgroundResource(R.drawable.buttongrey);
                btnMonth.setBackgroundResource(R.drawable.buttongrey);
                btnAll.setBackgroundResource(R.drawable.buttongrey);
                graphYear.setVisibility(View.VISIBLE);
                graphMonth.setVisibility(View.GONE);
                graph.setVisibility(View.GONE);
            }
        });

        // Each graph is filled once here, and the legends are configured only after its series
        // exist.
        SetGraphDay();
        SetGraphYear();
        SetMonthGraph();

        // The legends list the series titles, MG/DL, Mmol/L and Pulse, so they are turned on after
        // the series are added.
        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphMonth.getLegendRenderer().setVisible(true);
        graphMonth.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphYear.getLegendRenderer().setVisible(true);
        graphYear.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
    }
    //method that set data to the graph on month
    public void SetMonthGraph()
    {
        // X runs over days of the month, 0 to 31, and y over 0 to 250. With manual bounds the
        // viewport does not rescale, so values above 250 lie outside the visible area.
        graphMonth.getViewport().setMinX(0);
        graphMonth.getViewport().setMaxX(31);
        graphMonth.getViewport().setXAxisBoundsManual(true);
        graphMonth.getViewport().setMinY(0);
        graphMonth.getViewport().setMaxY(250);
        graphMonth.getViewport().setYAxisBoundsManual(true);


        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graphMonth);
        // StaticLabelsFormatter spreads these ten labels evenly across the axis rather than
        // placing them at the x values they name.
        staticLabelsFormatter.setHorizontalLabels(new String[] {"1", "4", "7", "11", "14", "18", "21", "25","28","31" });
        graphMonth.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
        graphMonth.getGridLabelRenderer().setHorizontalAxisTitle("Days");
        graphMonth.getGridLabelRenderer().setHumanRounding(false); // disable rounding
        graphMonth.getGridLabelRenderer().setNumHorizontalLabels(11);
        graphMonth.getGridLabelRenderer().setHighlightZeroLines(false);

        // A fresh handler local to this method, which shadows the db field.
        DatabaseHandler db = new DatabaseHandler(this);
        Log.d("Reading: ", "Reading all contacts..");
        // Every stored record is read here and then filtered to the current month in the loop
        // below.
        List<BloodPressure> Bplogs = db.GetAllBpLogs(); //take data from the database...

        // Series start empty and grow through appendData. Titles appear in the legend, while the
        // tap toasts name them Systolic, Diastolic and Pulse; red, yellow and green tell them
        // apart.
        LineGraphSeries<DataPoint> Systolic = new LineGraphSeries<>(new DataPoint[0]);
        Systolic.setTitle("MG/DL");
        Systolic.setColor(Color.argb(255,255,0,0));
        Systolic.setDrawDataPoints(true);
        Systolic.setThickness(4);

        LineGraphSeries<DataPoint> Diastolic = new LineGraphSeries<>(new DataPoint[0]);
        Diastolic.setTitle("Mmol/L");
        Diastolic.setDrawDataPoints(true);
        Diastolic.setColor(Color.argb(255,255,255,0));
        Diastolic.setThickness(4);

        LineGraphSeries<DataPoint> Pulse = new LineGraphSeries<>(new DataPoint[0]);
        Pulse.setTitle("Pulse");
        Pulse.setDrawDataPoints(true);
        Pulse.setColor(Color.argb(255,0,255,0));
        Pulse.setThickness(4);

        /**
         * Tap listeners for graph series, showing the tapped value
         */
        Systolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                // The y value is cast to int, so a tapped average of 120.7 shows as 120.
                Toast.makeText(week.this, "Systolic: "+(int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Diastolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(week.this, "Diastolic: "+(int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Pulse.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(week.this, "Pulse: "+(int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        // Holds the most recently parsed date and is reused across iterations.
        Date day = null;
        // Parses with the device's default locale and time zone, so the AM/PM marker in the stored
        // string must match that locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        for (BloodPressure bp : Bplogs) {
            // display all data in log
            String log = "Id: "+bp.GetDateTime()+" ,Heartrate: " + bp.GetHeartrate() + " ,Systolic: " + bp.GetSystolic()+ "Diastolic: " + bp.Getdiastolic() + "Date Time:" + bp.GetDateTime();
            Log.d("Blood Pressure: ", log);
            try {
                day = sdf.parse(bp.GetDateTime());
            } catch (ParseException e) {
                // A record whose date does not parse is skipped.
                e.printStackTrace();
                continue;
            }
            if(isDateInCurrentMonth(day))
            {
                // The plotted values come from the average for the record's whole day, not from
                // this record. Each record of a day appends its own point, so a day with three
                // readings gets three points at the same x, all with the same average.
                BloodPressure ave = db.GetAverageDay(Bplogs,day);
                // The pulse point is skipped when this record's own heart rate is empty, while
                // systolic and diastolic points are always appended.
                if(!bp.GetHeartrate().equals("")) {
                    // getDate gives the day of month, 1 to 31, used as x. appendData keeps at most
                    // 100 points per series and drops the oldest beyond that. It also needs each
                    // new x to be no smaller than the last, so the order in which GetAllBpLogs
                    // returns records must keep x from decreasing.
                    DataPoint PulseData = new DataPoint(day.getDate(), Double.parseDouble(ave.GetHeartrate()));
                    Pulse.appendData(PulseData, true,100);
                }
                DataPoint SystolicData = new DataPoint(day.getDate(), Double.parseDouble(ave.GetSystolic()));
                Systolic.appendData(SystolicData, true, 100);

                DataPoint DiastolicData = new DataPoint(day.getDate(), Double.parseDouble(ave.Getdiastolic()));
                Diastolic.appendData(DiastolicData, true, 100);
            }
        }
        // Pulse is added first, so it is drawn beneath the other two series and listed first in
        // the legend.
        graphMonth.addSeries(Pulse);
        graphMonth.addSeries(Systolic);
        graphMonth.addSeries(Diastolic);

    }
    //method that set data to the graph on year
    public void SetGraphYear()
    {
        // The axis range 0 to 11 matches the zero-based months that Date.getMonth returns.
        graphYear.getViewport().setMinX(0); //0(JAN)
        graphYear.getViewport().setMaxX(11); //11(DEC)
        graphYear.getViewport().setXAxisBoundsManual(true);
        graphYear.getViewport().setMinY(0);
        graphYear.getViewport().setMaxY(250);
        graphYear.getViewport().setYAxisBoundsManual(true);


        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graphYear);
        // Four labels are spread evenly over 0 to 11: "1" sits at x 0, "12" at x 11, and the
        // middle two at about 3.7 and 7.3.
        staticLabelsFormatter.setHorizontalLabels(new String[] {"1", "5", "9", "12"});
        graphYear.getGridLabelRenderer().setHumanRounding(false); // disable rounding
        graphYear.getGridLabelRenderer().setNumHorizontalLabels(4);
        graphYear.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
        graphYear.getGridLabelRenderer().setHorizontalAxisTitle("Months");

        // A fresh handler local to this method, used both to read the logs and to compute monthly
        // averages.
        DatabaseHandler db = new DatabaseHandler(this);
        List<BloodPressure> Bplogs = db.GetAllBpLogs(); //get data from database..

        LineGraphSeries<DataPoint> Systolic = new LineGraphSeries<>(new DataPoint[0]);
        Systolic.setTitle("MG/DL");
        Systolic.setColor(Color.argb(255,255,0,0));
        Systolic.setDrawDataPoints(true);
        Systolic.setThickness(4);

        LineGraphSeries<DataPoint> Diastolic = new LineGraphSeries<>(new DataPoint[0]);
        Diastolic.setTitle("Mmol/L");
        Diastolic.setDrawDataPoints(true);
        Diastolic.setColor(Color.argb(255,255,255,0));
        Diastolic.setThickness(4);

        LineGraphSeries<DataPoint> Pulse = new LineGraphSeries<>(new DataPoint[0]);
        Pulse.setTitle("Pulse");
        Pulse.setDrawDataPoints(true);
        Pulse.setColor(Color.argb(255,0,255,0));
        Pulse.setThickness(4);

        /**
         * Tap listeners for graph series, showing the tapped value
         */
        Systolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(week.this, "Systolic: "+(int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Diastolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(week.this, "Diastolic: "+(int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Pulse.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(week.this, "Pulse: "+(int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Date day = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        for (BloodPressure bp : Bplogs) {
            // display all data in log
            String log = "Id: "+bp.GetDateTime()+" ,Heartrate: " + bp.GetHeartrate() + " ,Systolic: " + bp.GetSystolic()+ "Diastolic: " + bp.Getdiastolic() + "Date Time:" + bp.GetDateTime();
            Log.d("Blood Pressure: ", log);
            try {
                // Each record is parsed independently; a failure affects only that record.
                day = sdf.parse(bp.GetDateTime());
            } catch (ParseException e) {
                // A record whose date does not parse is skipped.
                e.printStackTrace();
                continue;
            }
            // January gives 0 and December gives 11, matching the viewport bounds set above.
            int month = day.getMonth();
            if(isDateInCurrentYear(day))
            {
                // GetAverageMonth averages over the record's month, so each record in a month adds
                // another point at the same x carrying that month's values.
                BloodPressure ave = db.GetAverageMonth(Bplogs,day);
                // As in the month graph, pulse depends on this record's heart rate being
                // non-empty, while the plotted value is the average's.
                if(!bp.GetHeartrate().equals("")) {
                    DataPoint PulseData = new DataPoint(month, Double.parseDouble(ave.GetHeartrate()));
                    Pulse.appendData(PulseData, true,100);
                }
                DataPoint SystolicData = new DataPoint(month, Double.parseDouble(ave.GetSystolic()));
                Systolic.appendData(SystolicData, true, 100);

                DataPoint DiastolicData = new DataPoint(month, Double.parseDouble(ave.Getdiastolic()));
                Diastolic.appendData(DiastolicData, true, 100);
            }
        }
        graphYear.addSeries(Pulse);
        graphYear.addSeries(Systolic);
        graphYear.addSeries(Diastolic);

    }
    //method that set data to the graph on day
    public void SetGraphDay()
    {
        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
        // Five labels spread evenly over 0 to 1440 land at 0, 360, 720, 1080 and 1440. These are
        // midnight, 6 a.m., noon, 6 p.m. and the following midnight.
        staticLabelsFormatter.setHorizontalLabels(new String[] {"12 a.m", "6 a.m", "12 p.m", "6 p.m", "12 a.m"});
        graph.getViewport().setMinX(0);
        // 1440 is the number of minutes in a day, the unit used for x below.
        graph.getViewport().setMaxX(1440);
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinY(0);
        graph.getViewport().setMaxY(250);
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
        graph.getGridLabelRenderer().setNumHorizontalLabels(5);
        graph.getGridLabelRenderer().setHumanRounding(false);
        graph.getGridLabelRenderer().setHorizontalAxisTitle("Hours");

        DatabaseHandler db = new DatabaseHandler(this);
        List<BloodPressure> Bplogs = db.GetAllBpLogs();

        LineGraphSeries<DataPoint> Systolic = new LineGraphSeries<>(new DataPoint[0]);
        Systolic.setTitle("MG/DL");
        Systolic.setColor(Color.argb(255,255,0,0));
        Systolic.setDrawDataPoints(true);
        Systolic.setThickness(4);

        LineGraphSeries<DataPoint> Diastolic = new LineGraphSeries<>(new DataPoint[0]);
        Diastolic.setTitle("Mmol/L");
        Diastolic.setDrawDataPoints(true);
        Diastolic.setColor(Color.argb(255,255,255,0));
        Diastolic.setThickness(4);

        LineGraphSeries<DataPoint> Pulse = new LineGraphSeries<>(new DataPoint[0]);
        Pulse.setTitle("Pulse");
        Pulse.setDrawDataPoints(true);
        Pulse.setColor(Color.argb(255,0,255,0));
        Pulse.setThickness(4);

        /**
         * Tap listeners for graph series, showing the tapped value
         */
        Systolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(week.this, "Systolic: "+(int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Diastolic.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(week.this, "Diastolic: "+(int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Pulse.setOnDataPointTapListener(new OnDataPointTapListener() {
            @Override
            public void onTap(Series series, DataPointInterface dataPoint) {
                Toast.makeText(week.this, "Pulse: "+(int) dataPoint.getY(), Toast.LENGTH_SHORT).show();
            }
        });
        Date day = null;
        // The starting value 1 is never plotted. It is overwritten on each successful parse, and a
        // failed parse skips the record.
        int coord = 1;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        for (BloodPressure bp : Bplogs) {
            // display all data in log
            String log = "Id: "+bp.GetDateTime()+" ,Heartrate: " + bp.GetHeartrate() + " ,Systolic: " + bp.GetSystolic()+ "Diastolic: " + bp.Getdiastolic() + "Date Time:" + bp.GetDateTime();
            Log.d("Blood Pressure: ", log);
            try {
                day = sdf.parse(bp.GetDateTime());
                // Minutes since midnight: getHours returns 0 to 23 even though the pattern uses hh
                // and aa. So "02:30 PM" gives 14*60+30 = 870, "12:05 AM" gives 5, and the largest
                // value is 1439.
                coord =  day.getMinutes() + (60*day.getHours());
            } catch (ParseException e) {
                // A record whose date does not parse is skipped.
                e.printStackTrace();
                continue;
            }
            // Only today's records are plotted, each with its own raw values rather than an
            // average, so two readings taken in the same minute share one x.
            if(isDateInCurrentDay(day))
            {
                if(!bp.GetHeartrate().equals("")) {
                    // The heart rate string is parsed directly; the empty check above keeps an
                    // empty string from reaching parseDouble.
                    DataPoint PulseData = new DataPoint(coord, Double.parseDouble(bp.GetHeartrate()));
                    Pulse.appendData(PulseData, true,100);
                }

                DataPoint SystolicData = new DataPoint(coord, Double.parseDouble(bp.GetSystolic()));
                Systolic.appendData(SystolicData, true, 100);

                DataPoint DiastolicData = new DataPoint(coord, Double.parseDouble(bp.Getdiastolic()));
                Diastolic.appendData(DiastolicData, true, 100);
            }
        }
        // Same add order as the other graphs, so the legends list the series identically across
        // all three views.
        graph.addSeries(Pulse);
        graph.addSeries(Systolic);
        graph.addSeries(Diastolic);

    }



    /**
     * Method to check if date passed to it is in the same day of the year, day of the week and the year as the current day and current year.
     * @param date
     * @return boolean
     */
    public static boolean isDateInCurrentDay(Date date) {
        // Both calendars come from Calendar.getInstance, so "today" follows the device's default
        // time zone, and the target date is read in that zone too.
        Calendar currentCalendar = Calendar.getInstance();
        int dayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int day = currentCalendar.get(Calendar.DAY_OF_WEEK);
        int year = currentCalendar.get(Calendar.YEAR);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        int targetDayOfYear = targetCalendar.get(Calendar.DAY_OF_YEAR);
        int targetYear = targetCalendar.get(Calendar.YEAR);
        int targetDay = targetCalendar.get(Calendar.DAY_OF_WEEK);
        // Matching day of year and year pins down one calendar day, so a date at any time of that
        // day passes.
        return dayOfYear == targetDayOfYear && year == targetYear && day == targetDay;
    }
    /**
     * True when the date falls in the same month of the same year as now. Comparing MONTH alone
     * would also match that month in other years, which the YEAR check rules out.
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
     * True for any date in the current calendar year, read in the default time zone; the year
     * graph needs nothing narrower because its x is the month.
     */
    public static boolean isDateInCurrentYear(Date date) {
        Calendar currentCalendar = Calendar.getInstance();
        int year = currentCalendar.get(Calendar.YEAR);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        int targetYear = targetCalendar.get(Calendar.YEAR);
        return  year == targetYear;
    }

}
