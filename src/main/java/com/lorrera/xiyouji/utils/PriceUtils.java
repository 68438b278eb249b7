/*
 * Formats amounts with exactly two decimals in the default locale; for example, 5 becomes "5.00"
 * and "3.456" becomes "3.46".
 */
package com.lorrera.xiyouji.utils;

public class PriceUtils {

    public static String getPriceString(int num){

        return  String.format("%.2f" ,(double)num);
    }

    public static String getPriceString(String num){

        return  String.format("%.2f" ,(double)Double.valueOf(num));
    }

    public static String getPriceString(Double num){

        return  String.format("%.2f" ,num);
    }
}
