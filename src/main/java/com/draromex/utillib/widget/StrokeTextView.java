/*
 * Draws a white outline behind each line of text and then lets the normal TextView drawing paint
 * the glyphs on top, so the text appears bordered.
 */
package com.draromex.utillib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// 带描边的文字：先画白色描边，再画文字本身
public class StrokeTextView extends AppCompatTextView {
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // The layout is null until the view has been measured; in that case only the plain text is
        // drawn.
        if (layout != null) {
            // A copy keeps the font, size and alignment, so the outline sits exactly under the
            // glyphs, while the style and colour changes stay out of the paint that super.onDraw
            // uses.
            TextPaint stroke = new TextPaint(getPaint());
            stroke.setStyle(Paint.Style.STROKE);
            // For example, 36px text gives a 6px stroke, centred on the glyph edge.
            stroke.setStrokeWidth(getTextSize() / 6);
            stroke.setColor(Color.WHITE);
            CharSequence text = getText();
            canvas.save();
            // Moves the canvas to the text area's origin so the layout's line coordinates match
            // where TextView draws the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            for (int i = 0; i < layout.getLineCount(); i++) {
                canvas.drawText(text, layout.getLineStart(i), layout.getLineEnd(i),
                        layout.getLineLeft(i), layout.getLineBaseline(i), stroke);
            }
            canvas.restore();
        }
        // Drawn after the outline, so the fill covers the inner half of the stroke.
        super.onDraw(canvas);
    }
}
