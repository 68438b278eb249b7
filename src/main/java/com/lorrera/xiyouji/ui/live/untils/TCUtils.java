package com.lorrera.xiyouji.ui.live.untils;

public class TCUtils {
}
