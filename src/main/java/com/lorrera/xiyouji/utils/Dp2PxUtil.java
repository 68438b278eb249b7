package com.lorrera.xiyouji.utils;

public class Dp2PxUtil {
}
