/*
 * Callback for a chosen advert, passed as an untyped Object.
 */
package com.raltero.view.advert;

public interface  OnAdvertClickListener {
	public void onAdvertChooseItem(Object model);
}
