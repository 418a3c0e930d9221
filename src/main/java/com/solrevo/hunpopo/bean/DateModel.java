/*
 * newDateModelSample pairs the current time with a formatter for hyphen-separated four-digit year,
 * month and day, so df.format(date) gives the current date in that form.
 */
package com.solrevo.hunpopo.bean;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateModel {
	public Date date;
	public SimpleDateFormat df;
	@SuppressLint("SimpleDateFormat")
	public static DateModel newDateModelSample() {
			DateModel dateModel=new DateModel();
			dateModel.date = new Date();
			dateModel.df=new SimpleDateFormat("yyyy-MM-dd");
		    return dateModel;
	}
	
}
