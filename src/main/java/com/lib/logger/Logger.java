/*
 * Thin wrappers over android.util.Log at info and error level. The error call passes the
 * exception, so its stack trace is logged.
 */
package com.lib.logger;

import android.util.Log;

/** Writes to android.util.Log. The boolean flag is taken as callers pass it; nothing reads a log file. */
public class Logger {
  public static void i(String tag, String msg, boolean toFile) {
    Log.i(tag, msg);
  }

  public static void e(String tag, String msg, Exception e, boolean toFile) {
    Log.e(tag, msg, e);
  }
}
