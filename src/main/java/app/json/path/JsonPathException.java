/*
 * Checked IOException subtype that carries only a message; its class and constructor are visible
 * only within its package.
 */
package app.json.path;

import java.io.IOException;

final class JsonPathException extends IOException {

    JsonPathException(String message) {
        super(message);
    }
}
