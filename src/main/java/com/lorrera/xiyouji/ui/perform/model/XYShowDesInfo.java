/*
 * Pairs a title string with a content string. It is pure data with no behaviour.
 */
package com.lorrera.xiyouji.ui.perform.model;

public class XYShowDesInfo {

    public String title;
    public String content;


}
