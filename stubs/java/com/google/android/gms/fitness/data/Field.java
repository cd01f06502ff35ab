// Stand-in for the fitness API (no Google Fit is reached): a named field of a data type, holding
// an int or a float.
package com.google.android.gms.fitness.data;

public final class Field {

    static final int FORMAT_INT32 = 1;
    static final int FORMAT_FLOAT = 2;

    public static final Field FIELD_STEPS = new Field("steps", FORMAT_INT32);
    public static final Field FIELD_CALORIES = new Field("calories", FORMAT_FLOAT);

    private final String name;
    private final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    int getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return name;
    }
}
