// Stand-in for the in-app billing helper's inventory (obfuscated name o): the items owned.
package com.android.vending.b;

import java.util.Set;

public class o
{
	private final Set<String> items;

	public o(Set<String> items)
	{
		this.items = items;
	}

	public boolean b(String item)
	{
		return items.contains(item);
	}
}
