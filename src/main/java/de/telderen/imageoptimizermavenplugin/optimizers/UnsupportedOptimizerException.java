/*
 * Unchecked error for an optimizer that cannot be used; the Mojo catches it to skip that image
 * type.
 */
package de.telderen.imageoptimizermavenplugin.optimizers;

public class UnsupportedOptimizerException extends RuntimeException {

    public UnsupportedOptimizerException(String err) {
        super(err);
    }
}
