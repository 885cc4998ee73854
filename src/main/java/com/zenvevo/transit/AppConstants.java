/*
 * Declares an empty final class that holds no constants or members.
 */
package com.zenvevo.transit;

public final class AppConstants {
}
