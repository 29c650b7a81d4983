/*
 * Shows a modal dialog built from the custom_progress_dialog layout and starts the
 * anim_turn_around animation on its loading_circle image whenever the window's focus changes. Both
 * constructors go through initDialog, which keeps the context that onWindowFocusChanged later uses
 * to load the animation.
 */
package com.qihoo360.bang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.qihoo360.bang.R;

public class LoadingDialog extends Dialog {
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        initDialog(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initDialog(context);
    }

    private void initDialog(Context context) {
        mContext = context;

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.custom_progress_dialog, null);
        setContentView(contentView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus, and each call loads a new animation and restarts
        // it on the image.
        ImageView imageView = (ImageView) findViewById(R.id.loading_circle);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_turn_around);
        imageView.startAnimation(animation);
    }

}
