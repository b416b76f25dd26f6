package com.milatro.exception;

/**
 * Thrown when a call is used without the client it needs.
 */
public class MilatroException extends RuntimeException {
    public MilatroException(String message) {
        super(message);
    }
}
