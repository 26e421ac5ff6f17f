package com.pelvitec.cadtools;

/** Ids of the binding variables, as the binding classes' setVariable and notifyPropertyChanged use them. */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int vm = 2;
}
