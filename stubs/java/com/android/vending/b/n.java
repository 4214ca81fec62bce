// Stand-in for the in-app billing helper's result (obfuscated name n): response code and message.
package com.android.vending.b;

public class n
{
	private final int response;
	private final String message;

	public n(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public int a()
	{
		return response;
	}

	public String b()
	{
		return message;
	}

	public boolean c()
	{
		return response == 0;
	}

	@Override
	public String toString()
	{
		return "IabResult: " + message + " (" + response + ")";
	}
}
