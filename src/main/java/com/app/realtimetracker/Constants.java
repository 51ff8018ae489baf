/*
 * Holds the version list whose first entry the about screen shows.
 */
package com.app.realtimetracker;

public class Constants {
  /** Newest first; each has its changes in the string resource ver_X_Y. */
  public static final String[] versions = {"3.9"};
}
