/*
 * Empty holder class for XML resource ids; it declares no constants.
 */
package com.de.ads;

public final class R$xml {
}
