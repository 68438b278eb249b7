/*
 * A serializable bank entry with its id and name, and a getter only for the name.
 */
package com.lorrera.xiyouji.ui.user.model;

import java.io.Serializable;

public class BankInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int bank_id;
    public String bank_name;

    public String getBank_name() {
        return bank_name;
    }
}
