/*
 * An immutable event carrying the type of the clicked function, set once in the constructor.
 */
package com.zennora.library.model;

/**
 * A function clicked on the home grid: 0 clean, 1 boost, 2 uninstall.
 */
public class FunctionEvent {

    public final int type;

    public FunctionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
