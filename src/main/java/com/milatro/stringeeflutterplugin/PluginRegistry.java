/*
 * Declares a final class with an empty body and no fields or methods.
 */
package com.milatro.stringeeflutterplugin;

public final class PluginRegistry {
}
