/*
 * Declares a class with no fields or methods.
 */
package com.cyroza.share.base;

public class UIBaseFragment {
}
