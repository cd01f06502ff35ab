// Stand-in for the fitness API (no Google Fit is reached): one field's value in a data point; it
// takes only the format its field has.
package com.google.android.gms.fitness.data;

public final class Value {

    private final Field field;
    private boolean set;
    private int intValue;
    private float floatValue;

    Value(Field field) {
        this.field = field;
    }

    public void setInt(int value) {
        if (field.getFormat() != Field.FORMAT_INT32) {
            throw new IllegalStateException(field + " does not hold an int");
        }
        intValue = value;
        set = true;
    }

    public void setFloat(float value) {
        if (field.getFormat() != Field.FORMAT_FLOAT) {
            throw new IllegalStateException(field + " does not hold a float");
        }
        floatValue = value;
        set = true;
    }

    @Override
    public String toString() {
        return !set ? "unset" : field.getFormat() == Field.FORMAT_INT32 ? String.valueOf(intValue) : String.valueOf(floatValue);
    }
}
