package com.jirbo.adcolony;

/** Stand-in for AdColony's ad listener: the two calls that an ad attempt makes. */
public interface AdColonyAdListener
{
	void onAdColonyAdStarted(AdColonyAd ad);
	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
