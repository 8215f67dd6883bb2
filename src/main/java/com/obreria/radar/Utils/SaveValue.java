/*
 * Stores a fixed set of settings in one private SharedPreferences file, each with a typed getter
 * and setter. The settings cover warning and alarm switches, a warning limit, cached weather
 * values, a past location and destination, and a camera speed limit. Every setter writes through
 * the single editor made in the constructor and calls commit, so it blocks until the value is
 * written. Getters return a fixed default for a key that was never written.
 */
package com.obreria.radar.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveValue {
    /**
     * Created once and reused by every setter, so instances share no editor but all writes from
     * one instance go through this object.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferences pref;
    private static final String KEY_WARNING="warningOnOff";
    private static final String KEY_WARNING_LIMIT="warningLimit";
    private static final String KEY_ALARM="alarmKey";
    private static final String KEY_STOP_BUY_USER="stopBytheUser";
    private final String  CITY="city";
    private final String  COUNTRY="country";
    private final String  HUMIDITY="humidity";
    private final String  PRESSURE="pressure";
    private  String  TEMP="temp",SUN_RISE="sunrise",SUN_SET="sunset",ID="ID",DEC="decription";
    /**
     * Default for most string getters when the key is absent; getPastDestation returns an empty
     * string instead.
     */
    private String NOT_FOUND="---";
    public SaveValue(Context context) {
        // Each instance opens the same named file, so separate SaveValue objects read and write
        // the same stored values.
        pref= context.getSharedPreferences("SpeedoMeterPro",Context.MODE_PRIVATE);
        editor=pref.edit();
    }

    public void setWarning(boolean value){
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.putBoolean(KEY_WARNING,value).commit();
    }

    public boolean getWarning(){
        return pref.getBoolean(KEY_WARNING,false);
    }
    public void setWarningLimit(int value){

        editor.putInt(KEY_WARNING_LIMIT,value).commit();
    }
    public int getWarningLimit(){
        // Returns 100 until setWarningLimit has stored a value.
        return pref.getInt(KEY_WARNING_LIMIT,100);
    }
    public void SetAlarmOn(boolean value){

        editor.putBoolean(KEY_ALARM,value).commit();
    }
    public boolean getAlarmOn(){
        return pref.getBoolean(KEY_ALARM,false);
    }

    public void setStopByUser(boolean value){

        editor.putBoolean(KEY_STOP_BUY_USER,value).commit();
    }
    public boolean getStopByUser(){
        return pref.getBoolean(KEY_STOP_BUY_USER,false);
    }
    public String getCITY() {

        return pref.getString(CITY,NOT_FOUND);
    }

    public void setCITY(String value) {

        editor.putString(CITY, value).commit();
    }

    public String getCOUNTRY() {
        return pref.getString(COUNTRY,NOT_FOUND);

    }
    public void setCOUNTRY(String value) {

        editor.putString(COUNTRY, value).commit();
    }
    public String getHUMIDITY() {

        return pref.getString(HUMIDITY,NOT_FOUND);
    }

    public void setHUMIDITY(String value) {

        editor.putString(HUMIDITY, value).commit();
    }
    public String getPRESSURE() {

        return pref.getString(PRESSURE,NOT_FOUND);
    }

    public void setPRESSURE(String value) {

        editor.putString(PRESSURE, value).commit();
    }
    public String getTEMP() {

        return pref.getString(TEMP,NOT_FOUND);
    }

    public void setTEMP(String value) {

        editor.putString(TEMP, value).commit();
    }
    /**
     * Held as a long, so a caller stores whatever numeric form it uses for the time; 0 comes back
     * when nothing was saved.
     */
    public long getSUN_RISE() {

        return pref.getLong(SUN_RISE,0);
    }

    public void setSUN_RISE(long value) {

        editor.putLong(SUN_RISE, value).commit();
    }

    public long getSUN_SET() {

        return pref.getLong(SUN_SET,0);
    }

    public void setSUN_SET(long value) {

        editor.putLong(SUN_SET, value).commit();
    }
    public int getID() {

        // Returns 0 until setID has stored a value.
        return pref.getInt(ID,0);
    }

    public void setID(int value) {

        editor.putInt(ID, value).commit();
    }

    public String getDEC() {

        return pref.getString(DEC,NOT_FOUND);
    }

    public void setDEC(String value) {

        editor.putString(DEC, value).commit();
    }

    private String TIME="time";
    public void setTIME(String value) {

        editor.putString(TIME, value).commit();
    }
    public String getTIME() {

        return pref.getString(TIME,NOT_FOUND);
    }
    private final String PASTLATITUDE="pastLatitude";
    /**
     * Stored as a long, and getPastLatitude returns 0 when nothing was saved.
     */
    public void setPASTLATITUDE(long value) {

        editor.putLong(PASTLATITUDE, value).commit();
    }
    public long getPastLatitude() {

        return pref.getLong(PASTLATITUDE,0);
    }

    private final String PASTLONGITUDE="pastLongitude";
    /**
     * Stored as a long, and getPastLongitude returns 0 when nothing was saved.
     */
    public void setPASTLONGITUDE(long value) {

        editor.putLong(PASTLONGITUDE, value).commit();
    }
    public long getPastLongitude() {

        return pref.getLong(PASTLONGITUDE,0);
    }
    private final String PASTDESTATION="pastDestation";
    public void setPASTDESTATION(String value) {

        editor.putString(PASTDESTATION, value).commit();
    }
    public String getPastDestation() {

        // Returns an empty string, not NOT_FOUND, when no destination was saved.
        return pref.getString(PASTDESTATION,"");
    }
    private final String CAMERASPEEDLIMIT="cameraspeedlimit";
    public void setCAMERASPEEDLIMIT(int value) {

        editor.putInt(CAMERASPEEDLIMIT, value).commit();
    }
    public int getCAMERASPEEDLIMIT() {

        // Returns -1 when no limit has been saved, so a stored 0 can be told apart from an absent
        // value.
        return pref.getInt(CAMERASPEEDLIMIT,-1);
    }

    /**
     * Held only in this field and never written to preferences, so it does not outlive this
     * instance; no getter reads it.
     */
    private boolean notification;
    public void setNotification(boolean value) {

      this.notification=value;
    }

}
