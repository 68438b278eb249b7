package com.lorrera.xiyouji.utils;

public class Utils {
}
