// Stand-in for the in-app billing helper's setup-finished listener (obfuscated name l).
package com.android.vending.b;

public interface l
{
	void a(n result);
}
