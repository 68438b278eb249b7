/*
 * Channel-list entry pairing a name with an int selection flag. The setter for that flag is named
 * setChoice, not setIsChoice, although the getter is getIsChoice.
 */
package com.lorrera.xiyouji.model;

/**
 * 
 * 类描述：自定义频道管理效果的展示的bean
 */
public class ChannelBean {
    private String name; // 栏目名
    private int isChoice; // 是否被选中

    public ChannelBean(String name, int isChoice) {
        this.name = name;
        this.isChoice = isChoice;
    }

    public String getName() {
        return name;
    }

    public void setChoice(int isChoice) {
        this.isChoice = isChoice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsChoice() {
        return isChoice;
    }
}
