// Stand-in for the chart library (a small replacement): the base of the bar and line charts. It
// draws on a Canvas the grid background, both y axes (labels, axis lines, grid lines), the x
// labels, the legend, the description, and the chart's data through drawData; with no data it
// draws the no-data text and its description. animateXY grows the data in from the left (x) and
// from the bottom (y). There is no zooming: the zoom switches are only kept.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's chart, which highlights a tapped value and can be dragged by default, this
 * view has no touch handling, so taps and drags do nothing.
 */
public abstract class BarLineChartBase extends View {

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String description = "";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private boolean drawGridBackground = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(durationMillisX, true);
        animatePhase(durationMillisY, false);
    }

    private void animatePhase(int duration, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (x) phaseX = value;
                else phaseY = value;
                invalidate();
            }
        });
        animator.start();
    }

    // What a chart with data overrides; without data the chart shows the no-data text.

    protected boolean hasData() {
        return false;
    }

    protected List<String> xLabels() {
        return Collections.emptyList();
    }

    protected int xCount() {
        return 0;
    }

    protected float dataMin() {
        return 0;
    }

    protected float dataMax() {
        return 0;
    }

    /** The labelled data sets, as label and colour pairs. */
    protected List<Object[]> legendEntries() {
        return Collections.emptyList();
    }

    /** Draws the data into content, with yMin at its bottom and yMax at its top. */
    protected void drawData(Canvas canvas, RectF content, float yMin, float yMax) {
    }

    /** One dp in pixels. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        if (!hasData()) {
            drawNoData(canvas);
            return;
        }
        float yMin = axisLeft.getAxisMinimum(dataMin());
        float yMax = axisLeft.getAxisMaximum(dataMax());
        if (yMax <= yMin) yMax = yMin + 1;

        paint.setTextSize(dp(axisLeft.getTextSize()));
        float yLabelWidth = paint.measureText(format(yMax, yMax - yMin)) + dp(6);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isEnabled() ? paint.getFontSpacing() + dp(4) : 0;
        RectF content = new RectF(
                getPaddingLeft() + (axisLeft.isEnabled() ? yLabelWidth : dp(4)),
                getPaddingTop() + dp(8),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? yLabelWidth : dp(4)),
                getHeight() - getPaddingBottom() - xLabelHeight);
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content, yMin, yMax, true);
        drawYAxis(canvas, axisRight, content, yMin, yMax, false);
        drawXAxis(canvas, content);
        drawData(canvas, content, yMin, yMax);
        drawLegend(canvas, content);
        if (description != null && description.length() > 0) {
            paint.setColor(0xFF000000);
            paint.setTextSize(dp(9));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right - dp(2), content.bottom - dp(2), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawNoData(Canvas canvas) {
        paint.setColor(0xFFF7D61A);
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        if (noDataText != null && noDataText.length() > 0) {
            canvas.drawText(noDataText, x, y, paint);
            y += paint.getFontSpacing();
        }
        if (noDataTextDescription != null && noDataTextDescription.length() > 0) {
            canvas.drawText(noDataTextDescription, x, y, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content, float min, float max, boolean left) {
        if (!axis.isEnabled()) return;
        int count = axis.getLabelCount();
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1);
            float y = content.bottom - content.height() * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFD0D0D0);
                paint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(format(value, max - min), left ? content.left - dp(3) : content.right + dp(3),
                    y + paint.getTextSize() / 3, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        int count = xCount();
        if (!xAxis.isEnabled() || count == 0) return;
        List<String> labels = xLabels();
        float slot = content.width() / count;
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        // Labels go at every (skip + 1)th slot from the first, even where they overlap; the
        // library, when no skip count has been set, picks one itself so that labels do not
        // overlap.
        for (int i = 0; i < count; i += xAxis.getLabelsToSkip() + 1) {
            float x = content.left + slot * (i + 0.5f);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFD0D0D0);
                paint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            String label = i < labels.size() ? labels.get(i) : null;
            if (label == null) continue;
            float half = paint.measureText(label) / 2;
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, x));
            }
            float y = content.bottom + paint.getFontSpacing();
            paint.setColor(xAxis.getTextColor());
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(label, x, y, paint);
            canvas.restore();
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawLegend(Canvas canvas, RectF content) {
        if (!legend.isEnabled()) return;
        float form = dp(legend.getFormSize());
        paint.setTextSize(dp(legend.getTextSize()));
        float x = content.left + dp(4);
        float y = content.top + paint.getFontSpacing();
        for (Object[] entry : legendEntries()) {
            String label = (String) entry[0];
            float width = form + dp(4) + paint.measureText(label) + dp(8);
            if (legend.isWordWrapEnabled() && x + width > content.right && x > content.left + dp(4)) {
                x = content.left + dp(4);
                y += paint.getFontSpacing();
            }
            if (form > 0) {
                paint.setColor((Integer) entry[1]);
                // Every legend form here is a filled circle in the set's colour, and the legend
                // always sits inside the top left, because Legend keeps its form and position but
                // they are never read; the library draws the chosen form (a square by default) at
                // the chosen position.
                canvas.drawCircle(x + form / 2, y - paint.getTextSize() / 3, form / 2, paint);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x + form + dp(4), y, paint);
            x += width;
        }
    }

    /** Whole numbers when the range is wide, one decimal when it is narrow. */
    protected static String format(float value, float range) {
        return range >= 10 ? String.valueOf(Math.round(value)) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
