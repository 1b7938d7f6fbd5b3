/*
 * Declares a final class with no members.
 */
package com.cytalin.commonunification.utils;

public final class RecordUtils {
}
