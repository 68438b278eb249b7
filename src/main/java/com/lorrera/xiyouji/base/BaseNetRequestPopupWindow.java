package com.lorrera.xiyouji.base;

public class BaseNetRequestPopupWindow {
}
