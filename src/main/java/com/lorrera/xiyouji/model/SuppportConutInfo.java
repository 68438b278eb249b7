/*
 * Serializable set of three int counters and an int status code, all held as public fields.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class SuppportConutInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int help;
    public int num;
    public int price;
    public int support_status;
}
