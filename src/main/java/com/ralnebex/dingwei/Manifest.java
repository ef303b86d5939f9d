package com.ralnebex.dingwei;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name prefixed with the application id, for JPush message delivery.
     */
    public static final String JPUSH_MESSAGE = "com.ralnebex.dingwei.permission.JPUSH_MESSAGE";
  }
}
