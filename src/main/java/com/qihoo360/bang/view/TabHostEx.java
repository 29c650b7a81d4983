/*
 * A TabHost that turns off its touch-mode handling by overriding onTouchModeChanged with an empty
 * body.
 */
package com.qihoo360.bang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class TabHostEx extends TabHost {

    public TabHostEx(Context context) {
        super(context);
    }

    public TabHostEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skipping super leaves whatever TabHost does on touch-mode changes undone.
     */
    @Override
    public void onTouchModeChanged(boolean isInTouchMode) {
        // Touch mode changes are deliberately ignored
    }

}
