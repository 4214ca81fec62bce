// Stand-in for Google Mobile Ads' ad request builder (obfuscated name d; build() obfuscated as a).
package com.google.android.gms.ads;

public class d
{
	public d a()
	{
		return this;
	}
}
