package berserker.android.uilib;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class CropHighlight 
{
	// getHit's answers: a miss, the edges (or'ed at corners), the inside
	public static final int MISS = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 4;
	public static final int TOP = 8;
	public static final int BOTTOM = 16;
	public static final int MOVE = 32;
	private static final float HYSTERESIS = 20F;
	private static final float MIN_SIZE = 25F;

	Rect drawRect;
	RectF cropRect;
	Matrix matrix;
	boolean selected;
	private boolean focus;
	private boolean hidden;
	private HighlightMode mode = HighlightMode.None;
	private RectF imageRect;
	private View view;
	private Paint paint = new Paint();

	public CropHighlight(View view, Matrix matrix, RectF imageRect, RectF cropRect) 
	{
		this.view = view;
		this.matrix = new Matrix(matrix);
		this.imageRect = imageRect;
		this.cropRect = cropRect;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3F);
		invalidate();
	}

	public boolean hasFocus() 
	{
		return focus;
	}

	public void setFocus(boolean focus) 
	{
		this.focus = focus;
	}

	public void setHidden(boolean hidden) 
	{
		this.hidden = hidden;
	}

	public void setMode(HighlightMode mode) 
	{
		if (mode != this.mode) 
		{
			this.mode = mode;
			view.invalidate();
		}
	}

	// maps the crop rectangle (image coordinates) to the view
	public void invalidate() 
	{
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		drawRect = new Rect();
		r.round(drawRect);
	}

	public int getHit(float x, float y) 
	{
		Rect r = drawRect;
		boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
		boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
		int hit = 0;
		if (vertical && Math.abs(r.left - x) < HYSTERESIS) hit |= LEFT;
		if (vertical && Math.abs(r.right - x) < HYSTERESIS) hit |= RIGHT;
		if (horizontal && Math.abs(r.top - y) < HYSTERESIS) hit |= TOP;
		if (horizontal && Math.abs(r.bottom - y) < HYSTERESIS) hit |= BOTTOM;
		if (hit == 0) hit = r.contains((int) x, (int) y) ? MOVE : MISS;
		return hit;
	}

	// dx, dy in view pixels; the rectangle stays inside the image
	public void handleMotion(int edge, float dx, float dy) 
	{
		dx = dx * cropRect.width() / drawRect.width();
		dy = dy * cropRect.height() / drawRect.height();
		RectF r = cropRect;
		if (edge == MOVE) 
		{
			r.offset(Math.max(imageRect.left - r.left, Math.min(imageRect.right - r.right, dx)),
				Math.max(imageRect.top - r.top, Math.min(imageRect.bottom - r.bottom, dy)));
		}
		else 
		{
			if ((edge & LEFT) != 0) r.left = Math.max(imageRect.left, Math.min(r.right - MIN_SIZE, r.left + dx));
			if ((edge & RIGHT) != 0) r.right = Math.min(imageRect.right, Math.max(r.left + MIN_SIZE, r.right + dx));
			if ((edge & TOP) != 0) r.top = Math.max(imageRect.top, Math.min(r.bottom - MIN_SIZE, r.top + dy));
			if ((edge & BOTTOM) != 0) r.bottom = Math.min(imageRect.bottom, Math.max(r.top + MIN_SIZE, r.bottom + dy));
		}
		invalidate();
		view.invalidate();
	}

	public void draw(Canvas canvas) 
	{
		if (hidden) return;
		paint.setColor(focus ? 0xFFFF8A00 : 0xFF000000);
		canvas.drawRect(drawRect, paint);
	}
}
