// Stand-in for xUtils 2 (not served): a DbUtils failure (SQLite error or an entity it cannot map).
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
