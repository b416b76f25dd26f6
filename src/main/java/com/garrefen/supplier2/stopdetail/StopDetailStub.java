package com.garrefen.supplier2.stopdetail;

/**
 * An empty final class that declares no members and has no behaviour.
 */
public final class StopDetailStub {
}
