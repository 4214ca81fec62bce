package berserker.android.uilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView 
{
	private Matrix baseMatrix = new Matrix();
	private Matrix suppMatrix = new Matrix();
	private Matrix displayMatrix = new Matrix();
	private float[] values = new float[9];
	private Handler handler = new Handler();
	private Bitmap bitmap;
	int boundsLeft;
	int boundsTop;
	int boundsRight;
	int boundsBottom;

	public ImageViewTouchBase(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setImageBitmapResetBase(Bitmap bitmap) 
	{
		this.bitmap = bitmap;
		setImageBitmap(bitmap);
		suppMatrix.reset();
		requestLayout();
	}

	private Matrix getDisplayMatrix() 
	{
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
		boundsLeft = left;
		boundsTop = top;
		boundsRight = right;
		boundsBottom = bottom;
		if (bitmap == null) return;

		// fit the whole bitmap in the view, centred
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		baseMatrix.setScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F, (getHeight() - bitmap.getHeight() * scale) / 2F);
		setImageMatrix(getDisplayMatrix());
	}

	protected float getScale() 
	{
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	protected void zoomTo(float scale, float centerX, float centerY) 
	{
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		center(true, true);
	}

	protected void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs) 
	{
		final float oldScale = getScale();
		final long startTime = SystemClock.uptimeMillis();
		handler.post(new Runnable() 
		{
			public void run() 
			{
				float ms = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
				zoomTo(oldScale + (scale - oldScale) * ms / durationMs, centerX, centerY);
				if (ms < durationMs) handler.postDelayed(this, 16);
			}
		});
	}

	protected void postTranslate(float dx, float dy) 
	{
		suppMatrix.postTranslate(dx, dy);
	}

	protected void panBy(float dx, float dy) 
	{
		postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	// keeps the image filling the view, or centred where it is smaller than the view
	protected void center(boolean horizontal, boolean vertical) 
	{
		if (bitmap == null) return;
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getDisplayMatrix().mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (horizontal) dx = centerDelta(rect.left, rect.right, getWidth());
		if (vertical) dy = centerDelta(rect.top, rect.bottom, getHeight());
		postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	private static float centerDelta(float start, float end, int size) 
	{
		if (end - start < size) return (size - (end - start)) / 2F - start;
		if (start > 0) return -start;
		if (end < size) return size - end;
		return 0;
	}
}
