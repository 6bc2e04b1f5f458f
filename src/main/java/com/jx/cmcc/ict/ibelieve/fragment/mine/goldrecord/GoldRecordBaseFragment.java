/*
 * Holds the year and zero-based month shared by the record pages and turns them into the month
 * string their requests send. Subclasses override refreshList and set isAlreadyLoad when a reply
 * arrives.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord;

import android.support.v4.app.Fragment;

import java.util.Calendar;

public class GoldRecordBaseFragment extends Fragment {
    private int currentYear; //当前年

    private int currentMonthIndex; //当前月 0~11

    protected String month = ""; //选中年月 yyyy-MM

    protected boolean isAlreadyLoad;

    public GoldRecordBaseFragment() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        currentMonthIndex = Calendar.getInstance().get(Calendar.MONTH);
    }

    public void setCurrentMonth() {
        // Months one to nine get a leading zero: index 8 gives the suffix -09, and index 10 gives
        // -11.
        if(currentMonthIndex < 9) {
            month = currentYear+"-0"+(currentMonthIndex+1);
        } else {
            month = currentYear+"-"+(currentMonthIndex+1);
        }
    }

    /**
     * m is zero-based. The values are stored, so a later setCurrentMonth keeps this choice instead
     * of going back to the current month.
     */
    public  void resetMonth(int y, int m) {
        currentYear = y;
        currentMonthIndex = m;

        if(currentMonthIndex < 9) {
            month = currentYear+"-0"+(currentMonthIndex+1);
        } else {
            month = currentYear+"-"+(currentMonthIndex+1);
        }
    }

    public int getYear() {
        return currentYear;
    }

    public int getMonthOfYear() {
        return currentMonthIndex;
    }

    public void refreshList() {}
}
