/*
 * Animation listener that, when an animation ends, loads a new blink animation and starts it on
 * the guide activity's server icon at the holder's position.
 */
package com.qihoo360.bang.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.qihoo360.bang.R;

class GuideAnimationListener implements Animation.AnimationListener {
	final GuideActivity.IconRunnable holder;
	
	
	GuideAnimationListener(GuideActivity.IconRunnable holder){
		this.holder = holder;
	}
	
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The freshly loaded animation is stored in iconFadeAnims[pos] before it starts, so that
		// slot refers to the animation now running on the icon; pos must be a valid index into
		// both arrays.
		holder.guideActivity.iconFadeAnims[holder.pos] = AnimationUtils.loadAnimation(
				holder.guideActivity, R.anim.guide_anim_blink);
		holder.guideActivity.serverIcons[holder.pos].startAnimation(holder.guideActivity.iconFadeAnims[holder.pos]);
	}
}
