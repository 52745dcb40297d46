/*
 * Mutable pair of an int index and a String value; index starts at 0 and value at null until they
 * are set.
 */
package com.galtaria.model;

public final class IndexedValue {
    private int index;

    private String value;

    public IndexedValue() {

    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

}
