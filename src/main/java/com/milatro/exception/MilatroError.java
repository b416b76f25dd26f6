package com.milatro.exception;

/**
 * Error reported to listeners: a numeric code (negative for client-side failures, else the
 * server's result code) and its message.
 */
public class MilatroError {
    public int code;
    public String message;

    public MilatroError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
