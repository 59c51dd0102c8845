// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
// (the MagicIndicator library, not served): a rounded line along the bottom, under the selected
// title, that slides from title to title as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Keeps the last title pair and offset, and each draw moves both line ends between them by their
 * own interpolators.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * The line spans the whole title.
     */
    public static final int MODE_MATCH_EDGE = 0;

    /**
     * The line is lineWidth long, centred under the title.
     */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF lineRect = new RectF();

    private int mode = MODE_MATCH_EDGE;

    private float lineHeight;

    private float lineWidth;

    private float roundRadius;

    private Interpolator startInterpolator = new LinearInterpolator();

    private Interpolator endInterpolator = new LinearInterpolator();

    private View current;

    private View next;

    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3.0);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Any value is kept; every mode but MODE_EXACTLY spans the title, whereas the library also has
     * MODE_WRAP_CONTENT and rejects unknown modes.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /**
     * Paces the line's left end between two titles.
     */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    /**
     * Paces the line's right end between two titles.
     */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /**
     * The line is drawn in the first colour.
     */
    public void setColors(Integer... colors) {
        // Only the first colour is used, whereas the library blends its colours from page to page
        // while scrolling.
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageScrolled(View current, View next, float offset) {
        this.current = current;
        this.next = next;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (current == null) {
            return;
        }
        float left = lineLeft(current) + (lineLeft(next) - lineLeft(current))
                * startInterpolator.getInterpolation(offset);
        float right = lineRight(current) + (lineRight(next) - lineRight(current))
                * endInterpolator.getInterpolation(offset);
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    private float lineLeft(View title) {
        if (mode == MODE_EXACTLY) {
            return title.getLeft() + (title.getWidth() - lineWidth) / 2;
        }
        return title.getLeft();
    }

    private float lineRight(View title) {
        if (mode == MODE_EXACTLY) {
            return title.getLeft() + (title.getWidth() + lineWidth) / 2;
        }
        return title.getRight();
    }
}
