/*
 * GridView that, after setExpanded(true), measures with an effectively unlimited height so every
 * row is laid out and the grid does not scroll inside its parent. Until then it measures normally.
 */
package com.qihoo360.bang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开时显示全部行、不自己滚动的GridView，用于嵌在可滚动的页面中
 */
public class ExpandableHeightGridView extends GridView {

    private boolean expanded;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        // There is no requestLayout call here, so the change only takes effect at the next measure
        // pass.
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // Uses MAX_VALUE >> 2 because a measure spec keeps its mode in the top two bits, and a
            // larger size would spill into them.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
