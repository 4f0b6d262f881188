/*
 * Sets text and the assets font on a StrokeTextView, then measures, lays out and draws it on
 * Robolectric's recording canvas. It checks for two text draws with the same text. It also checks
 * that the private outlineTextView field shares the view's typeface, and that the typeface's
 * family name is the font's assets path.
 */
package com.velleto.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** Drawn on the recording canvas (no native graphics): outline and fill each draw the text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StrokeTextViewTest {
    @Test
    public void outlineIsDrawnWithTheTextSetLaterAndTheFontComesFromAssets() throws Exception {
        StrokeTextView v = new StrokeTextView(RuntimeEnvironment.getApplication());
        v.setText("胜利");
        StrokeTextView.setFontFace(v, RuntimeEnvironment.getApplication());
        // AT_MOST 400 lets the view size itself to its text within the 400-pixel bitmap.
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        v.measure(spec, spec);
        // Layout uses the measured size; a view that was never laid out has zero width and height.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Canvas c = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        v.draw(c);
        ShadowCanvas sc = shadowOf(c);
        // Two drawn texts, one for each layer.
        assertEquals(2, sc.getTextHistoryCount());
        assertEquals("胜利", sc.getDrawnTextEvent(0).text);
        assertEquals("胜利", sc.getDrawnTextEvent(1).text);
        // Reads the private outlineTextView field by reflection.
        java.lang.reflect.Field outline = StrokeTextView.class.getDeclaredField("outlineTextView");
        outline.setAccessible(true);
        assertEquals(v.getTypeface(), ((android.widget.TextView) outline.get(v)).getTypeface());
        // Under legacy graphics the typeface keeps its source, so the family name is the assets
        // path.
        assertEquals("fonts/weiruanfanyuan.ttf", shadowOf(v.getTypeface()).getFontDescription().getFamilyName());
    }
}
