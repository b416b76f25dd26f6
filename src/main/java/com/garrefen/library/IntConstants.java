/*
 * Holds two shared integer constants with the values one and two.
 */
package com.garrefen.library;

/**
 * Constant integers
 */
public class IntConstants {
    public static final int VALUE_ONE = 1, VALUE_TWO = 2;
}
