/*
 * Stand-in for the game's main screen, which these sources do not hold: an empty screen that
 * SplashActivity and PrivacyActivity can open.
 */
package com.quavalin.cs;

import android.app.Activity;

public class MainActivity extends Activity {
}
