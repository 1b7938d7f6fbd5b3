package com.cytalin.unificationbase;

public final class R {
  private R() {}
}
