package com.lorlator.caller.widget.swipyrefreshlayout;

/**
 * Enum representing the different directions to
 * which a SwipyRefreshLayout can be swiped.
 */
public enum SwipyRefreshLayoutDirection {
    /**
     * Wire values 0 to 3 are matched in getFromInt; an unknown value falls back to BOTH.
     */
    TOP(0),
    BOTTOM(1),
    BOTH(2),
    NO(3);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    /**
     * Returns BOTH for any value not listed, never null.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
