/*
 * A vertical radial menu: a main button toggles five item buttons that slide upward in a column
 * above it, then slide back and hide when collapsed. The constructor inflates the layout into this
 * frame, but onAttachedToWindow is the only place the buttons are looked up and wired, so
 * toggleMenu needs the view to be attached first. The expanded flag is the state shared between
 * toggleMenu and the delayed hide it posts.
 */
package com.obvevan.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obvevan.calendar.rusia.R;

public class MenuRadials extends FrameLayout {

    /**
     * Null until onAttachedToWindow looks them up; toggleMenu dereferences all five item buttons.
     */
    View mainButton, orangeButton, yellowButton, greenButton, blueButton, indigoButton;
    /**
     * Copied onto the item buttons only in onAttachedToWindow, so a listener set after attachment
     * does not reach them. Null leaves the items with no click listener.
     */
    View.OnClickListener itemClickListener = null;

    private boolean expanded = false;

    private View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onButtonClick(view);
        }
    };

    public MenuRadials(Context context) {
        this(context, null);
    }

    public MenuRadials(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuRadials(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.menu_radials, this);
    }

    /**
     * Slides a button upward by 62 dp per position step, scaled to pixels by AppUtils.density;
     * positions outside 1 to 5 send it back to its rest place. For position 3 at density 2.0, y is
     * 186 and the translation is -372 px. The animation always lasts 250 ms.
     */
    private final void translateRadial(final View radialButton, int position, int duration) {
        Float y, x = 0.0f;
        switch (position){
            case 1 : y = 62.0f * 1; break;
            case 2 : y = 62.0f * 2; break;
            case 3 : y = 62.0f * 3; break;
            case 4 : y = 62.0f * 4; break;
            case 5 : y = 62.0f * 5; break;
            default:
                y = 0.0f;
        }
        Float yTranslate = y * -1 * AppUtils.density;
        radialButton.animate()
                .setDuration(250)
                .translationX(x)
                .translationY(yTranslate)
                .start();
    }

    private final void resetTranslation(View radialButton){
        radialButton.animate().setDuration(250)
                .translationY(0)
                .translationX(0)
                .start();
    }

    /**
     * Collapsing animates each item back to zero and hides them only after the 250 ms animation
     * has had time to end, so they stay visible while sliding in. Expanding starts the slide-outs
     * and shows the items at once. Each branch flips the flag, so every call reverses the one
     * before.
     */
    public void toggleMenu(){
        if (expanded){
            resetTranslation(orangeButton);
            resetTranslation(yellowButton);
            resetTranslation(greenButton);
            resetTranslation(blueButton);
            blueButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The menu may have been expanded again before the hide was due.
                    if (expanded) return;
                    orangeButton.setVisibility(INVISIBLE);
                    yellowButton.setVisibility(INVISIBLE);
                    greenButton.setVisibility(INVISIBLE);
                    blueButton.setVisibility(INVISIBLE);
                    indigoButton.setVisibility(INVISIBLE);
                }
            }, 250);
            resetTranslation(indigoButton);
            expanded = false;
        }
        else {
            translateRadial(orangeButton , 1 , 200);
            translateRadial(yellowButton , 2 , 200);
            translateRadial(greenButton , 3 , 200);
            translateRadial(blueButton , 4 , 200);
            translateRadial(indigoButton , 5 , 200);
            expanded = true;
            orangeButton.setVisibility(VISIBLE);
            yellowButton.setVisibility(VISIBLE);
            greenButton.setVisibility(VISIBLE);
            blueButton.setVisibility(VISIBLE);
            indigoButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the main button's id toggles the menu; any other id is ignored.
     */
    public void onButtonClick(View button) {
        switch (button.getId()) {
            case R.id.btn_main:
                toggleMenu();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // In a layout preview the buttons are left unwired and the fields stay null.
        if (isInEditMode())
            return;

        mainButton = findViewById(R.id.btn_main);
        mainButton.setOnClickListener(mainClickListener);
        
        orangeButton = findViewById(R.id.btn_orange);
        yellowButton = findViewById(R.id.btn_yellow);
        greenButton = findViewById(R.id.btn_green);
        blueButton = findViewById(R.id.btn_blue);
        indigoButton = findViewById(R.id.btn_indigo);

        orangeButton.setOnClickListener(itemClickListener);
        yellowButton.setOnClickListener(itemClickListener);
        greenButton.setOnClickListener(itemClickListener);
        blueButton.setOnClickListener(itemClickListener);
        indigoButton.setOnClickListener(itemClickListener);
    }

    public void setItemMenuClickListener(View.OnClickListener listener){
        this.itemClickListener = listener;
    }

}
