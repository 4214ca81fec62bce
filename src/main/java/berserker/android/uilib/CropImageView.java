/*
 * Image view that draws CropHighlight boxes over the image and routes touches to them. Pans and
 * zooms are copied into each highlight's matrix so the boxes follow the image. Touches depend on
 * the hosting CropImage activity's busy and pickingHighlight flags. While picking, focus follows
 * the finger, and lifting on a focused box selects it, hides the rest and zooms to it. Otherwise,
 * pressing a box starts a move or grow drag that ends with a zoom to it.
 */
package berserker.android.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class CropImageView extends ImageViewTouchBase 
{
	ArrayList highlights = new ArrayList();
	CropHighlight activeHighlight = null;
	float lastTouchX;
	float lastTouchY;
	int dragMode;
	private Context context;

	public CropImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Clears focus everywhere, then gives it to the first highlight under the touch, so at most
	 * one is focused.
	 */
	private void updateSelection(MotionEvent event) 
	{
		int i;

		for (i = 0; i < highlights.size(); i++) 
		{
			CropHighlight hr = (CropHighlight) highlights.get(i);
			hr.setFocus(false);
			hr.invalidate();
		}

		for (i = 0; i < highlights.size(); i++) 
		{
			CropHighlight hr = (CropHighlight) highlights.get(i);

			int hit = hr.getHit(event.getX(), event.getY());
			if (hit != CropHighlight.MISS) 
			{
				if (!hr.hasFocus()) 
				{
					hr.setFocus(true);
					hr.invalidate();
				}
				break;
			}
		}
		invalidate();
	}

	/**
	 * Pans so the highlight's on-screen rect stays inside the bounds, and a left or top correction
	 * wins over a right or bottom one. Example: r.left 10 with boundsLeft 20 gives dx 10, panning
	 * right by 10.
	 */
	private void keepInBounds(CropHighlight hr) 
	{
		Rect r = hr.drawRect;

		int dx = Math.max(0, boundsLeft - r.left);
		int dxRight = Math.min(0, boundsRight - r.right);

		int dy = Math.max(0, boundsTop - r.top);
		int dyBottom = Math.min(0, boundsBottom - r.bottom);

		if (dx == 0) dx = dxRight;
		if (dy == 0) dy = dyBottom;

		if (dx != 0 || dy != 0) 
		{
			panBy(dx, dy);
		}
	}

	private void zoomToHighlight(CropHighlight hr) 
	{
		Rect r = hr.drawRect;
		float width = r.width();
		float height = r.height();

		// Scale at which the highlight fills 60% of the view's tighter side, never below 1.
		// Example: view width 1000, rect width 200 and scale 1 give 3 when height is less tight.
		float newZoom = Math.min(getWidth() / width * 0.6F, getHeight() / height * 0.6F) * getScale();
		newZoom = Math.max(1.0F, newZoom);
		// Changes within 10% of the target scale are not animated.
		if (Math.abs(newZoom - getScale()) / newZoom > .1) 
		{
			// The crop rect centre, mapped to view coordinates, is the zoom pivot.
			float[] coordinates = new float[] { hr.cropRect.centerX(), hr.cropRect.centerY() };
			getImageMatrix().mapPoints(coordinates);
			animateZoomTo(newZoom, coordinates[0], coordinates[1], 300F);
		}

		keepInBounds(hr);
	}

	@Override
	protected void postTranslate(float dx, float dy) 
	{
		super.postTranslate(dx, dy);
		for (int i = 0; i < highlights.size(); i++) 
		{
			CropHighlight hr = (CropHighlight) highlights.get(i);
			hr.matrix.postTranslate(dx, dy);
			hr.invalidate();
		}
	}

	@Override
	protected void zoomTo(float scale, float centerX, float centerY) 
	{
		super.zoomTo(scale, centerX, centerY);
		for (Iterator it = highlights.iterator(); it.hasNext();) 
		{
			CropHighlight hr = (CropHighlight) it.next();
			// Unlike postTranslate, the highlight matrix is replaced with the image matrix rather
			// than composed.
			hr.matrix.set(getImageMatrix());
			hr.invalidate();
		}
	}

	public void addHighlight(CropHighlight hr) 
	{
		highlights.add(hr);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		for (int i = 0; i < highlights.size(); i++) 
		{
			CropHighlight hr = (CropHighlight)highlights.get(i);
			hr.draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);

		// Highlights are realigned only once BitmapCache holds a bitmap.
		if (BitmapCache.getBitmap() == null) return;

		for (Iterator it = highlights.iterator(); it.hasNext();) 
		{
			CropHighlight hr = (CropHighlight) it.next();
			hr.matrix.set(getImageMatrix());
			hr.invalidate();
			if (hr.selected) {
				zoomToHighlight(hr);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		CropImage cropImage = (CropImage) context;
		// While the activity is busy, touches are refused by returning false.
		if (cropImage.busy) return false;
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			if (cropImage.pickingHighlight) 
			{
				updateSelection(event);
				break;
			} 
			else 
			{
				for (int i = 0; i < highlights.size(); i++) 
				{
					CropHighlight hr = (CropHighlight) highlights.get(i);
					// a hit inside moves the highlight, one on an edge grows it
					int edge = hr.getHit(event.getX(), event.getY());
					if (edge != CropHighlight.MISS) 
					{
						// The hit code is kept so later moves know whether to move the box or
						// which edge to grow.
						dragMode = edge;
						activeHighlight = hr;
						lastTouchX = event.getX();
						lastTouchY = event.getY();
						activeHighlight.setMode(edge == CropHighlight.MOVE ? HighlightMode.Move: HighlightMode.Grow);
						break;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (cropImage.pickingHighlight) 
			{
				for (int i = 0; i < highlights.size(); i++) 
				{
					CropHighlight hr = (CropHighlight) highlights.get(i);
					if (hr.hasFocus()) 
					{
						cropImage.selectedHighlight = hr;
						for (int j = 0; j < highlights.size(); j++) 
						{
							if (j != i) 
							{
								((CropHighlight) highlights.get(j)).setHidden(true);
							}
						}
						zoomToHighlight(hr);
						cropImage.pickingHighlight = false;
						return true;
					}
				}
			} 
			else 
			{
				if (activeHighlight != null) 
				{
					zoomToHighlight(activeHighlight);
					activeHighlight.setMode(HighlightMode.None);
				}
			}
			activeHighlight = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (cropImage.pickingHighlight) 
			{
				updateSelection(event);
				break;
			} 
			else if (activeHighlight != null) 
			{
				// Each move passes only the delta since the previous event, hence the update of
				// lastTouch afterwards.
				activeHighlight
				.handleMotion(dragMode, event.getX() - lastTouchX, event.getY() - lastTouchY);
				lastTouchX = event.getX();
			  lastTouchY = event.getY();

				keepInBounds(activeHighlight);
			}
			break;
		}
		// The image is recentred on release, and during moves only when unzoomed.
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_UP:
			center(true, true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (getScale() == 1F) 
			{
				center(true, true);
			}
			break;
		}
		return true;
	}
}
