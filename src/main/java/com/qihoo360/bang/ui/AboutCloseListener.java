/*
 * Click listener that finishes the AboutActivity it was built with, whatever view was clicked.
 */
package com.qihoo360.bang.ui;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;
	
	
	AboutCloseListener(AboutActivity activity){
		this.activity = activity;
	}
	
	

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
