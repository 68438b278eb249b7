/*
 * Serializable name paired with an int isChoice marker. isChoice is the only field with a setter,
 * though both fields are also public.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class CheckBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int isChoice;
    public String name;

    public int getIsChoice() {
        return isChoice;
    }

    public String getName() {
        return name;
    }

    public void setIsChoice(int isChoice) {
        this.isChoice = isChoice;
    }
}
