/*
 * Holds one integer color resource id constant for this package.
 */
package com.bytedance.ad.sdk.ad_mediation_sdk;

public final class R$color {
  public static final int o0oooo0 = 0x7f0502eb;

}
