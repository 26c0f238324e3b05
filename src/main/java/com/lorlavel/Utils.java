/*
 * Holds one static MainActivity reference, restaurantItem, which starts as null.
 */
package com.lorlavel;

public class Utils {
    public static MainActivity restaurantItem = null;
}
