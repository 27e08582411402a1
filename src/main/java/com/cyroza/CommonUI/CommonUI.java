/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyroza.CommonUI;

public class CommonUI{
}
