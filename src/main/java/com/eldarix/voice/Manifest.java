/*
 * Holds one custom permission name as a string constant.
 */
package com.eldarix.voice;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.eldarix.voice.openadsdk.permission.TT_PANGOLIN";
  }
}
