/*
 * Draws a six-month earnings-versus-spendings chart in a WebView for the accounts passed in the
 * starting intent. onCreate reads the settings and builds the views, and bindViews walks six month
 * slots through changeMonth, which starts two cursor loaders per slot, each filtered to that
 * month's time window. Each onLoadFinished stores the first value of its cursor in the slot's map.
 * Once twelve results have arrived, loadWebView turns the six slots into array literals, fills the
 * placeholders of an HTML asset and loads it. The four chart buttons only change chartType and
 * call loadWebView again on the data already held, and setOnClickListener keeps exactly one of
 * them marked as selected.
 */
package com.cysarex.ui.balance;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own loader callback, so each loader id has to encode both the query kind and
 * the month slot; changeMonth builds the ids and onLoadFinished splits them.
 */
@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class ChartBalanceActivity extends PincodeProtectedActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {
    // Bundle key under which changeMonth stores the filter string and onCreateLoader reads it
    // back.
    private static final String WHERE_VALUE = "where";

    // Shows the chart page built by loadWebView.
    private WebView webView;

    // Query kinds are the hundreds digit of a loader id, so slot 3 gives id 103 for earnings and
    // 203 for spendings; slots must stay below 100 for the kind to be recovered by dividing by
    // 100.
    private static final int QUERY_EARNINGS = 1;
    private static final int QUERY_SPENDINGS = 2;
    // Number of loader results expected per round: six month slots times two queries.
    private static final int QUERY_NUMBER = 12;

    // Chart modes; the line modes must stay consecutive from 2 to 4 because loadWebView picks the
    // line template with a range check.
    private static final int CHART_BAR = 1;
    private static final int CHART_LINE_TOTAL = 2;
    private static final int CHART_LINE_INCOME = 3;
    private static final int CHART_LINE_EXPENSE = 4;

    // Count of loader results received in the current round, reset to zero once it reaches
    // QUERY_NUMBER.
    private int queryResult;
    // Summary panel holding the average, shown only while the bar chart is displayed.
    private LinearLayout layoutInfo;
    private TextView total;

    // Selected chart mode, one of the CHART_ constants, read by loadWebView and by onPageFinished.
    private int chartType;
    // Day of the month used in the x-axis labels, kept in the range 1 to 30 by bindValues.
    private int startOfMonth;
    // Account ids from the intent; changeMonth starts its loaders only when this holds at least
    // one id.
    private long[] mAccountSelectedId;

    private Button btnBarChart;
    private Button btnLineChartTotal;
    private Button btnLineChartIncome;
    private Button btnLineChartExpense;

    // Moving month cursor shared by bindViews and changeMonth; each changeMonth call leaves it on
    // the first day of the slot it just handled.
    private Calendar currentMonth;
    // For each slot index 0 to 5, a map whose key 0 holds the earnings sum and key 1 the spendings
    // sum as strings, filled by onLoadFinished and read by loadWebView.
    private HashMap<Integer, HashMap<Integer, String>> hashMap;
    // For each slot, the raw cursor values, appended in whatever order the two loaders finish.
    private ArrayList<ArrayList<String>> list;

    // Loading dialog opened by each loadWebView call and closed when the page finishes loading.
    private ProgressDialog mProgressDialog;

    // bindValues must run before bindViews, because changeMonth, which bindViews calls, reads the
    // account ids that bindValues stores.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getGDActionBar().setType(ActionBar.Type.Normal);
        getGDActionBar().setTitle(getString(R.string.pilote));

        bindValues();
        bindViews();

        ((ImageButton) getGDActionBar().getChildAt(0))
                .setImageResource(R.drawable.gd_action_bar_home);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public int createLayout() {
        return R.layout.chart_balance;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Calls loadBanner on each resume; the chart itself is not reloaded here.
    public void onResume() {
        super.onResume();

        loadBanner();
    }

    /**
     * Read the start-of-month setting and the selected accounts from the intent
     */
    private void bindValues() {
        SharedPreferences settings = getSharedPreferences("CysarexPrefs", 4);
        startOfMonth = settings.getInt("startOfMonth", 1);
        // Out-of-range values fall back to 1, so 0 and 31 both become 1, and 30 is the largest day
        // kept.
        startOfMonth = (startOfMonth > 0 && startOfMonth < 31) ? startOfMonth
                : 1;

        // The bar chart is the default, which matches the bar button being marked as selected in
        // bindViews.
        chartType = CHART_BAR;
        queryResult = 0;

        mAccountSelectedId = this.getIntent().getLongArrayExtra(
                "Account id selected");
    }

    /**
     * Set up the UI
     */
    private void bindViews() {

        layoutInfo = (LinearLayout) findViewById(R.id.info);
        TextView savings = (TextView) findViewById(R.id.savings);
        TextView average = (TextView) findViewById(R.id.average);
        total = (TextView) findViewById(R.id.total);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",
                savings);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf",
                average);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", total);

        btnBarChart = (Button) findViewById(R.id.chart_bar);
        btnLineChartTotal = (Button) findViewById(R.id.chart_line_total);
        btnLineChartIncome = (Button) findViewById(R.id.chart_line_income);
        btnLineChartExpense = (Button) findViewById(R.id.chart_line_expense);

        FontsTools.applyFont(this,
                "fonts/HelveticaNeueLTS_66_medium_italic.otf", btnBarChart);
        FontsTools.applyFont(this,
                "fonts/HelveticaNeueLTS_66_medium_italic.otf", btnLineChartTotal);
        FontsTools.applyFont(this,
                "fonts/HelveticaNeueLTS_66_medium_italic.otf", btnLineChartIncome);
        FontsTools.applyFont(this,
                "fonts/HelveticaNeueLTS_66_medium_italic.otf", btnLineChartExpense);

        // Two sections follow: first the shared page listener, then one listener per chart button.
        webView = (WebView) findViewById(R.id.chart);

        // Runs after each chart page loaded by loadWebView: it shows the summary only in bar mode
        // and closes the loading dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (chartType == ChartBalanceActivity.CHART_BAR)
                    layoutInfo.setVisibility(View.VISIBLE);
                else
                    layoutInfo.setVisibility(View.GONE);
                
                // Any failure while closing the dialog is ignored, so the visibility change above
                // still takes effect.
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        // Each chart button stores its mode, redraws from the data already loaded without running
        // the queries again, then marks itself as selected.
        btnBarChart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chartType = CHART_BAR;
                loadWebView();
                setOnClickListener(btnBarChart);
            }
        });
        // The bar button starts selected and unclickable because chartType begins as CHART_BAR.
        btnBarChart
                .setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_empty_on));
        btnBarChart.setClickable(false);

        btnLineChartTotal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chartType = CHART_LINE_TOTAL;
                loadWebView();
                setOnClickListener(btnLineChartTotal);
            }
        });

        btnLineChartIncome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chartType = CHART_LINE_INCOME;
                loadWebView();
                setOnClickListener(btnLineChartIncome);
            }
        });

        btnLineChartExpense.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chartType = CHART_LINE_EXPENSE;
                loadWebView();
                setOnClickListener(btnLineChartExpense);
            }
        });
        
        // Tapping the summary panel switches to the total line chart and marks that button as
        // selected.
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chartType = CHART_LINE_TOTAL;
                loadWebView();
                setOnClickListener(btnLineChartTotal);
            }
        });

        // These containers must exist before the loop below, because changeMonth adds one entry
        // per slot to each.
        hashMap = new HashMap<Integer, HashMap<Integer, String>>();

        currentMonth = Calendar.getInstance();
        // Starts six months back because changeMonth first advances one month, so slots 0 to 5 run
        // from five months ago to the current month; in March, slot 0 is October and slot 5 is
        // March.
        currentMonth.add(Calendar.MONTH, - 6);
        
        list = new ArrayList<ArrayList<String>>();
        // Slots are created in order so that the index passed as next matches each slot's position
        // in list.
        for (int i = 0; i < 6; i++)
        {
            changeMonth(i);
        }
    }

    /**
     * Move the current month to the next one and start loaders to query data
     * 
     * @param next
     *            index of the month slot being filled
     */
    private void changeMonth(int next) {
        // Moves to the next month and resets the date to its first day at midnight, which gives
        // this slot's start boundary.
        currentMonth.add(Calendar.MONTH, 1);
        currentMonth.set(currentMonth.get(Calendar.YEAR),
                currentMonth.get(Calendar.MONTH), 1, 0, 0, 0);
        
        list.add(new ArrayList<String>());
        hashMap.put(next, new HashMap<Integer, String>());

        // Takes four boundaries in seconds: the starts of the previous month, this month, the next
        // month and the one after. The steps -1, +1, +1, +1 and -2 add up to zero, so the cursor
        // ends on this slot's first day, ready for the next call.
        currentMonth.add(Calendar.MONTH, -1);
        long monthM1 = currentMonth.getTimeInMillis() / 1000;
        currentMonth.add(Calendar.MONTH, 1);
        long month0 = currentMonth.getTimeInMillis() / 1000;
        currentMonth.add(Calendar.MONTH, 1);
        long month1 = currentMonth.getTimeInMillis() / 1000;
        currentMonth.add(Calendar.MONTH, 1);
        long month2 = currentMonth.getTimeInMillis() / 1000;
        currentMonth.add(Calendar.MONTH, -2);

        // transfert internes sont masqués?
        String internalTransfert = "";
        SharedPreferences settings = getSharedPreferences("CysarexPrefs", 4);
        // The exclusion is on unless the setting is false; when on, rows whose tci equals either
        // of the two fixed values are left out of both sums.
        if (settings.getBoolean("hideInternalTranferts", true))
            internalTransfert = " AND " + "tci"
                    + " <> " + 326 + " AND "
                    + "tci" + " <> "
                    + 282;

        // On vérifie si un compte est sélectionné
        String whereAccount = "";
        // When no account is given, no loader starts for this slot, so onLoadFinished never
        // reaches twelve results and no chart is drawn.
        if (mAccountSelectedId.length > 0) {
            // Builds a comma-separated id list, so ids 4 and 9 give " AND tai IN (4, 9) ".
            whereAccount += " AND " + "tai" + " IN (";

            for (int i = 0; i < mAccountSelectedId.length; i++) {
                if (i > 0)
                    whereAccount += ", ";

                whereAccount += mAccountSelectedId[i];
            }

            whereAccount += ") ";

            String[] selectionArgsEarnings = new String[1];
            // Matches this month's rows whose tm is 0, plus rows from the previous month whose tm
            // is 1 and rows from the next month whose tm is -1, so tm moves a row's month by one
            // in either direction.
            selectionArgsEarnings[0] = " ((" + "tt"
                    + " >= " + month0 + " AND "
                    + "tt" + " < " + month1
                    + " AND " + "tm" + " = 0) ";
            selectionArgsEarnings[0] += " OR ("
                    + "tt" + " >= " + monthM1
                    + " AND " + "tt" + " < " + month0
                    + " AND " + "tm" + " = 1) ";
            selectionArgsEarnings[0] += " OR ("
                    + "tt" + " >= " + month1
                    + " AND " + "tt" + " < " + month2
                    + " AND " + "tm" + " = -1)) ";
            // Earnings keep only rows whose tc is 'c'.
            selectionArgsEarnings[0] += " AND "
                    + "tc" + " = 'c'";
            selectionArgsEarnings[0] += internalTransfert;
            selectionArgsEarnings[0] += whereAccount;

            Bundle bundle = new Bundle();
            bundle.putStringArray(ChartBalanceActivity.WHERE_VALUE,
                    selectionArgsEarnings);

            // Loader id for this slot's earnings, for example 100 for slot 0.
            Loader<Cursor> loader = getSupportLoaderManager().getLoader(
                    next + (ChartBalanceActivity.QUERY_EARNINGS * 100));

            // restartLoader is used when the loader already exists because initLoader would keep
            // the old loader and ignore the new bundle.
            if (loader != null) {
                getSupportLoaderManager().restartLoader(
                        next + (ChartBalanceActivity.QUERY_EARNINGS * 100),
                        bundle, this);
            } else {
                getSupportLoaderManager().initLoader(
                        next + (ChartBalanceActivity.QUERY_EARNINGS * 100),
                        bundle, this);
            }

            // Same time window and filters as the earnings query; only the tc value differs.
            String[] selectionArgsUncategorized = new String[1];
            selectionArgsUncategorized[0] = " ((" + "tt"
                    + " >= " + month0 + " AND "
                    + "tt" + " < " + month1
                    + " AND " + "tm" + " = 0) ";
            selectionArgsUncategorized[0] += " OR ("
                    + "tt" + " >= " + monthM1
                    + " AND " + "tt" + " < " + month0
                    + " AND " + "tm" + " = 1) ";
            selectionArgsUncategorized[0] += " OR ("
                    + "tt" + " >= " + month1
                    + " AND " + "tt" + " < " + month2
                    + " AND " + "tm" + " = -1)) ";
            // Spendings keep only rows whose tc is 'd'.
            selectionArgsUncategorized[0] += " AND "
                    + "tc" + " = 'd'";
            selectionArgsUncategorized[0] += internalTransfert;
            selectionArgsUncategorized[0] += whereAccount;

            Bundle bundle2 = new Bundle();
            bundle2.putStringArray(ChartBalanceActivity.WHERE_VALUE,
                    selectionArgsUncategorized);

            // Loader id for this slot's spendings, for example 205 for slot 5.
            Loader<Cursor> loader2 = getSupportLoaderManager().getLoader(
                    next + (ChartBalanceActivity.QUERY_SPENDINGS * 100));

            if (loader2 != null) {
                getSupportLoaderManager().restartLoader(
                        next + (ChartBalanceActivity.QUERY_SPENDINGS * 100),
                        bundle2, this);
            } else {
                getSupportLoaderManager().initLoader(
                        next + (ChartBalanceActivity.QUERY_SPENDINGS * 100),
                        bundle2, this);
            }
        }
    }

    /**
     * Build the chart data from the loaded sums and render the selected chart
     */
    public void loadWebView() {

        try {
            // The dialog is cancelable and is opened before the page is built; onPageFinished in
            // the WebViewClient dismisses it.
            mProgressDialog = ProgressDialog.show(ChartBalanceActivity.this,
                    "", getResources().getText(R.string.chargement),
                    true, true);

            // The chart templates need JavaScript to draw.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(false);

            // Sets the month index to one before slot 0, so after the increment at the top of the
            // loop, (count + 1) % 12 is the slot's month. In March (2), count starts at -5 and
            // wraps to 7; the first pass makes it 8 and labels month 9, October, and the sixth
            // pass reaches 13, wraps to 1 and labels March.
            int count = Calendar.getInstance().get(Calendar.MONTH) - 1 - 6;
            if (count < 0)
                count += 12;

            // Each string is built as an array literal: opened here, given one value per slot
            // followed by a comma, and closed by the last slot.
            String positiveData = "[";
            String monthData = "[";
            String negativeData = "[";
            String totalData = "[";
            int countList = 0;
            float averageAmount = 0;

            Float value1, value2;
            // Iterates over the slots by map entry; the labels from count assume the entries
            // arrive in slot order 0 to 5.
            for (Map.Entry<Integer, HashMap<Integer, String>> item : hashMap
                    .entrySet()) {
                count++;
                if (count >= 12)
                    count -= 12;
                countList++;

                // Chart
                try {
                    // Float.parseFloat throws NullPointerException when the slot's earnings were
                    // never stored, and that case counts as 0.
                    value1 = Float.parseFloat(item.getValue().get(0)) * 100;
                    // Math.round returns an integer here, so the division by 100 is done in float
                    // to keep the cents. For example, 1234.56 becomes 123456, then 1234.56.
                    value1 = (float) (Math.round(value1) / 100f);
                } catch (NullPointerException e) {
                    value1 = 0.0f;
                }
                try {
                    // Spendings get the same rounding to cents and the same fallback to zero as
                    // earnings.
                    value2 = Float.parseFloat(item.getValue().get(1)) * 100;
                    value2 = (float) (Math.round(value2) / 100f);
                } catch (NullPointerException e) {
                    value2 = 0.0f;
                }

                // The last slot closes each array with "]" instead of a comma.
                if (countList == hashMap.size()) {
                    Calendar c = Calendar.getInstance();
                    // A start day above 28 does not exist in February, so that label uses 29 or 28
                    // depending on whether the current year is a leap year. The month being tested
                    // is the calendar month the slot is labelled with.
                    if ((count + 1) % 12 == Calendar.FEBRUARY
                            && startOfMonth > 28) {
                        if (new GregorianCalendar().isLeapYear(c
                                .get(Calendar.YEAR)))
                            monthData += "\""
                                    + "29"
                                    + " "
                                    + getResources().getStringArray(
                                            R.array.months_short)[(count + 1) % 12] + "\"]";
                        else
                            monthData += "\""
                                    + "28"
                                    + " "
                                    + getResources().getStringArray(
                                            R.array.months_short)[(count + 1) % 12] + "\"]";
                    } else
                        monthData += "\""
                                + startOfMonth
                                + " "
                                + getResources().getStringArray(
                                        R.array.months_short)[(count + 1) % 12]
                                + "\"]";
                    // Spendings are drawn below the axis by prefixing a minus sign. The total
                    // series is earnings minus spendings, so 1200.5 earned and 800.25 spent gives
                    // 400.25.
                    negativeData += "-" + value2 + "]";
                    positiveData += value1 + "]";
                    totalData += value1 - value2 + "]";
                } else {
                    // Same label rule as for the last slot, but each value is followed by a comma.
                    Calendar c = Calendar.getInstance();
                    if ((count + 1) % 12 == Calendar.FEBRUARY
                            && startOfMonth > 28) {
                        if (new GregorianCalendar().isLeapYear(c
                                .get(Calendar.YEAR)))
                            monthData += "\""
                                    + "29"
                                    + " "
                                    + getResources().getStringArray(
                                            R.array.months_short)[(count + 1) % 12]
                                    + "\",";
                        else
                            monthData += "\""
                                    + "28"
                                    + " "
                                    + getResources().getStringArray(
                                            R.array.months_short)[(count + 1) % 12]
                                    + "\",";
                    } else
                        monthData += "\""
                                + startOfMonth
                                + " "
                                + getResources().getStringArray(
                                        R.array.months_short)[(count + 1) % 12]
                                + "\",";
                    negativeData += "-" + value2 + ",";
                    positiveData += value1 + ",";
                    totalData += value1 - value2 + ",";
                }

                // Adds up the net amount of every slot for the average.
                averageAmount += value1 - value2;

            }

            // Divides by six, the slot count, then rounds to a whole unit, so net amounts that
            // total 1500 over the six slots show as 250.
            averageAmount = averageAmount / 6;
            averageAmount = Math.round(averageAmount);
            // The average is shown as an integer followed by the euro currency symbol, in red when
            // negative and in green otherwise.
            total.setText(String.valueOf((int) averageAmount)
                    + Currency.getInstance("EUR").getSymbol());
            if (averageAmount < 0)
                total.setTextColor(getResources().getColor(R.color.price_red));
            else
                total.setTextColor(getResources().getColor(R.color.price_green));

            if (chartType == CHART_BAR) {
                // The bar template receives the month labels, the negative series and the positive
                // series.
                BufferedReader in = new BufferedReader(new InputStreamReader(getAssets()
                        .open("balance_chart_webview_without_legend.html")));
                try {
                    String str;
                    StringBuffer webViewSource = new StringBuffer(10000);

                    while ((str = in.readLine()) != null) {
                        // replaceAll treats each placeholder as a regular expression, and these
                        // contain only literal characters. Lines are replaced one at a time, so a
                        // placeholder must not span two lines of the asset.
                        webViewSource
                                .append(str
                                        .replaceAll(
                                                "//__MONTH_DATA_CHART_GOES_HERE__//",
                                                monthData)
                                        .replaceAll(
                                                "//__NEGATIVE_DATA_CHART_GOES_HERE__//",
                                                negativeData)
                                        .replaceAll(
                                                "//__POSITIVE_DATA_CHART_GOES_HERE__//",
                                                positiveData));
                    }

                    // Load chart
                    webView.loadDataWithBaseURL(
                            "file:///android_res/asset",
                            webViewSource.toString(), "text/html", "UTF-8",
                            null);
                } catch (IOException e) {
                    // A read error is only logged; the dialog stays open until a page finishes
                    // loading or the user cancels it.
                    Log.w("IOException", "Open file failure");
                } finally {
                    // Closes the asset reader whether or not reading succeeded.
                    in.close();
                }
            } else if (chartType >= CHART_LINE_TOTAL
                    && chartType <= CHART_LINE_EXPENSE) {
                // The line template draws one series at a time, chosen below together with its
                // color.
                BufferedReader in = new BufferedReader(new InputStreamReader(getAssets()
                        .open("chart_line.html")));
                try {
                    String str;
                    StringBuffer webViewSource = new StringBuffer(10000);

                    String data;
                    String color;
                    // The total, income and expense modes plot totalData, positiveData and
                    // negativeData respectively, each with its own fixed color.
                    if (chartType == CHART_LINE_TOTAL) {
                        data = totalData;
                        color = "#4572A7";
                    } else if (chartType == CHART_LINE_INCOME) {
                        data = positiveData;
                        color = "#89A54E";
                    } else {
                        data = negativeData;
                        color = "#AA4643";
                    }

                    while ((str = in.readLine()) != null) {
                        webViewSource.append(str
                                .replaceAll("//__DATA_CHART_GOES_HERE__//", data)
                                .replaceAll("//__COLOR_GOES_HERE__//", color)
                                .replaceAll("//__DATA_MONTH_GOES_HERE__//",
                                        monthData));
                    }

                    // Load chart
                    webView.loadDataWithBaseURL(
                            "file:///android_res/asset",
                            webViewSource.toString(), "text/html", "UTF-8",
                            null);
                } catch (IOException e) {
                    // As in the bar branch, a read error is only logged.
                    Log.w("IOException", "Open file failure");
                } finally {
                    in.close();
                }
            }

        } catch (FileNotFoundException e) {
            // Missing chart asset: nothing is rendered
        } catch (IOException e) {
            // Unreadable chart asset: nothing is rendered
        }
    }

    // Despite its name, this only updates the selection state. Every chart button becomes
    // clickable with the normal background, then the given button gets the selected background and
    // is made unclickable, so tapping it again cannot reload the current chart.
    public void setOnClickListener(Button button) {
        btnBarChart.setClickable(true);
        btnBarChart.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.btn_empty));
        btnLineChartTotal.setClickable(true);
        btnLineChartTotal.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.btn_empty));
        btnLineChartIncome.setClickable(true);
        btnLineChartIncome.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.btn_empty));
        btnLineChartExpense.setClickable(true);
        btnLineChartExpense.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.btn_empty));
        button.setClickable(false);
        button.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.btn_empty_on));
    }

    // Recovers the query kind from the hundreds digit of the id. Both kinds create the same
    // CursorLoader on the Balance content URI, passing the filter string as the selection
    // arguments with no projection, selection or sort order.
    @Override
    public Loader<Cursor> onCreateLoader(int type, Bundle bundle) {
        Loader<Cursor> cl = null;

        // Integer division already drops the slot part, so 203 gives 2 and Math.floor changes
        // nothing.
        switch ((int) Math.floor(type / 100)) {
        case QUERY_EARNINGS:

            String[] selectionwhere = (String[]) bundle
                    .getStringArray(WHERE_VALUE);

            cl = new CursorLoader(this, BankinContent.Balance.CONTENT_URI,
                    null,
                    null, selectionwhere, null);
            break;

        case QUERY_SPENDINGS:

            String[] selectionwhere2 = (String[]) bundle
                    .getStringArray(WHERE_VALUE);

            cl = new CursorLoader(this, BankinContent.Balance.CONTENT_URI,
                    null,
                    null, selectionwhere2, null);
            break;
        }

        // An id whose hundreds digit is neither kind returns null.
        return cl;
    }

    // Stores the first column of the first row as the slot's sum. The slot index is the id minus
    // the kind times 100, so id 204 writes the spendings for slot 4.
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (Math.floor(loader.getId() / 100) == QUERY_EARNINGS) {
            int nextMonth = loader.getId() - (QUERY_EARNINGS * 100);

            float moneyEarned = 0;
            Float m = 0.0f;
            // An empty cursor leaves the sum at 0.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                m = cursor.getFloat(0);;
                moneyEarned += m;
            }
            
            list.get(nextMonth).add(String.valueOf(m));

            // Key 0 holds the slot's earnings for loadWebView.
            hashMap.get(nextMonth).put(0, String.valueOf(moneyEarned));
        } else if (Math.floor(loader.getId() / 100) == QUERY_SPENDINGS) {
            int nextMonth = loader.getId() - (QUERY_SPENDINGS * 100);

            float moneySpent = 0;
            Float m = 0.0f;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                m = cursor.getFloat(0);;
                moneySpent += m;
            }
            
            list.get(nextMonth).add(String.valueOf(m));

            // Key 1 holds the slot's spendings for loadWebView.
            hashMap.get(nextMonth).put(1, String.valueOf(moneySpent));
        }

        queryResult++;

        // Six month slots times two queries give twelve loader results. The chart is built only
        // after every one has arrived, so a loader that never delivers leaves the chart
        // unrendered. The count then starts again, so the next full round of twelve (the loaders
        // deliver again on restart or when the data changes) rebuilds the chart once.
        if (queryResult >= QUERY_NUMBER) {
            queryResult = 0;
            loadWebView();
        }
    }

    // Nothing is released on reset; the sums already stored stay in hashMap.
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
