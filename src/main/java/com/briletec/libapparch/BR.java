/*
 * Binding variable ids: _all is 0 and viewEvent is 1.
 */
package com.briletec.libapparch;

public class BR {
  public static final int _all = 0;

  public static final int viewEvent = 1;
}
