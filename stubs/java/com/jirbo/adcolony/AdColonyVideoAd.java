package com.jirbo.adcolony;

import android.util.Log;

/**
 * Stand-in for AdColony's video ad. It has no video: show() logs the zone and ends the attempt
 * neither shown nor cancelled.
 */
public class AdColonyVideoAd extends AdColonyAd
{
	private String mZone;
	private AdColonyAdListener mListener;

	public AdColonyVideoAd(String zone)
	{
		mZone = zone;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener)
	{
		mListener = listener;
		return this;
	}

	public void show()
	{
		Log.i("AdColony", mZone);
		if (mListener != null)
		{
			mListener.onAdColonyAdAttemptFinished(this);
		}
	}
}
