/*
 * An empty final class with no members, holding no state or behavior.
 */
package com.cytalin.commonunification.utils;

public final class UserInfoUtils$$ExternalSyntheticBackport0 {
}
