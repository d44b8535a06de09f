package com.SelriLin.BloodSugarTrackerDiary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Form for one reading: MG/DL and Mmol/L are required, the pulse may stay empty. Save stores it
 * through DatabaseHandler.addBP, dated now in the pattern the rest of the app reads.
 */
public class Adddata extends AppCompatActivity {
    EditText Mgdl,Mmol,Pulse;
    Button Save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddata);
        Mgdl=findViewById(R.id.mgdl);
        Mmol=findViewById(R.id.mmol);
        Pulse=findViewById(R.id.pulse);
        Save=findViewById(R.id.save);
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mgdl=Mgdl.getText().toString().trim();
                String mmol=Mmol.getText().toString().trim();
                if (mgdl.equals("")||mmol.equals("")){
                    Toast.makeText(Adddata.this, "Enter MG/DL and Mmol/L", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same pattern as Simulated's saved readings, e.g. "05/03/2024 02:30 PM".
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
                DatabaseHandler db = new DatabaseHandler(Adddata.this);
                db.addBP(new BloodPressure(Pulse.getText().toString().trim(), mgdl, mmol, df.format(new Date())));
                Toast.makeText(Adddata.this, "Record Added", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
