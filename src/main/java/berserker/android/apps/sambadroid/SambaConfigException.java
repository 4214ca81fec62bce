/*
 * Checked exception that carries only a message.
 */
package berserker.android.apps.sambadroid;

public class SambaConfigException extends Exception
{
	public SambaConfigException(String message)
	{
		super(message);
	}
}
