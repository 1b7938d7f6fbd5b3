/*
 * A final class with no members; it can be created but not extended.
 */
package com.cytalin.unificationapilibrary.login.config;

public final class MainHttpConfig {
}
