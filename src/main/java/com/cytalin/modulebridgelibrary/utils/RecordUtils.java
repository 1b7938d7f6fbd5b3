/*
 * An empty final class with no members, so it holds no behavior.
 */
package com.cytalin.modulebridgelibrary.utils;

public final class RecordUtils {

}
