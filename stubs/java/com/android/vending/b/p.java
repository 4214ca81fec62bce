// Stand-in for the in-app billing helper's purchase (obfuscated name p): the item bought.
package com.android.vending.b;

public class p
{
	private final String item;

	public p(String item)
	{
		this.item = item;
	}

	public String b()
	{
		return item;
	}
}
