/*
 * Drives the CropImage activity with synthetic drags. It checks that the highlight moves, stops at
 * the image edges and grows from its bottom edge. It also checks that Save finishes the activity
 * with the cropped bitmap in BitmapCache.
 */
package berserker.android.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest
{
	/**
	 * Sends down, move and up, with the last two offset by dx, dy, then idles the main looper for
	 * one second so posted work runs.
	 */
	private static void drag(CropImageView view, float x, float y, float dx, float dy)
	{
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void moveGrowAndSaveCropsTheBitmap()
	{
		// each pixel tells its own place
		Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 100; y++) source.setPixel(x, y, 0xFF000000 | x << 8 | y);
		BitmapCache.setBitmap(source);
		CropImage activity = Robolectric.buildActivity(CropImage.class).setup().get();
		CropImageView view = (CropImageView) activity.findViewById(ViewIds.image);
		CropHighlight highlight = activity.selectedHighlight;
		// The starting crop is an 80×80 square centred on the 200×100 image.
		assertEquals(new RectF(60, 10, 140, 90), highlight.cropRect);

		// the middle moves it (the view shows the image 1.6 times its size), then up to the image's right side
		Rect r = highlight.drawRect;
		drag(view, r.centerX(), r.centerY(), 60, 0);
		// A 60 px drag is 60 / 1.6 = 37.5 image pixels, so 60 becomes 97.5 and 140 becomes 177.5.
		assertEquals(new RectF(97.5f, 10, 177.5f, 90), highlight.cropRect);
		r = highlight.drawRect;
		// Aiming the centre at the view's last column would push past the edge, so the rect stops
		// with its right side at 200.
		drag(view, r.centerX(), r.centerY(), view.getWidth() - 1 - r.centerX(), 0);
		assertEquals(new RectF(120, 10, 200, 90), highlight.cropRect);

		// the bottom edge grows it, down to the image's bottom
		r = highlight.drawRect;
		drag(view, r.centerX(), r.bottom, 0, view.getHeight() - 1 - r.bottom);
		assertEquals(new RectF(120, 10, 200, 100), highlight.cropRect);

		activity.findViewById(ViewIds.save).performClick();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		Bitmap result = BitmapCache.getBitmap();
		assertEquals(80, result.getWidth());
		assertEquals(90, result.getHeight());
		// Top-left holds source pixel (120, 10) and bottom-right holds (199, 99), matching the
		// crop rect.
		assertEquals(0xFF000000 | 120 << 8 | 10, result.getPixel(0, 0));
		assertEquals(0xFF000000 | 199 << 8 | 99, result.getPixel(79, 89));
	}
}
