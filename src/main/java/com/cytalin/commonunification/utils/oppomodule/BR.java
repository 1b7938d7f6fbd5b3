/*
 * Declares the one data-binding property id, _all, set to 0.
 */
package com.cytalin.commonunification.utils.oppomodule;

public class BR {
  public static int _all = 0;
}
