/*
 * Stores a Facebook token together with its expiry date and checks that expiry against the current
 * time. The expiry is kept as a day-precision string, so the time of day is lost when the token is
 * saved.
 */
package com.umeng.socialize.facebook.controller.auth;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.utils.LogUtil;
import com.umeng.socialize.utils.TokenStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TokenUtil {

	/**
	 * 保存 facebook Token 及其过期时间
	 */
	public static void saveToken(Context context, String token, Date date) {
		// A null context skips both writes. The token is stored twice, once with the date and once
		// alone.
		if(context != null){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = sdf.format(date);
			TokenStore.saveTokenWithDate(context, SharePlatform.FACEBOOK, token, dateString);
			TokenStore.saveToken(context, SharePlatform.FACEBOOK, token);
		}
	}
	
	/**
	 * facebook Token 过期时间的判断 
	 */
	public static boolean isTokenValid(Context context) {
		
		boolean hasValided = false;
		// Index 1 holds the date string. An array with fewer than two entries leaves the result
		// false.
		String[] datastrings = TokenStore.getTokenWithDate(context, SharePlatform.FACEBOOK);
		if(datastrings.length > 1){
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// The parsed date is the start of that day in the default time zone. A token
				// therefore counts as expired from the beginning of its expiry day.
				Date oldDate = sdf.parse(datastrings[1]);
				Date newDate = Calendar.getInstance().getTime();
				LogUtil.d("TokenUtil", "###  当前时间: " + newDate + ", 过期时间: " + oldDate);
				if(oldDate.getTime() > newDate.getTime()){
					hasValided = true;
				}else{
					LogUtil.e("TokenUtil", "#### facebook Token已经过期, 请重新授权");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return hasValided;
	}

}
