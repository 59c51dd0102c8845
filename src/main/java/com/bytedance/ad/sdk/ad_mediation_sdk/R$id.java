/*
 * Holds five integer view id resource constants for this package under short names.
 */
package com.bytedance.ad.sdk.ad_mediation_sdk;

public final class R$id {
  public static final int o0oooo = 0x7f080627;

  public static final int o0oooo0 = 0x7f080623;

  public static final int o0oooo0O = 0x7f080624;

  public static final int o0oooo0o = 0x7f080626;

  public static final int o0ooooO0 = 0x7f080628;

}
