/*
 * Banner image that keeps AspectRatioImageView's sizing unchanged: the full given width, with
 * height taken from the image's ratio.
 */
package com.qihoo360.bang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页横幅图片，按图片宽高比显示
 */
public class BannerImageView extends AspectRatioImageView {

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
