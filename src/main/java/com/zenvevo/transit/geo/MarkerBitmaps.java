/*
 * Builds a map marker bitmap by drawing a drawable resource onto a fresh ARGB_8888 bitmap of the
 * same size, then stamping bold white text over its upper part.
 */
package com.zenvevo.transit.geo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.zenvevo.transit.R;

public class MarkerBitmaps {
  
  public static Bitmap createMarkerBitmap(Context context, int resource, String text) {
    float textSize = context.getResources().getDimension(R.dimen.map_marker_text_size);
    Rect bounds = new Rect();

    // The decoded source is drawn into a new mutable bitmap so the canvas can paint text on it,
    // and the source is recycled afterwards, so callers own only the result.
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
    Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);

    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    canvas.drawBitmap(bitmap, 0, 0, paint);

    paint.setTextSize(textSize);
    paint.setAntiAlias(true);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.getTextBounds(text, 0, text.length(), bounds);

    float textWidth = paint.measureText(text);
    // Text is centered horizontally with its middle at a quarter of the height: for a 100x200 icon
    // the anchor is (50, 50), and adding half the text height lowers the baseline so the glyphs
    // straddle y=50.
    Point center = new Point(bitmap.getWidth() / 2, bitmap.getHeight() / 4);
    canvas.drawText(text, center.x - textWidth / 2f, center.y + bounds.height() / 2, paint);

    bitmap.recycle();

    return result;
  }
}
