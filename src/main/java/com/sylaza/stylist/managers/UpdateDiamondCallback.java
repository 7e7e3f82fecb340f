/*
 * Receives each intermediate count from the count animation, called on a Timer thread.
 */
package com.sylaza.stylist.managers;

public interface UpdateDiamondCallback {
    void updateCount(int count);
}
