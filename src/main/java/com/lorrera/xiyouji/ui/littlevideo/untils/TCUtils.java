package com.lorrera.xiyouji.ui.littlevideo.untils;

public class TCUtils {
}
