/*
 * Holds the integer ids that data binding uses to name bindable variables.
 */
package com.briletec.libappshell;

public class BR {
  public static final int _all = 0;

  public static final int viewEvent;

  static {
    viewEvent = 1;
  }
}
