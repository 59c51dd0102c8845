/*
 * Declares one source of an identifier string, returned by getId.
 */
package app.core;

public interface  IdSupplier {
    String getId();
}
