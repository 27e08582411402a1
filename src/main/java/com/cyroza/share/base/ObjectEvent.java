/*
 * Callback with one action, process(), which takes no arguments and returns nothing.
 */
package com.cyroza.share.base;

public interface ObjectEvent {
    public void process();
}
