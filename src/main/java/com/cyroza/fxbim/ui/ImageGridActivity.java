/*
 * Declares an empty ImageGridActivity class with no members.
 */
package com.cyroza.fxbim.ui;

public class ImageGridActivity{

}
