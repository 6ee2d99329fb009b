// Stand-in for xUtils 2 (not served): a failed request (an HTTP error status or an I/O error) handed to
// RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.exceptionCode = 0;
    }

    /** The HTTP status, or 0 when no response came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
