/*
 * Has no ad size, unit or loading, unlike Google's AdView.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the Google ads banner: a plain View that shows nothing. */
public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}
}
