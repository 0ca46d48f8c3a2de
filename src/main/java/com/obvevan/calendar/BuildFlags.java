/*
 * Holds a single constant flag, fixed at true.
 */
package com.obvevan.calendar;

public final class BuildFlags {
    public static final Boolean enabled=true;
}
