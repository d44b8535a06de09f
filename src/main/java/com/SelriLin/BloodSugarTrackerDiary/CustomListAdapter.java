/*
 * Turns a list of BloodPressure entries into history rows for a list view. Each row is inflated
 * from historycard, the stored date-time is split into a date line and a time line, and the
 * readings get unit labels, with "-" for an empty heart rate. The adapter keeps the caller's list
 * itself, so getCount and getView see its current contents.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<BloodPressure> bpLogs;
    /**
     * Stores the given list reference, not a copy.
     */
    public CustomListAdapter(Activity activity, List<BloodPressure> BpLog) {
        this.activity = activity;
        this.bpLogs = BpLog;
    }
    @Override
    public int getCount() {
        return bpLogs.size();
    }
    @Override
    public Object getItem(int location) {
        return bpLogs.get(location);
    }
    @Override
    public long getItemId(int position) {
        // Row position doubles as the item id; it is not the database id.
        return position;
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call; convertView is not reused.
        View itemRow = inflater.inflate(R.layout.historycard, null);

        TextView Date = itemRow.findViewById(R.id.date);
        TextView Time = itemRow.findViewById(R.id.time);
        TextView sys = itemRow.findViewById(R.id.sys);
        TextView dia = itemRow.findViewById(R.id.dia);
        TextView pul = itemRow.findViewById(R.id.pul);

        BloodPressure bp= bpLogs.get(position);


        double Systolic,Diastolic;
        Systolic=Double.parseDouble(bp.GetSystolic());
        Diastolic=Double.parseDouble(bp.Getdiastolic());



        SimpleDateFormat sdf =new SimpleDateFormat("dd/MM/yyyy");
        String SQLFormat ="dd/MM/yyyy hh:mm aa";
        // Parses the stored text, day/month/year then 12-hour time and AM/PM marker, and reformats
        // it into the separate date and time views.
        SimpleDateFormat sdforg = new SimpleDateFormat(SQLFormat);
        SimpleDateFormat sdfTime =new SimpleDateFormat("hh:mm aa");
        Date dated= null;
        try {
            dated = sdforg.parse(bp.GetDateTime());
            Date.setText(sdf.format(dated));
            Time.setText(sdfTime.format(dated));
        } catch (ParseException e) {
            // Date text that does not parse is shown as stored.
            e.printStackTrace();
            // The time view is left unset in this case.
            Date.setText(bp.GetDateTime());
        }
        sys.setText(bp.GetSystolic()+" MG/DL");
        dia.setText(bp.Getdiastolic()+" Mmol/L");
        // An empty heart rate shows "-" rather than a bare unit label.
        if (bp.GetHeartrate().equals("")){
            pul.setText("-");
        }else{
        pul.setText(bp.GetHeartrate()+" BPM");}

        return itemRow;
    }
}
