/*
 * Holds one day's forecast records, identified by the day of month of its date in the default time
 * zone; AQIForeCast creates one per new day and appends records to it as they are parsed.
 */
package com.weather.airquality.models.aqi.forecast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ForecastDay {
    private Date date;
    /**
     * Null until the first addRecord or setRecords call, so getRecords can return null.
     */
    private List<ForecastRecord> records;

    public ForecastDay(Date date) {
        this.date = date;
    }

    static public int getDayOfMonthFromDate(Date date) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void addRecord(ForecastRecord record) {
        if(records == null) {
            records = new ArrayList<ForecastRecord>();
        }
        records.add(record);
    }

    public Date getDate() {
        return date;
    }

    /**
     * Same computation as getDayOfMonthFromDate applied to this day's date; findForeCastDay
     * matches against it.
     */
    public int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public List<ForecastRecord> getRecords() {
        return records;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setRecords(List<ForecastRecord> records) {
        this.records = records;
    }
}
