package com.lorrera.xiyouji.ui.live.beautysetting.utils;

public class FrescoUtils {
}
