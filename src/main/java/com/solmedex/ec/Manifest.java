package com.solmedex.ec;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Custom permission string named for JPush messages; the class is generated from the app
     * manifest.
     */
    public static final String JPUSH_MESSAGE = "com.solmedex.ec.permission.JPUSH_MESSAGE";
  }
}
