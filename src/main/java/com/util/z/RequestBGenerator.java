/*
 * Builds lists of form name/value pairs for HTTP requests, keyed by RequestBDParameter names. Each
 * getgamedata overload returns a new list that holds the action "gamedata" and the data string.
 * The two-argument overload also adds the billing state and billing SDK read from AppActivity, and
 * it ignores its second argument. addPhoneInfo appends device and channel fields to a list the
 * caller supplies.
 */
package com.util.z;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.cocos2dx.cpp.AppActivity;

public class RequestBGenerator {

	public static List getgamedata(String datainfo) {
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();

		formparams.add(new BasicNameValuePair(RequestBDParameter.OPERATE_TYPE,
				"gamedata"));
		formparams.add(new BasicNameValuePair(RequestBDParameter.DATA, datainfo));
		return formparams;

	}
	public static List getgamedata(String datainfo, String extra)
	{
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();

		formparams.add(new BasicNameValuePair(RequestBDParameter.OPERATE_TYPE,
				"gamedata"));
		formparams.add(new BasicNameValuePair(RequestBDParameter.DATA, datainfo));
		// These values are read from AppActivity on each call, so they reflect its state at the
		// moment the list is built.
		formparams.add(new BasicNameValuePair(RequestBDParameter.POINTSTATE, AppActivity.getPointStatus()));
		formparams.add(new BasicNameValuePair(RequestBDParameter.POINTSDK, AppActivity.getPointSDK()));
		return formparams;
	}
	 /**
	  * Changes the caller's list in place and returns nothing; every PHONEINFO field is read
	  * through CommonBParameter.PHONEINFO, so that must be set first or a NullPointerException is
	  * thrown.
	  */
	 public static void addPhoneInfo(List<BasicNameValuePair> formparams) {
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.IMEI, CommonBParameter.PHONEINFO.imei));
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.IMSI, CommonBParameter.PHONEINFO.imsi));
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.RESOLUTION,
					 CommonBParameter.PHONEINFO.resolution));
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.ACCESS,
					 CommonBParameter.PHONEINFO.access));
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.RELEASE,
					 CommonBParameter.PHONEINFO.release));
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.VERSION,
					 CommonBParameter.PHONEINFO.version));
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.BRAND,
					 android.os.Build.BRAND));
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.MODEL,
					 android.os.Build.MODEL));   
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.CUSMASTER,
					 AppActivity.orderzhu))  ;
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.CUSTOMER,
					 AppActivity.order))  ;
			 // Client clock in milliseconds since the epoch, taken when this method runs.
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.PHONETIME,
					 Long.toString(System.currentTimeMillis()))); 
			 formparams.add(new BasicNameValuePair(
					 RequestBDParameter.SDK,
					 CommonBParameter.PHONEINFO.sdk));
	  }

}
