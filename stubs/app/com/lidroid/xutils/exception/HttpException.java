/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small replacement
 * written from this project's calls. A failed request: an error status or an I/O error.
 */
package com.lidroid.xutils.exception;

/**
 * Keeps no status code, unlike xUtils's.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
