// Stand-in for the in-app billing helper's purchase-finished listener (obfuscated name k).
package com.android.vending.b;

public interface k
{
	void a(n result, p purchase);
}
