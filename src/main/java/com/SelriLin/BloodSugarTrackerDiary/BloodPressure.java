/*
 * Holds one blood reading: a database id and four text fields for heart rate, systolic, diastolic
 * and date-time. DatabaseHandler maps it to and from its table, and CustomListAdapter and the
 * averaging methods parse the text fields as numbers, with an empty heart rate meaning none was
 * entered.
 */
package com.SelriLin.BloodSugarTrackerDiary;

public class BloodPressure {
    int Id;
    String Heartrate;
    String systolic;
    String diastolic;
    /**
     * Expected as "dd/MM/yyyy hh:mm aa", the pattern the adapter and the averaging methods parse.
     */
    String DateTime;

    /**
     * Used by GetAllBpLogs, which fills every field through the setters.
     */
    public BloodPressure(){
        //need empty constructor
    }

    public BloodPressure(int id, String heartrate, String systolic, String diastolic, String datetime){
        this.Id=id;
        this.Heartrate=heartrate;
        this.systolic=systolic;
        this.diastolic=diastolic;
        this.DateTime=datetime;
    }

    /**
     * Leaves Id at 0; used for new entries, whose id SQLite assigns on insert, and for computed
     * averages.
     */
    public BloodPressure(String heartrate, String systolic, String diastolic, String datetime){
        this.Heartrate=heartrate;
        this.systolic=systolic;
        this.diastolic=diastolic;
        this.DateTime=datetime;
    }
    public int GetId(){
        return this.Id;
    }
    public void SetId(int id){
        this.Id=id;
    }

    public String GetHeartrate(){
        return this.Heartrate;
    }
    public void SetHeartrate(String heartrate){
        this.Heartrate=heartrate;
    }
    public String GetSystolic(){
        return this.systolic;
    }
    public void SetSystolic(String systolic){
        this.systolic=systolic;
    }
    public String Getdiastolic(){
        return this.diastolic;
    }
    public void Setdiastolic(String diastolic){
        this.diastolic=diastolic;
    }
    public String GetDateTime(){
        return this.DateTime;
    }
    public void SetDateTime(String Datetime){
        this.DateTime=Datetime;
    }
}
