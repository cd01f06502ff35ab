// Stand-in for the picker library's base: a panel holding the app's custom layout above a row of
// wheels (the wheel picker stand-in's WheelView). show() lays it over the activity's content,
// at the builder's gravity (a touch outside cancels when allowed), or in a Dialog when asked or
// when the context is no Activity; dismiss() takes it away.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.wheel.widget.WheelView;
import com.wheel.widget.adapters.WheelViewAdapter;

public abstract class BasePickerView {

    /** The options both builders share; each setter returns the concrete builder. */
    @SuppressWarnings("unchecked")
    public abstract static class PickerBuilder<B extends PickerBuilder<B>> {
        final Context context;
        int layoutRes;
        CustomListener customListener;
        boolean outSideCancelable = true;
        int textColorOut = 0xFFAAAAAA;
        int textColorCenter = 0xFF000000;
        int dividerColor = 0xFFDDDDDD;
        int bgColor = 0xFFFFFFFF;
        float lineSpacingMultiplier = 2f;
        int textSize = 18;
        boolean centerLabel = true;
        boolean dialog;
        int gravity = Gravity.BOTTOM;

        PickerBuilder(Context context) {
            this.context = context;
        }

        public B setLayoutRes(int layoutRes, CustomListener listener) {
            this.layoutRes = layoutRes;
            this.customListener = listener;
            return (B) this;
        }

        public B setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return (B) this;
        }

        public B setTextColorOut(int color) {
            textColorOut = color;
            return (B) this;
        }

        public B setTextColorCenter(int color) {
            textColorCenter = color;
            return (B) this;
        }

        public B setDividerColor(int color) {
            dividerColor = color;
            return (B) this;
        }

        public B setBgColor(int color) {
            bgColor = color;
            return (B) this;
        }

        public B setLineSpacingMultiplier(float multiplier) {
            lineSpacingMultiplier = multiplier;
            return (B) this;
        }

        /** true: a wheel's label follows its centre item only; false: every item. */
        public B isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return (B) this;
        }

        public B isDialog(boolean dialog) {
            this.dialog = dialog;
            return (B) this;
        }
    }

    protected final View customView;
    private final PickerBuilder<?> options;
    private final LinearLayout panel;
    private final LinearLayout wheels;
    private FrameLayout overlay;
    private Dialog dialog;

    BasePickerView(PickerBuilder<?> options) {
        this.options = options;
        Context context = options.context;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(options.bgColor);
        panel.setClickable(true);
        customView = options.layoutRes != 0
                ? LayoutInflater.from(context).inflate(options.layoutRes, panel, false) : null;
        if (customView != null) {
            panel.addView(customView);
            if (options.customListener != null) options.customListener.customLayout(customView);
        }
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Adds a wheel over the items, with the label after the centre item or after every item. */
    WheelView addWheel(final Items items, final String label, boolean cyclic) {
        final boolean labelAll = !options.centerLabel && label != null;
        WheelView wheel = new WheelView(options.context);
        wheel.setTextSize(options.textSize);
        wheel.setTextColors(options.textColorOut, options.textColorCenter);
        wheel.setDividerColor(options.dividerColor);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheel.setDrawShadows(false);
        wheel.setCyclic(cyclic);
        wheel.setLabel(labelAll ? null : label);
        wheel.setViewAdapter(new WheelViewAdapter() {
            @Override
            public int getItemsCount() {
                return items.count();
            }

            @Override
            public CharSequence getItemText(int index) {
                return labelAll ? items.text(index) + label : items.text(index);
            }
        });
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** A wheel's items; the count is read each time, so it may change. */
    interface Items {
        int count();

        String text(int index);
    }

    /**
     * Show and dismiss take effect at once in this stub, unlike the library, which slides the
     * panel in and removes it only after its slide-out animation has ended.
     */
    public void show() {
        if (isShowing()) return;
        Context context = options.context;
        ViewGroup content = context instanceof Activity
                ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
        if (options.dialog || content == null) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.setContentView(panel);
                dialog.setCanceledOnTouchOutside(options.outSideCancelable);
                if (dialog.getWindow() != null) dialog.getWindow().setGravity(options.gravity);
            }
            dialog.show();
            return;
        }
        if (overlay == null) {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x60000000);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (options.outSideCancelable) dismiss();
                }
            });
            overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, options.gravity));
        }
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    boolean isShowing() {
        return (dialog != null && dialog.isShowing()) || (overlay != null && overlay.getParent() != null);
    }

    /** Tells the listener what the wheels show. */
    public abstract void returnData();
}
