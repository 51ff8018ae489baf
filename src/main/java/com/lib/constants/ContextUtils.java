/*
 * Returns a new context built from a copy of the given context's configuration with the default
 * locale set. The original context's resources stay unchanged.
 */
package com.lib.constants;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app speaks the device's language: a context is given back with that locale in its
 * configuration.
 */
public class ContextUtils {
  public static Context setLocale(Context context) {
    Configuration config = new Configuration(context.getResources().getConfiguration());
    config.setLocale(Locale.getDefault());
    return context.createConfigurationContext(config);
  }
}
