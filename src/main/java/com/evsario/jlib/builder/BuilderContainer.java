/*
 * Marker subtype of BuilderComponent that builder boxes and grids implement.
 */
package com.evsario.jlib.builder;

public interface BuilderContainer extends BuilderComponent {}
