package com.jirbo.adcolony;

import android.util.Log;

/** Stand-in for AdColony's video ad, with no video: show() logs the zone and ends the attempt. */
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

	/**
	 * Never calls onAdColonyAdStarted, which AdColony calls when a video starts.
	 */
	public void show()
	{
		Log.i("AdColony", mZone);
		if (mListener != null)
		{
			mListener.onAdColonyAdAttemptFinished(this);
		}
	}
}
