/*
 * Static ad helper. init stores the context, the banner AdView and a Handler bound to the calling
 * thread's looper. The other methods post their UI work through that Handler, so it runs on that
 * thread. Until init runs, mHandler is null: no ad is shown and the banner is untouched.
 */
package com.telroRix.basketmaster;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

public class MyHelper
{
	private static final String REVMOB_APP_ID = "YOUR_REVMOB_APP_ID";
	
	private static Context mContext = null;
	private static AdView mAdView = null;
	private static Handler mHandler = null;
	private static int mAdIndex = 0;
	
	public static void init(Context pContext, AdView adView)
	{
		pContext.getApplicationInfo();
		mAdView = adView;
		mContext = pContext;
		mHandler = new Handler();
	}
	
	public static void showChartboostAd()
	{
		// alternate between a Chartboost interstitial and an AdColony video
		mAdIndex ++;
		// mAdIndex starts at 0, so the first call makes it 1 and shows Chartboost. The second
		// makes it 2, which resets to 0 and shows AdColony, and so on alternately.
		if (mAdIndex > 1)
		{
			mAdIndex = 0;
		}
		
		if (mHandler != null)
		{
			if (mAdIndex == 1)
			{
				Runnable r = new Runnable(){
					@Override
					public void run() {
						Chartboost.showInterstitial("Default");
					}
				};
				mHandler.post(r);
			}
			else
			{
				Runnable r = new Runnable(){
					@Override
					public void run() 
					{
						String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID"; 
						AdColonyVideoAd ad = new AdColonyVideoAd(ZONE_ID).withListener(new AdColonyAdListener() 
						{
							@Override public void onAdColonyAdAttemptFinished(AdColonyAd ad) 
							{ 
								// fall back to Chartboost when the video could not be shown
								if(!ad.canceled())
								{
									// A video that was neither canceled nor shown failed to play.
									if (!ad.shown())
									{
										Chartboost.showInterstitial("Default");
									}
								}
							}
						
							@Override public void onAdColonyAdStarted(AdColonyAd ad) 
							{
							}
						});
						ad.show();
					}
				};
				mHandler.post(r);
			}
		}
	}
	
	public static void setAdViewVisible(int visible)
	{
		// Any positive value shows the banner, and zero or negative hides it. INVISIBLE keeps the
		// banner's layout space.
		if (visible > 0)
		{
			if (mAdView != null && mHandler != null)
			{
				Runnable r = new Runnable(){
					@Override
					public void run() {
						mAdView.setVisibility(View.VISIBLE);
					}
				};
				mHandler.post(r);
			}
		}
		else
		{
			if (mAdView != null && mHandler != null)
			{
				Runnable r = new Runnable(){
					@Override
					public void run() {
						mAdView.setVisibility(View.INVISIBLE);
					}
				};
				mHandler.post(r);
			}
		}
	}
}
