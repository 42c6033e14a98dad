/*
 * Adds nothing but the Serializable marker and a no-argument constructor for subclasses.
 */
package com.valredor.sdk.base;

import java.io.Serializable;

/**
 * Supertype of every SDK model; Serializable so that models travel in a Bundle.
 */
public class SCBaseModel implements Serializable {

    public SCBaseModel() {
    }

}
