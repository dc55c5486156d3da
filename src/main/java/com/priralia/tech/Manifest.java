package com.priralia.tech;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name is the application id plus ".permission.C2D_MESSAGE"; it must track
     * APPLICATION_ID.
     */
    public static final String C2D_MESSAGE = "com.priralia.tech.permission.C2D_MESSAGE";
  }
}
