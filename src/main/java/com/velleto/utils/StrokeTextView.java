/*
 * Draws text with an outline by pairing the view with a second TextView whose paint strokes the
 * glyphs 10 px wide in a fixed dark colour. onDraw paints that stroked twin first and the normal
 * text on top of it. Text, typeface, layout params, measure and layout are copied to the twin on
 * each pass so the two line up. A static helper loads an asset font into any TextView.
 */
package com.velleto.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    /**
     * Built with the same attrs as this view and never added to a parent, so it is drawn only
     * through onDraw.
     */
    private TextView outlineTextView = null;
    private final int StrokeWidth = 10;
    private final String ColorString = "#460500";
    private Context mContext;

    public StrokeTextView(Context context) {
        super(context);
        mContext = context;
        outlineTextView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        outlineTextView = new TextView(context, attrs, defStyle);
        init();

    }

    /**
     * Sets the twin's paint to STROKE style and copies gravity and text as they are at
     * construction.
     */
    public void init() {
        TextPaint outlinePaint = outlineTextView.getPaint();
        outlinePaint.setStrokeWidth(StrokeWidth);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(Color.parseColor(ColorString));
        outlineTextView.setGravity(getGravity());
        outlineTextView.setText(getText());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence charSequence = outlineTextView.getText();
        // Copies the text when the twin's differs and asks for a redraw. The typeface is copied on
        // every measure.
        if (charSequence == null || !charSequence.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.setTypeface(getTypeface());
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gets the same bounds so that the outline sits exactly under the fill text.
        outlineTextView.layout(left, top, right, bottom);


    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Drawn first so the fill text covers the inner half of the stroke, leaving an outline of
        // about 5 px outside the glyphs.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);

    }

    /**
     * 修改字体
     */
    public static void setFontFace(TextView textView, Context context) {
        // Loads the font from assets on every call, so the file has to exist under assets/fonts.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/weiruanfanyuan.ttf");
        textView.setTypeface(typeface);
    }

}
