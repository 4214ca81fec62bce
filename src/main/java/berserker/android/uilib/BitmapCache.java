package berserker.android.uilib;

import android.graphics.Bitmap;

public class BitmapCache 
{
	private static Bitmap bitmap;

	public static Bitmap getBitmap() 
	{
		return bitmap;
	}

	public static void setBitmap(Bitmap value) 
	{
		bitmap = value;
	}
}
