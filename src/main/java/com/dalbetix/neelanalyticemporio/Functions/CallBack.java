/*
 * Lets the stock list report an item whose quantity was just changed to the activity that hosts
 * it.
 */
package com.dalbetix.neelanalyticemporio.Functions;

import com.dalbetix.neelanalyticemporio.Items.ItemStock;

public interface CallBack {
    void getValue(ItemStock l);
}
