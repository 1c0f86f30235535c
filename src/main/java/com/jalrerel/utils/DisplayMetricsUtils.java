/*
 * Caches the app's Resources and the screen size in pixels and dp in static fields. It offers
 * dp/pixel conversion, screen-size class checks and percentage-of-screen sizes. initialize must
 * run before any other call except dpToPixel and getPercentage. Until then the density factor is
 * zero, the sizes are zero and the resources are null. Every other method reads these shared
 * fields, so the values reflect the display as it was when initialize last ran.
 */
package com.jalrerel.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Used for determining the dimensions of application' views.
 * Can tell the screen size etc.
 */
public class DisplayMetricsUtils {

    public static void initialize(Context context){
        sResources = context.getResources();
        DisplayMetrics metrics = sResources.getDisplayMetrics();

        // The factor is density in dpi over the 160 dpi baseline; for example 480 dpi gives 3.0.
        sFactor = metrics.densityDpi / 160f;

        SCREEN_WIDTH_PX = metrics.widthPixels;
        SCREEN_HEIGHT_PX = metrics.heightPixels;

        // A 1080px-wide screen at factor 3.0 is stored as 360dp. The cast truncates any fraction.
        SCREEN_WIDTH_DP = (int) convertPixelsToDp(SCREEN_WIDTH_PX);
        SCREEN_HEIGHT_DP = (int) convertPixelsToDp(SCREEN_HEIGHT_PX);
    }

    private static Resources sResources;

    private static float sFactor;

    public static float convertDpToPixel(float dp){
        return dp * sFactor;
    }

    /**
     * The int overload truncates the product: 5dp at factor 2.625 gives 13.125, stored as 13.
     */
    public static int convertDpToPixel(int dp){
        return (int)(dp * sFactor);
    }

    public static float convertPixelsToDp(float px){
        return px / sFactor;
    }

    /**
     * In pixels
     */
    private static int SCREEN_WIDTH_PX;

    /**
     * In pixels
     */
    private static int SCREEN_HEIGHT_PX;

    private static int SCREEN_WIDTH_DP;

    private static int SCREEN_HEIGHT_DP;

    public static int getScreenWidthPx() {
        return SCREEN_WIDTH_PX;
    }

    public static int getScreenHeightPx() {
        return SCREEN_HEIGHT_PX;
    }

    public static int getScreenWidthDp() {
        return SCREEN_WIDTH_DP;
    }

    public static int getScreenHeightDp() {
        return SCREEN_HEIGHT_DP;
    }

    public static int getPixels(int dimenId){
        return sResources.getDimensionPixelSize(dimenId);
    }

    private static int minPX(){
        return Math.min(SCREEN_WIDTH_PX, SCREEN_HEIGHT_PX);
    }

    private static int min(){
        return Math.min(SCREEN_WIDTH_DP, SCREEN_HEIGHT_DP);
    }

    public static boolean isSmallPhoneScreen(){
        // This check uses the shorter side in pixels, while the other size checks below compare
        // the shorter side in dp.
        return minPX() <= 480;
    }

    public static boolean isSmallScreen(){
        // A phone whose shorter side is 360dp counts as small here and as a seven-inch-or-smaller
        // screen too, since it is also at most 600.
        return min() <= 720;
    }

    public static boolean isSmallScreenSevenInch(){
        return min() <= 600;
    }

    public static boolean isLargeScreen(){
        return min() >= 800;
    }

    /**
     * This reads the density from the Resources passed in, so it works without initialize. It
     * rounds to nearest instead of truncating: 10 at density 2.625 gives 26.25 + 0.5, which is
     * cast to 26.
     */
    public static int dpToPixel(Resources resources, float pixel) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int) (pixel * displayMetrics.density + 0.5f);
    }

    public static Integer getWidthPercentage(Integer percentage) {
        // Multiplying before dividing keeps integer precision: 1080px wide at 15% gives 16200 /
        // 100 = 162.
        return (DisplayMetricsUtils.getScreenWidthPx() * percentage) / 100;
    }

    public static Float getWidthPercentage(Float percentage) {
        return (DisplayMetricsUtils.getScreenWidthPx() * percentage) / 100f;
    }

    public static int getHeightPercentage(int percentage) {
        // A 2000px-high screen at 12% gives 240, which is the size RoundedCornerTriangle uses.
        return (DisplayMetricsUtils.getScreenHeightPx() * percentage) / 100;
    }


    public static int getPercentage(int percentage, int size) {
        // Integer division drops the fraction: 33% of 250 is 8250 / 100 = 82.
        return (size * percentage) / 100;
    }
}
