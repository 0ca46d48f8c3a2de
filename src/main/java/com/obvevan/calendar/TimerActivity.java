/*
 * A countdown timer: the user picks hours and minutes on a 24-hour TimePicker, and a
 * self-rescheduling runnable on the activity's Handler works out the remaining time from the wall
 * clock and shows it as hh : mm : ss. When the time is up the countdown stops and a ringtone
 * plays, taken from the default alarm, notification or ringtone sound in that order. startTimer
 * and resetTimer flip running and enable or disable the picker and buttons, and onDestroy removes
 * the tick loop.
 */
package com.obvevan.calendar;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obvevan.calendar.rusia.R;

public class TimerActivity extends Activity {

    private Button startButton, resetButton;
    private TextView display;
    private Handler handler = new Handler();
    private boolean running = false;
    /**
     * startTime is the wall clock at start; durationMs is the chosen length in milliseconds.
     */
    private long startTime = 0, durationMs = 0;
    private int hours, minutes;
    private TimePicker picker;
    private String hourLabel, minuteLabel;
    private Ringtone alarm;

    private void setupViews(){
        TextView durationLabel = (TextView)findViewById(R.id.tvStartValue);
        display = (TextView) findViewById(R.id.tvTimer);
        startButton = (Button) findViewById(R.id.btnStart);
        resetButton = (Button) findViewById(R.id.btnReset);
        startButton.setOnClickListener(buttonListener);
        resetButton.setOnClickListener(buttonListener);
        picker = (TimePicker) findViewById(R.id.timePickerTimer);
        picker.setIs24HourView(true);
        // The picker opens at 0 h 15 min.
        picker.setCurrentHour(0);
        picker.setCurrentMinute(15);
        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                // hourLabel and minuteLabel are set in onCreate after setupViews returns, before
                // any user change can fire this.
                String text = String.valueOf(hourOfDay) + " " + hourLabel + " " + String.valueOf(minute) + " " + minuteLabel;
                durationLabel.setText(text);
            }
        });
        // Starts the tick loop, which then reschedules itself until onDestroy removes it.
        tickRunnable.run();
    }

    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnStart:
                    startTimer();
                    break;
                case R.id.btnReset:
                    resetTimer();
                    break;
            }
        }
    };

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduled first, at 1 ms, so the loop keeps going whether or not the timer is
            // running.
            handler.postDelayed(this, 1);
            String time;
            if (running) {
                long elapsed = System.currentTimeMillis() - startTime;
                // Whole seconds left. With 15 min chosen (900000 ms) and 61500 ms elapsed, 838500
                // ms remain, giving sec 838, min 13, s 58 and the text 00 : 13 : 58.
                long sec = (durationMs - elapsed) / 1000;
                int hour = (int) (sec / 3600);
                int rem = (int) (sec - hour * 3600);
                int min = rem / 60;
                int s = rem % 60;
                // On expiry running goes false, so the alarm is started once and later ticks leave
                // the display as it is.
                if (elapsed >= durationMs) {
                    running = false;
                    s = 0;
                    playAlarm();
                }
                String h = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
                String m = min < 10 ? "0" + String.valueOf(min) : String.valueOf(min);
                String sc = s < 10 ? "0" + String.valueOf(s) : String.valueOf(s);
                time = h + " : " + m + " : " + sc;
                display.setText(time);
            }
        }
    };

    /**
     * The display keeps its last text; only a new start rewrites it.
     */
    private void resetTimer() {
        running = false;
        resetButton.setEnabled(false);
        startButton.setEnabled(true);
        picker.setEnabled(true);
        if (alarm != null) alarm.stop();
    }

    private void startTimer() {
        hours = picker.getCurrentHour();
        minutes = picker.getCurrentMinute();
        // Stays within int: the largest pick, 23 h 59 min, is 86340000 ms. For example, 1 h 30 min
        // gives 5400000.
        durationMs = (hours * 60 * 60 + minutes * 60) * 1000;
        startTime = System.currentTimeMillis();
        running = true;
        picker.setEnabled(false);
        startButton.setEnabled(false);
        resetButton.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Clearing the duration and running stops the countdown, and any ringing alarm is stopped
        // before leaving.
        durationMs = 0;
        running = false;
        if (alarm != null) alarm.stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tickRunnable);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        AppUtils.setTransparentStatusBar(this);
        setupViews();
        hourLabel = getResources().getString(R.string.hour);
        minuteLabel = getResources().getString(R.string.minute);
        // Falls back through the default alarm, notification and ringtone sounds until one of them
        // is set.
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (ringtone == null) {
            ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (ringtone == null) {
                ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        alarm = RingtoneManager.getRingtone(getApplicationContext(), ringtone);
        // Rings on the alarm stream, which silent and vibrate modes leave audible.
        alarm.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
        alarm.stop();
    }

    private void playAlarm() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alarm.play();
            }
        });
    }
}
