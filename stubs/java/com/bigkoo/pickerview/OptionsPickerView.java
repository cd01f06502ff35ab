// Stand-in for the picker library's options picker: one wheel over the list given to setPicker
// (each item's toString()), starting at the selected option; returnData() gives the listener the
// index shown (the second and third levels are not used: 0).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.wheel.widget.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private int selectOption;
        private String label;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setSelectOptions(int option1) {
            selectOption = option1;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            textSize = sp;
            return this;
        }

        /**
         * label2 and label3 are ignored in this stub, unlike the library, which shows them on the
         * second and third wheels.
         */
        public Builder setLabels(String label1, String label2, String label3) {
            label = label1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private List<T> items;
    private WheelView wheel;

    private OptionsPickerView(Builder builder) {
        super(builder);
        this.builder = builder;
    }

    /** A later call replaces the list. */
    public void setPicker(List<T> options) {
        items = options;
        if (wheel == null) {
            wheel = addWheel(new Items() {
                @Override
                public int count() {
                    return items == null ? 0 : items.size();
                }

                @Override
                public String text(int index) {
                    return String.valueOf(items.get(index));
                }
            }, builder.label, false);
        }
        wheel.setCurrentItem(builder.selectOption);
        wheel.requestLayout();
        wheel.invalidate();
    }

    @Override
    public void returnData() {
        if (builder.listener != null && wheel != null) {
            builder.listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, customView);
        }
    }
}
