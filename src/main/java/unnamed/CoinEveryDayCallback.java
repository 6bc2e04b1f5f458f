/*
 * Turns the daily-earnings reply into counters and a chart on GetCoinEveryDayActivity. On a
 * resultCode of "0" it stores the earnings start date and animates the month, total and today
 * counters. It then builds a list of chart days that ends today, covers at most 30 days and runs
 * from that start date. Each day is paired with the server's count for that day, or with "0", and
 * the aligned list goes to refreshChart.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GetCoinEveryDayActivity;
import com.jx.cmcc.ict.ibelieve.model.CoinEveryDayModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinEveryDayCallback implements StringTripleListener {
    final GetCoinEveryDayActivity activity;

    public CoinEveryDayCallback(GetCoinEveryDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String info, String tag, String extra) {
        try {
            if (!"".equals(info)) {
                JSONObject resultJson = new JSONObject(info);
                String code = resultJson.getString("resultCode");

                // The success path is chosen by resultCode inside the JSON, not by the tag
                // argument.
                if (code.equals("0")) { // success
                    /* store the earnings start date returned by the server */
                    GetCoinEveryDayActivity.setSelectedDate(activity, resultJson.getString("earningsStartDate"));
                    // Each amount is parsed as a double, formatted through the activity's
                    // DecimalFormat and parsed back to a float for the counter. A failure here
                    // leaves through the outer catch and skips the chart entirely.
                    GetCoinEveryDayActivity.getEarnedView(activity)
                            .withNumber(Float.parseFloat(GetCoinEveryDayActivity.getDecimalFormat(activity).format(Double.parseDouble(resultJson.getString("currentMonthEarnings"))))).start();
                    GetCoinEveryDayActivity.getTotalView(activity)
                            .withNumber(Float.parseFloat(GetCoinEveryDayActivity.getDecimalFormat(activity).format(Double.parseDouble(resultJson.getString("totalEarnings"))))).start();

                    // Today's earnings have their own catch, so a missing or bad value only skips
                    // that counter, and the chart is still built.
                    try {
                        GetCoinEveryDayActivity.getCoinView(activity)
                                .withNumber(Float.parseFloat(GetCoinEveryDayActivity.getDecimalFormat(activity).format(Double.parseDouble(resultJson.getString("todayEarnings"))))).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONArray jsonArray = resultJson.getJSONArray("itemList");
                    if (jsonArray.length() != 0) {
                        /* calculate number of days to be displayed, dates, and day labels for chart */
                        int totalDays = (int) TimeUtil.daysSince(GetCoinEveryDayActivity.getSelectedDate(activity));
                        // The day count comes from the stored start date and is capped at 30. A
                        // start date 45 days ago gives 30 chart days. A count of 0 or less leaves
                        // every loop empty, so refreshChart receives an empty list.
                        if (totalDays > 30) totalDays = 30;

                        List<String> dates = new ArrayList<>();
                        // Counting i down yields dates from oldest to today. For example,
                        // totalDays 3 gives 2 days ago, yesterday, then today.
                        for (int i = totalDays - 1; i >= 0; i--) {
                            String date = TimeUtil.dateDaysAgo(i);
                            // The shortened form drops the first five characters. Server dates are
                            // cut the same way below, so both sides compare on equal terms.
                            GetCoinEveryDayActivity.getDates(activity).add(date.substring(5, date.length()));
                            dates.add(date);
                        }

                        // The shortened dates are copied into an array used for matching by index,
                        // and a day label is built from each full date in the same order.
                        String[] datesStr = new String[totalDays];
                        for (int dateNo = 0; dateNo < GetCoinEveryDayActivity.getDates(activity).size(); dateNo++) {
                            datesStr[dateNo] = GetCoinEveryDayActivity.getDates(activity).get(dateNo);
                            GetCoinEveryDayActivity.getDayLabels(activity).add(TimeUtil.toDayLabel(dates.get(dateNo)));
                        }

                        /* parse daily earnings data from server */
                        List<CoinEveryDayModel> coinEveryDayModel1s = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            CoinEveryDayModel model = new CoinEveryDayModel();
                            // The count is kept as the raw string from the server.
                            model.date = json.getString("date").substring(5, json.getString("date").length());
                            model.getNum = json.getString("count");
                            coinEveryDayModel1s.add(model);
                        }

                        /* map server data to chart x-axis position */
                        List<CoinEveryDayModel> coinEveryDayModel2s = new ArrayList<>();
                        // For each chart day, the parsed server items are searched in order. Only
                        // the first item whose shortened date contains that day is appended, so
                        // each day adds at most one entry.
                        for (int dateNo = 0; dateNo < datesStr.length; dateNo++) {
                            for (int jsonNo = 0; jsonNo < coinEveryDayModel1s.size(); jsonNo++) {
                                CoinEveryDayModel model = coinEveryDayModel1s.get(jsonNo);
                                if (model.date.contains(datesStr[dateNo])) {
                                    CoinEveryDayModel newModel = coinEveryDayModel1s.get(jsonNo);
                                    coinEveryDayModel2s.add(newModel);
                                    break;
                                }
                            }
                            // Index dateNo exists only if this day was matched, since earlier days
                            // each added exactly one entry. Otherwise get throws and the catch
                            // appends a zero-count placeholder, keeping one entry per day in
                            // order. Example: days [05-01, 05-02] with data only for 05-02: day 0
                            // has no match, get(0) throws and appends ("05-01","0"); day 1 matches
                            // and get(1) succeeds.
                            try {
                                if (coinEveryDayModel2s.get(dateNo).date == null) {
                                    CoinEveryDayModel model = new CoinEveryDayModel();
                                    model.date = datesStr[dateNo];
                                    model.getNum = "0";
                                    coinEveryDayModel2s.add(model);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CoinEveryDayModel model = new CoinEveryDayModel();
                                model.date = datesStr[dateNo];
                                model.getNum = "0";
                                coinEveryDayModel2s.add(model);
                            }
                        }

                        // The chart receives the day-aligned list and the same day count used to
                        // build it.
                        GetCoinEveryDayActivity.refreshChart(activity, coinEveryDayModel2s, totalDays);
                    }

                } else if ("1".equals(tag)) {
                    // This is reached only when resultCode is not "0". Logging out then depends on
                    // the tag argument.
                    new AppUtils(activity).logoutToLogin();
                } else if ("2".equals(tag)) {
                    new AppUtils(activity).logoutToLogin();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
