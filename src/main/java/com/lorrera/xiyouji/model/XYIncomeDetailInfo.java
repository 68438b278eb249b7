/*
 * Empty Serializable class: it has no fields, so instances carry no data.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class XYIncomeDetailInfo implements Serializable{
}
