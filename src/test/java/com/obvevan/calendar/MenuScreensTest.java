/*
 * Opens each menu screen the way a user does: the main button fans out the radial menu, an item is
 * clicked, and the intent MainActivity started is used to build the target activity. The timer
 * test runs with a Ringtone shadow and a paused Choreographer, and moves SystemClock by hand so
 * each tick sees a known elapsed time. The stopwatch test gives its SurfaceView a holder whose
 * canvas records every drawn string, and polls that list in real time. The About test checks the
 * rate-app intents and reads the policy text that HTMLViewerActivity shows.
 */
package com.obvevan.calendar;

import static com.obvevan.calendar.MainActivityTest.idle;
import static com.obvevan.calendar.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obvevan.calendar.rusia.R;
import com.obvevan.calendar.x.AboutActivity;
import com.obvevan.calendar.x.HTMLViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The timer, the stopwatch and About, each opened from MainActivity's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends Activity> ActivityController<T> open(int item, Class<T> type) {
        // The menu items are visible only after the main button has fanned them out.
        main.findViewById(R.id.btn_main).performClick();
        main.findViewById(item).performClick();
        // Builds the screen from the exact intent MainActivity started, so it gets the same
        // component and extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup();
        // Runs the looper tasks queued by setup before the caller reads the screen.
        idle();
        return controller;
    }

    /** Moves the clock on and runs one tick of what is then due. */
    private static void clockAhead(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        idle();
    }

    /** Robolectric plays no ringtone through the system's player: this notes that play was asked. */
    @Implements(Ringtone.class)
    public static class PlayedRingtone {
        /**
         * Set by play and cleared by stop; the test reads it through Shadow.extract.
         */
        boolean playing;

        @Implementation
        protected void play() {
            playing = true;
        }

        @Implementation
        protected void stop() {
            playing = false;
        }
    }

    /**
     * The Config lists the shadow, so the ringtone's play and stop go through PlayedRingtone only
     * in this test.
     */
    @Test
    @Config(instrumentedPackages = "com.obvevan.calendar", shadows = PlayedRingtone.class)
    public void timerCountsDownAndRingsAtZero() {
        // A device has a default alarm sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = main.getSystemService(AudioManager.class);
        // The ringer is set to silent before the timer opens, so the check after opening shows
        // that the timer leaves it unchanged.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ActivityController<TimerActivity> controller = open(R.id.btn_green, TimerActivity.class);
        TimerActivity timer = controller.get();
        // The timer leaves the phone silent and rings on the alarm stream.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // Frames wait for the clock, which only the test moves on.
        ShadowChoreographer.setPaused(true);
        TimePicker picker = timer.findViewById(R.id.timePickerTimer);
        Button start = timer.findViewById(R.id.btnStart), reset = timer.findViewById(R.id.btnReset);
        // The picker opens at 0 hours 15 minutes; setting 1 hour 5 minutes changes the text of
        // tvStartValue.
        assertEquals(0, picker.getHour());
        assertEquals(15, picker.getMinute());
        picker.setHour(1);
        picker.setMinute(5);
        assertEquals("1 hour 5 minute", text(timer.getWindow().getDecorView(), R.id.tvStartValue));

        // For a one-minute run, 60000 - 1500 = 58500 ms is left after the clock moves on, and the
        // display shows 58 seconds, so part seconds are dropped.
        picker.setHour(0);
        picker.setMinute(1);
        start.performClick();
        // Start stays disabled while the countdown runs.
        assertFalse(start.isEnabled());
        clockAhead(1500);
        assertEquals("00 : 00 : 58", text(timer.getWindow().getDecorView(), R.id.tvTimer));
        // After reset, 2000 ms more on the clock leaves the display at 58, so no tick changes it,
        // and Start is enabled again.
        reset.performClick();
        assertTrue(start.isEnabled());
        clockAhead(2000);
        assertEquals("00 : 00 : 58", text(timer.getWindow().getDecorView(), R.id.tvTimer));

        start.performClick();
        // Sixty seconds on the clock is enough for the display to reach zero, whatever remainder
        // the restart counts from.
        clockAhead(60000);
        assertEquals("00 : 00 : 00", text(timer.getWindow().getDecorView(), R.id.tvTimer));
        // The alarm field holds the Ringtone that the timer plays at zero.
        Ringtone ringtone = ReflectionHelpers.getField(timer, "alarm");
        assertEquals(AudioAttributes.USAGE_ALARM, ringtone.getAudioAttributes().getUsage());
        PlayedRingtone alarm = Shadow.extract(ringtone);
        assertTrue(alarm.playing);

        // Back silences the alarm, and the closed screen ticks no more.
        timer.onBackPressed();
        // Back calls stop on the ringtone, which clears the shadow's flag.
        assertFalse(alarm.playing);
        // Runs the rest of the lifecycle; afterwards the handler must hold no pending
        // tickRunnable.
        controller.pause().stop().destroy();
        Handler ticks = ReflectionHelpers.getField(timer, "handler");
        assertFalse(ticks.hasCallbacks(ReflectionHelpers.getField(timer, "tickRunnable")));
    }

    @Test
    public void stopwatchTogglesAndDrawsTheElapsedTime() throws Exception {
        ActivityController<StopwatchActivity> controller = open(R.id.btn_blue, StopwatchActivity.class);
        StopwatchActivity watch = controller.get();
        // A CopyOnWriteArrayList, because the ticker thread may add texts while the test thread
        // reads the list.
        final List<String> drawn = new CopyOnWriteArrayList<>();
        // Robolectric's surface gives no canvas: this holder gives one that keeps the drawn texts.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas() {
                    @Override
                    public void drawText(String text, float x, float y, Paint paint) {
                        drawn.add(text);
                    }
                };
            }
        };
        SurfaceView surface = watch.findViewById(R.id.tvText);
        // Each callback the activity registered on the surface is handed the recording holder,
        // which leads to the first draw of the zero time.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals("00 : 00 : 00 : 00", drawn.get(drawn.size() - 1));

        Button start = watch.findViewById(R.id.btnStartStopwatch), reset = watch.findViewById(R.id.btnResetStopwatch);
        start.performClick();
        assertEquals("Stop", start.getText().toString());
        assertFalse(reset.isEnabled());
        // Polls in real time, up to 300 times 10 ms, until the last field of the drawn text
        // reaches 01 to 09 while the others stay 00.
        for (int i = 0; i < 300 && !drawn.get(drawn.size() - 1).matches("00 : 00 : 00 : 0[1-9]"); i++) {
            Thread.sleep(10);
        }
        assertTrue(drawn.get(drawn.size() - 1), drawn.get(drawn.size() - 1).matches("00 : 00 : 00 : 0[1-9]"));
        // A second click stops the watch: the label goes back to Start and reset is enabled only
        // now.
        start.performClick();
        assertEquals("Start", start.getText().toString());
        assertTrue(reset.isEnabled());
        Thread.sleep(50);
        reset.performClick();
        assertEquals("00 : 00 : 00 : 00", drawn.get(drawn.size() - 1));
        // Closing the screen ends its ticker.
        controller.pause().stop().destroy();
        // After destroy, the join waits up to 2 s for the ticker thread to end.
        Thread ticker = ReflectionHelpers.getField(watch, "tickerThread");
        ticker.join(2000);
        assertFalse(ticker.isAlive());
    }

    private String shownHtml(Intent viewer) throws InterruptedException {
        // The intent must name HTMLViewerActivity, and the viewer is built with it.
        assertEquals(HTMLViewerActivity.class.getName(), viewer.getComponent().getClassName());
        HTMLViewerActivity html = Robolectric.buildActivity(HTMLViewerActivity.class, viewer).setup().get();
        TextView view = html.findViewById(R.id.etLicense);
        // The text arrives later, so the loop polls up to 500 times 10 ms, idling the looper each
        // time so that posted work can fill the view.
        for (int i = 0; i < 500 && view.getText().length() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        return view.getText().toString();
    }

    @Test
    public void aboutRatesTheAppAndShowsPolicies() throws Exception {
        AboutActivity about = open(R.id.btn_indigo, AboutActivity.class).get();
        String url1 = about.getString(R.string.url_app1), url2 = about.getString(R.string.url_app2);
        about.findViewById(R.id.btnRateApp).performClick();
        // Activity checks are off at first, so the first address is started even with nothing to
        // handle it.
        assertEquals(url1, shadowOf(about).getNextStartedActivity().getDataString());

        // Where nothing opens the first address, the second is opened.
        shadowOf(about.getApplication()).checkActivities(true);
        // A handler is registered only for the second address, so once checks are on, only that
        // address resolves to an activity.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)), browser);
        about.findViewById(R.id.btnRateApp).performClick();
        assertEquals(url2, shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.tvOpenPrivacyPolicy).performClick();
        String policy = shownHtml(shadowOf(about).getNextStartedActivity());
        assertTrue(policy, policy.startsWith("Privacy Policy"));
        // The policy is expected as rendered text, starting with its title and with no <p> tag
        // left.
        assertFalse(policy, policy.contains("<p>"));
        about.findViewById(R.id.tvOpenTos).performClick();
        assertTrue(shownHtml(shadowOf(about).getNextStartedActivity()).startsWith("Terms of Service"));
    }
}
