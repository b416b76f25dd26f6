package com.milatro.messaging;

/**
 * An object held for a pending request until the server answers it.
 */
public class MilatroObject {
}
