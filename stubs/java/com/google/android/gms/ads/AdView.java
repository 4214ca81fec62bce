// Stand-in for Google Mobile Ads' AdView (loadAd obfuscated as a): an empty view that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void a(d request)
	{
	}
}
