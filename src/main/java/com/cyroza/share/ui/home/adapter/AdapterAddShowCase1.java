/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyroza.share.ui.home.adapter;

class AdapterAddShowCase1 {
}
