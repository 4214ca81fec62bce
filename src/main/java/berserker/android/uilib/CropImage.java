package berserker.android.uilib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

// shows BitmapCache's bitmap with one highlight; save puts the bitmap cut to it back in BitmapCache
public class CropImage extends Activity implements View.OnClickListener 
{
	boolean busy;
	boolean pickingHighlight;
	CropHighlight selectedHighlight;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cropimage);
		findViewById(ViewIds.save).setOnClickListener(this);
		findViewById(ViewIds.discard).setOnClickListener(this);

		Bitmap bitmap = BitmapCache.getBitmap();
		if (bitmap == null) 
		{
			finish();
			return;
		}
		CropImageView imageView = (CropImageView) findViewById(ViewIds.image);
		imageView.setImageBitmapResetBase(bitmap);

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height) * 4 / 5;
		RectF crop = new RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
		selectedHighlight = new CropHighlight(imageView, imageView.getImageMatrix(), new RectF(0, 0, width, height), crop);
		selectedHighlight.selected = true;
		selectedHighlight.setFocus(true);
		imageView.addHighlight(selectedHighlight);
	}

	public void onClick(View v) 
	{
		if (v.getId() == ViewIds.save) 
		{
			busy = true;
			Rect r = new Rect();
			selectedHighlight.cropRect.round(r);
			BitmapCache.setBitmap(Bitmap.createBitmap(BitmapCache.getBitmap(), r.left, r.top, r.width(), r.height()));
			setResult(RESULT_OK);
		}
		finish();
	}
}
