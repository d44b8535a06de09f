package com.SelriLin.BloodSugarTrackerDiary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

/**
 * Records screen: every stored reading as a history card, in the order the database returns them.
 */
public class Listdata extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listdata);
        listView=findViewById(R.id.list);
        listView.setAdapter(new CustomListAdapter(this, new DatabaseHandler(this).GetAllBpLogs()));
    }
}
