/*
 * Only logs the location, where Chartboost shows an ad.
 */
package com.chartboost.sdk;

import android.util.Log;

/** Stand-in for the Chartboost ad SDK: showing an interstitial only logs its location. */
public class Chartboost
{
	public static void showInterstitial(String location)
	{
		Log.i("Chartboost", location);
	}
}
