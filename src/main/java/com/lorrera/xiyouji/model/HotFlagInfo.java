/*
 * Id and name pair, with public fields and no methods.
 */
package com.lorrera.xiyouji.model;

public class HotFlagInfo {
	public String id;
    public String name;
}
