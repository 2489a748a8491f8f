/*
 * Empty public class with no fields or methods.
 */
package com.zensatix.mobile.common;

public class Common {
}
