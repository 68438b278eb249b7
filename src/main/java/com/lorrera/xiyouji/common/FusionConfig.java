package com.lorrera.xiyouji.common;

public class FusionConfig {
}
