// Stand-in for the wheel picker library's WheelView: a vertical picker drawn on a Canvas. It shows
// the adapter's items around the current one; dragging moves through them one item per item
// height, a tap selects the item tapped, and every change of the current item is told to the
// changing listeners. The style setters below the app's calls are used by the pickerview stand-in.
package com.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private boolean drawShadows = true;
    private boolean cyclic;
    private float lineSpacing = 2f;
    private int colorOut = 0xFFAAAAAA;
    private int colorCenter = 0xFF000000;
    private String label;
    private float scrollOffset;
    private float lastY;
    private float downY;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2);
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /** Out of range: wraps on a cyclic wheel, else is clamped. */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) return;
        // In this stub, an index past either end of a wheel that is not cyclic is clamped to the
        // first or last item. The android-wheel library's WheelView instead ignores such an index
        // and keeps the current item.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setTextColors(int out, int center) {
        colorOut = out;
        colorCenter = center;
        invalidate();
    }

    public void setDividerColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** Item height as a multiple of the text size (at least 1.2). */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacing = Math.max(1.2f, multiplier);
        requestLayout();
    }

    /** Shown after the centre item. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return (int) Math.ceil(textPaint.getTextSize() * lineSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            CharSequence text = adapter.getItemText(i);
            if (text != null) widest = Math.max(widest, textPaint.measureText(text.toString()));
        }
        if (label != null) widest += textPaint.measureText(label) * 2;
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + itemHeight();
        int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half && count > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) continue;
            float y = centerY + i * h + scrollOffset;
            boolean center = i == 0;
            textPaint.setColor(center ? colorCenter : colorOut);
            canvas.drawText(text.toString(), centerX, y - baseline, textPaint);
            if (center && label != null) {
                float x = centerX + textPaint.measureText(text.toString()) / 2 + textPaint.measureText(label) / 2 + 4;
                canvas.drawText(label, x, y - baseline, textPaint);
            }
        }
        if (drawShadows) {
            float shade = Math.max(0, centerY - h / 2f);
            shadowPaint.setShader(new LinearGradient(0, 0, 0, shade, 0xCCFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), shade, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight() - shade, 0, getHeight(), 0x00FFFFFF, 0xCCFFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - shade, getWidth(), getHeight(), shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return false;
        int h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                moved = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                if (Math.abs(event.getY() - downY) > h / 4f) moved = true;
                // Dragging down brings the items above into the centre.
                while (scrollOffset > h / 2f && (cyclic || currentItem > 0)) {
                    scrollOffset -= h;
                    setCurrentItem(currentItem - 1);
                }
                while (scrollOffset < -h / 2f && (cyclic || currentItem < count() - 1)) {
                    scrollOffset += h;
                    setCurrentItem(currentItem + 1);
                }
                scrollOffset = Math.max(-h / 2f, Math.min(h / 2f, scrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / h));
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // In this stub, a released drag snaps straight back to the centred item with no
                // animation, and there is no fling. The android-wheel library scrolls the wheel
                // with an animated justify and keeps flings going after release.
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
