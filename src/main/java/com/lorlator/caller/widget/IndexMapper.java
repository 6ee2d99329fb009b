/*
 * Contract for converting an index into a position; implementations define the mapping.
 */
package com.lorlator.caller.widget;

public interface IndexMapper {
    public int mapPosition(int index);
}
