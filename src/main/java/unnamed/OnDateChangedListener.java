package unnamed;

/**
 * A callback interface that can be used to be notified of DatePicker
 * date changes.
 * 
 */
public interface OnDateChangedListener {

    /**
     * The selected date has changed.
     * 
     * @param oldDay the previously selected day of the month
     * @param oldMonth the previously selected month
     * @param oldYear the previously selected year
     * @param newDay the newly selected day of the month
     * @param newMonth the newly selected month
     * @param newYear the newly selected year
     */
    void onDateChanged(int oldDay, int oldMonth,int oldYear, int newDay
    		, int newMonth, int newYear);
    
}
