/*
 * Resets the shared SplashActivity download state: the counters go back to zero, and each list,
 * map and array is replaced by a new empty one, so data from an earlier load is dropped before the
 * next fill.
 */
package com.lorlavel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class NewSplashArr {
    public static void newArr(){
        SplashActivity.subThemeTotal=0;
        SplashActivity.eventTotal=0;
        SplashActivity.itemTotal=0;
        SplashActivity.newsTotal=0;
          SplashActivity.arrTradiction = new ArrayList<>();
          SplashActivity.item = new LinkedHashMap<>();
            SplashActivity.arrsubid = new ArrayList<>();
            // The arrays have fixed sizes of 100 or 200 slots, so a fill that writes past them
            // throws ArrayIndexOutOfBoundsException; the lists and the LinkedHashMap grow as
            // needed.
            SplashActivity.MagasinLevelName = new String[100];
            SplashActivity.magasinid = new String[100];
            SplashActivity.magasinid1 = new String[200];
            SplashActivity.arrsubidn = new String[100];
            SplashActivity.arrsubname = new ArrayList<>();
            SplashActivity.MagasinItemName =new String[200];
            SplashActivity.MagasinItemDesc =new String[200];
            SplashActivity.MagasinItemPrice = new String[200];
            SplashActivity.MagasinItemRef = new String[200];
            SplashActivity.MagasinItemuRL = new String[200];
            SplashActivity.MagasinItemImage = new ArrayList<>();
            SplashActivity.NewsId =new String[100];
            SplashActivity.NewsDate=new String[100];
            SplashActivity.NewsTitle=new String[100];
            SplashActivity.NewsDescription =new String[100];
            SplashActivity.NewsPhoto=new ArrayList<>();

    }
}
