/*
 * Draws a piece of text at an adjustable offset from its normal position, set through the two
 * translation setters.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class JumpingSpan extends ReplacementSpan {
	private float translationX = 0;
	private float translationY = 0;

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		// The width is the plain measured text and fm is left untouched, so the offsets move only
		// the drawing, never the line layout.
		return (int) paint.measureText(text, start, end);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		canvas.drawText(text, start, end, x + translationX, y + translationY,
				paint);
	}

	/**
	 * The setters only store the values, so the text must be redrawn before a new offset appears.
	 */
	public void setTranslationX(float translationX) {
		this.translationX = translationX;
	}

	public void setTranslationY(float translationY) {
		this.translationY = translationY;
	}

}
