/*
 * Lets the home tiles report a tapped tile's name and its activity string to the hosting activity.
 */
package com.dalbetix.neelanalyticemporio.Functions;

public interface CallForAttendence {
    void getValue(String category_name, String activity_intent);
}
