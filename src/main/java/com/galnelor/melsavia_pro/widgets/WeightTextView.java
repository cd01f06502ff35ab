/*
 * Inflates a layout with a name label and a number label, fills both from XML attributes, then
 * lets callers change their text, size and the drawable above the name.
 */
package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

public class WeightTextView extends LinearLayout {

    private TextView name, num;

    private String nameText, numText;

    public WeightTextView(Context context) {
        super(context);
    }

    public WeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_weight_text, this);

        name = (TextView) findViewById(R.id.weight_type_tv);
        num = (TextView) findViewById(R.id.weight_num_tv);

        // getString returns null for an attribute missing from the XML, which leaves that label
        // empty; the array is recycled only after both reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.button_resourse);
        nameText = typedArray.getString(R.styleable.button_resourse_name_text);
        numText = typedArray.getString(R.styleable.button_resourse_num_text);

        name.setText(nameText);
        num.setText(numText);

        typedArray.recycle();
    }

    public void setNameDrawable(Drawable drawable){
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the top slot puts it above the name.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        name.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The int is read as a string resource id, not as a number to display.
     */
    public void setNameText(int id){
        name.setText(id);
    }

    public void setNumText(String string){
        num.setText(string);
    }

    public void setNumTextSize(float size){
        // Size is in dip, so unlike sp it does not follow the user's font scale.
        num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setNameTextSize(float size){
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setNameText(String string){
        name.setText(string);
    }

    public void setNumText(int id){
        num.setText(id);
    }

    public String getNameText(){
        // Returns the text shown now, which may differ from nameText, which is only set at
        // construction.
        return name.getText().toString();
    }

    public String getNumText(){
        return num.getText().toString();
    }

}
