/*
 * Static counter starting at 1, shared across all its users.
 */
package com.quanotra.newyear.util;

public class AdCounter {
    public static int count = 1;
}
