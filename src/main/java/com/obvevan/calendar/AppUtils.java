/*
 * Static helpers shared across the app. initDisplay stores the context and screen metrics that the
 * dialogs read for sizing, and readAssetLines uses that stored context to open assets. Call
 * initDisplay first; until then the sizes stay 0 and appContext is null.
 */
package com.obvevan.calendar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.obvevan.calendar.rusia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public  class AppUtils {
    public static int screenWidth,screenHeight;
    public static float density;
    static Context appContext;
    static String[] assetLines= new String[3];

    /**
     * Returns a value from min to max inclusive: randomInt(0,11) calls nextInt(12) and yields 0 to
     * 11.
     */
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    public static void setTransparentStatusBar(Activity activity){

        // Status bar coloring needs API 21; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorMenuBar));
        }
    }


    public static void initDisplay(Context context){
        appContext=context;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth= outMetrics.widthPixels;
        screenHeight= outMetrics.heightPixels;
        density = context.getResources().getDisplayMetrics().density;
    }


    /**
     * True for null, for empty text, and for text that is empty after trimming.
     */
    public static boolean isBlank(String input){
        return TextUtils.isEmpty(input) || TextUtils.getTrimmedLength(input)<=0;
    }


    /**
     * Splits an asset into three strings: line one, line two, and all later lines, each followed
     * by a newline. For lines A, B, C, D this gives A, then B, then C and D each ending in a
     * newline. Missing lines stay empty, and on an IOException whatever was read so far is
     * returned.
     */
    public static String[] readAssetLines(String fileName){
        // Every call returns the same static array, so a later call overwrites what an earlier
        // caller holds.
        assetLines[0]="";
        assetLines[1]="";
        assetLines[2]="";
        BufferedReader in=null;
        try {
            in = new BufferedReader(new InputStreamReader(appContext.getAssets().open(fileName)));
            String line;
            int count=0;
            while ((line = in.readLine()) != null) {
                if(count==0||count==1){
                    assetLines[count]=line;
                }else {
                    assetLines[2]=assetLines[2].concat(line).concat("\n");
                }
                count++;
            }
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return assetLines;
    }
}
