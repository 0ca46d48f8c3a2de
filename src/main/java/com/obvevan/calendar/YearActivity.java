/*
 * A year picker shown as a paged calendar: selectYear receives a year and month, and the activity
 * finishes with result code 2 carrying them as extras Y and M. When BuildFlags.enabled is set, an
 * interstitial ad is loaded at start and shown after a selection, and its close callback does the
 * finish. Otherwise a selection finishes at once. selectedYear and selectedMonth start at -1,
 * which means nothing has been chosen.
 */
package com.obvevan.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.obvevan.calendar.rusia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;
import java.util.Date;

public class YearActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private CalendarPagerAdapter pagerAdapter;
    private ViewPager pager;
    private CalendarPageTransformer transformer;
    private int selectedYear, selectedMonth;

    private void returnResult(){
        // Both values must be chosen; otherwise the activity finishes with no result set.
        if (selectedYear != -1 && selectedMonth != -1) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Y", selectedYear);
            returnIntent.putExtra("M", selectedMonth);
            setResult(2, returnIntent);
        }
        finish();
    }

    private void initInterstitial(){
        if (BuildFlags.enabled) {
            MobileAds.initialize(this, getString(R.string.pub_app_id));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    returnResult();
                }
            });
            loadInterstitial();
        }
    }

    private void loadInterstitial(){
        // Skips a new request while one is pending or an ad is already loaded.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void scrollToCurrentYear(){
        Date now = Calendar.getInstance().getTime();
        int year = now.getYear() + 1900;
        // The pager position is the current year minus one.
        int posn = year - 1;
        pager.setCurrentItem(posn);
    }

    private void showInterstitialOrFinish(){
        // interstitialAd is null when ads are off, and an ad that has not loaded yet is passed
        // over, so the activity still finishes.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            returnResult();
        }
    }

    public void selectYear(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
        // Hides the pager and shows a loading state while the delay before the ad or the finish
        // runs.
        pager.setVisibility(View.INVISIBLE);
        TextView loading = (TextView) findViewById(R.id.tvLoadingYear);
        loading.setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        if (BuildFlags.enabled) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    showInterstitialOrFinish();
                }
            };
            // After 250 ms the ad is shown if it has loaded; otherwise the result is returned
            // directly.
            handler.postDelayed(runnable, 250);
        }
        else {
            returnResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_year);
        selectedYear = -1;
        selectedMonth = -1;
        initInterstitial();
        pagerAdapter = new CalendarPagerAdapter(this, getSupportFragmentManager());
        pager = findViewById(R.id.container);
        pager.setAdapter(pagerAdapter);
        int pageTransition = CalendarSettings.pageTransition;
        // Transition 5 uses the pager's default paging with no transformer.
        if (pageTransition != 5) {
            transformer = new CalendarPageTransformer(pageTransition);
            pager.setPageTransformer(true, transformer);
        }
        // scrollToCurrentYear replaces this position straight away.
        pager.setCurrentItem(500000);
        scrollToCurrentYear();
    }

}
