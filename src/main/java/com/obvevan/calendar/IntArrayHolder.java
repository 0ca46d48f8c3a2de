/*
 * Wraps an int array in an object; the no-argument constructor leaves values null.
 */
package com.obvevan.calendar;

public class IntArrayHolder {
    public int[] values;

    public IntArrayHolder(int[] v) {
        values = v;
    }

    public IntArrayHolder() {
    }
}
