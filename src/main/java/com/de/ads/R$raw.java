/*
 * Empty holder class for raw resource ids; it declares no constants.
 */
package com.de.ads;

public final class R$raw {
}
