/*
 * Vertical A-to-Z index bar: onDraw lays the 26 letters out in equal bands down the view.
 * dispatchTouchEvent maps the touch's y position to a band, tells the listener when the band
 * changes and highlights that letter until the finger lifts.
 */
package com.qihoo360.bang.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterSliderBar extends View {

    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted letter, where -1 means none. ACTION_UP resets it, so touching the
     * same letter again fires once more.
     */
    int choose = -1; //选中
    Paint paint = new Paint();
    private boolean showBkg = false;

    public LetterSliderBar(Context context) {
        super(context);
    }

    public LetterSliderBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LetterSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
        }

        final int height = getHeight();
        final int width = getWidth();
        // Uses integer division, so leftover pixels fall below Z. Each baseline sits at the bottom
        // of its band: with a height of 520 the bands are 20 px and A's baseline is at y 20.
        final int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#c9c8c7"));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(35);
            if (i == choose) {
                paint.setColor(Color.parseColor("#111111"));
                paint.setFakeBoldText(true);

            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);

            // Resetting clears the highlight color and bold text so that only the chosen letter is
            // drawn that way.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Maps y to a band: with a height of 520, y 130 gives 130 / 520 * 26 = 6.5, truncated to
        // 6, which is "G". Values outside 0 to 25 are ignored below.
        final int c = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // Fires only when the band changes and a listener is set, so holding still on a
                // letter does not repeat the callback.
                if (oldChoose != c && listener != null && c >= 0 && c < LETTERS.length) {
                    listener.onTouchingLetterChanged(LETTERS[c]);
                    choose = c;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                showBkg = false;
                choose = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null && c >= 0 && c < LETTERS.length) {
                    listener.onTouchingLetterChanged(LETTERS[c]);
                    choose = c;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the bar keeps receiving the move and up events
        // of the gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
