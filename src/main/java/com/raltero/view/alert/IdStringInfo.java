package com.raltero.view.alert;

import java.io.Serializable;

/**
 * An entry of a choice list: its id and the name shown.
 */
public class IdStringInfo implements Serializable {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
