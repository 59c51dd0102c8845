/*
 * An empty type carried through AdLoader and AdRequest; it holds no state and has no behavior.
 */
package com.ads.core;

public class AdSlot {}
