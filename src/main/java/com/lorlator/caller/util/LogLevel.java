/*
 * Log severities, each with a number (higher is more severe) and a label. levelOf maps a label
 * back to its number, and an unknown label falls back to DEBUG's 1.
 */
package com.lorlator.caller.util;

/**
 * 日志级别
 */
public enum LogLevel {

    DEBUG(1, "DEBUG"),
    INFO(2, "INFO"),
    WARN(3, "WARN"),
    ERROR(4, "ERROR");

    int level;
    private String label;

    LogLevel(int level, String label) {
        this.level = level;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }


    public static int levelOf(String label) {
        int level = DEBUG.level;
        for (LogLevel it : values()) {
            // Matching is exact and case-sensitive: "error" gives 1, not 4.
            if (label.equals(it.getLabel())) {
                level = it.level;
                break;
            }
        }
        return level;
    }
}
