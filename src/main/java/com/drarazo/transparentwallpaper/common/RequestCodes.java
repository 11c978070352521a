/*
 * Holds a single shared integer constant, 1001, used as a request code.
 */
package com.drarazo.transparentwallpaper.common;

public class RequestCodes {
    public static final int REQUEST_CODE = 1001;
}
