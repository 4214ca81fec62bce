// Stand-in for the in-app billing helper's inventory-query listener (obfuscated name m).
package com.android.vending.b;

public interface m
{
	void a(n result, o inventory);
}
