/*
 * A stopwatch drawn on a SurfaceView by a background thread that loops for the life of the
 * activity. While running is true, the thread turns the wall-clock time since start into an hh :
 * mm : ss : t string and draws it. The UI thread only flips running and resets the counters
 * through the buttons. The holder stored by surfaceCreated is shared by both threads, and the loop
 * ends once onDestroy clears keepRunning.
 */
package com.obvevan.calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.obvevan.calendar.rusia.R;

public class StopwatchActivity extends Activity implements SurfaceHolder.Callback {

    SurfaceView surfaceView;
    SurfaceHolder holder;
    private Thread tickerThread;
    private StopwatchTicker ticker;
    private Button startButton, resetButton;
    private volatile boolean running = false;
    /**
     * startTime is the wall clock at start; lastElapsed and tenthAccumulator feed the last
     * displayed field.
     */
    long startTime = 0, lastElapsed = 0, tenthAccumulator = 0;
    /**
     * Count of 100 ms steps within the current cycle, from 0 to 9; the ticker wraps it at 10.
     */
    int tenths = 0;
    float textSize;

    private void bindButtons(){
        startButton = (Button) findViewById(R.id.btnStartStopwatch);
        resetButton = (Button) findViewById(R.id.btnResetStopwatch);

        startButton.setOnClickListener(buttonListener);
        resetButton.setOnClickListener(buttonListener);
    }

    private View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnStartStopwatch:
                    toggleStopwatch();
                    break;

                case R.id.btnResetStopwatch:
                    resetStopwatch();
                    break;
            }
        }
    };

    private void drawTime(Canvas canvas, String time) {
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xff0a5444);
        paint.setLinearText(true);
        // Baseline that centres the glyphs vertically. Ascent is negative, so on a 400 px canvas
        // with ascent -30 and descent 8 the baseline is 200 + 11 = 211.
        float textBase = canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2;
        int x = canvas.getWidth() / 2;
        int y = (int) textBase;
        canvas.drawText(time, x, y, paint);
    }

    /**
     * Draws the zero reading only when lockCanvas returns a canvas, which it does not before the
     * surface exists.
     */
    private void drawZero(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            drawTime(canvas, "00 : 00 : 00 : 00");
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Starting always resets startTime and the tenths counters, so a stopped stopwatch begins
     * again from zero rather than resuming. Stopping only clears running; the ticker then stops
     * drawing and the last reading stays on screen. Reset is disabled while the stopwatch runs.
     */
    private void toggleStopwatch() {
        if (!running) {
            startTime = System.currentTimeMillis();
            tenthAccumulator = 0;
            lastElapsed = 0;
            tenths = 0;
            running = true;
            startButton.setText(R.string.stop);
            resetButton.setEnabled(false);
        }
        else {
            running = false;
            startButton.setText(R.string.start);
            resetButton.setEnabled(true);
        }
    }

    /**
     * Stops the count and draws the zero reading over the last one.
     */
    private void resetStopwatch() {
        running = false;
        drawZero(holder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopwatch);
        AppUtils.setTransparentStatusBar(this);
        textSize = getResources().getDimensionPixelSize(R.dimen.text_size_stopwatch);

        surfaceView = (SurfaceView) findViewById(R.id.tvText);
        surfaceView.getHolder().addCallback(this);
        bindButtons();

        // The ticker thread starts before the surface exists; it draws only once running is true,
        // which takes a press of start.
        ticker = new StopwatchTicker();
        tickerThread = new Thread(ticker);
        tickerThread.setName("xedi");
        tickerThread.start();
    }

    @Override
    protected void onDestroy() {
        ticker.keepRunning = false;
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawZero(holder);
        // From here on the ticker and resetStopwatch draw through this holder.
        this.holder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    class StopwatchTicker implements Runnable {

        private volatile boolean keepRunning = true;

        @Override
        public void run() {
            while (keepRunning) {
                // With running false the loop spins without drawing, so drawing resumes as soon as
                // a start sets running.
                if (!running) continue;
                String time;

                long timeElapsed = System.currentTimeMillis() - startTime;
                // Example: 3725340 ms elapsed gives sec 3725, hour 1, rem 125, min 2 and s 5.
                long sec = timeElapsed / 1000;
                int hour = (int) (sec / 3600);
                int rem = (int) (sec - hour * 3600);
                int min = rem / 60;
                int s = rem % 60;
                // advance the last field once every 100 ms of elapsed time
                long deltaMs = timeElapsed - lastElapsed;
                // Adds the time since the previous pass. Once 100 ms or more have built up, the
                // accumulator restarts at 0 and tenths goes up by one, so any surplus over 100 is
                // dropped.
                tenthAccumulator += deltaMs;
                lastElapsed = timeElapsed;
                if (tenthAccumulator >= 100) {
                    tenthAccumulator = 0;
                    tenths++;
                }
                if (tenths >= 10)
                    tenths = 0;

                String h = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
                String m = min < 10 ? "0" + String.valueOf(min) : String.valueOf(min);
                String sc = s < 10 ? "0" + String.valueOf(s) : String.valueOf(s);
                // tenths stays below 10 here, so this field always shows a leading zero, such as
                // 07.
                String tenth = tenths < 10 ? "0" + String.valueOf(tenths) : String.valueOf(tenths);
                time = h + " : " + m + " : " + sc + " : " + tenth;

                Canvas canvas = null;
                try {
                    canvas = holder.lockCanvas();
                    synchronized (holder) {
                        drawTime(canvas, time);
                    }
                }
                catch (Exception e){
                    // the frame is skipped; the canvas is still released below
                }
                finally {
                    if (canvas != null){
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
}
