package com.jirbo.adcolony;

/** Stand-in for an AdColony ad. With no video, no attempt is ever shown or cancelled. */
public class AdColonyAd
{
	/**
	 * Fixed false here; AdColony's reports whether the video played.
	 */
	public boolean shown()
	{
		return false;
	}

	public boolean canceled()
	{
		return false;
	}
}
