/*
 * Static SDK identifiers; only the game id can be reassigned at runtime.
 */
package com.obmebex.sdkall.sdk.request;

public class UCConstants {
    public static final String SDK_VERSION = "9.5.0.0";
    public static final String PLATFORM_ID = "000255";

    public static String GAME_ID = "YOUR_GAME_ID";
}
