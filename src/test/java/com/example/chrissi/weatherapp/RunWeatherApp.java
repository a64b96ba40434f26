/*
 * Drives WeatherActivity under Robolectric against WeatherServer and prints each screen it
 * reaches. start builds a fresh activity through its whole setup, and changeCity works the menu
 * and dialog as a user would. Both lead to awaitLookUp, which runs queued main-looper work until
 * the screen differs from a snapshot or the Toast count passes a baseline. screen builds that
 * snapshot, and WeatherActivityTest reuses these helpers.
 */
package com.example.chrissi.weatherapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import openweathermap.WeatherServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as the launcher does, against the OpenWeatherMap stand-in, and
 * prints what its screen shows; then changes the city to each entry of -Dcities (separated by ';')
 * and last starts the app anew:
 * mvn test -Dtest=RunWeatherApp -Dcities="Bad Waldsee,DE;Berlin,DE"
 */
@RunWith(RobolectricTestRunner.class)
public class RunWeatherApp {

  @BeforeClass
  public static void startStandIn() throws Exception {
    WeatherServer.start();
  }

  @Test
  public void run() throws Exception {
    WeatherActivity activity = start();
    // Before the first look-up the views are empty, so "" and zero Toasts are the baseline.
    System.out.println(awaitLookUp(activity, "", 0));
    String cities = System.getProperty("cities");
    // Limit -1 keeps empty entries, so "Berlin;" also tries an empty city; without the property
    // the loop is skipped.
    for (String city : cities == null ? new String[0] : cities.split(";", -1)) {
      System.out.println("> " + city);
      System.out.println(changeCity(activity, city));
    }
    System.out.println("> new start");
    // The Toasts shown so far are the baseline, so an earlier Toast does not end the wait at once.
    System.out.println(awaitLookUp(start(), "", ShadowToast.shownToastCount()));
  }

  static WeatherActivity start() {
    return Robolectric.buildActivity(WeatherActivity.class).setup().get();
  }

  /** Chooses the menu item, types the city into the dialog's field and presses its button. */
  static String changeCity(WeatherActivity activity, String city) throws InterruptedException {
    // Snapshot and count are taken before the click, because the look-up may finish before
    // awaitLookUp begins.
    String before = screen(activity);
    int toasts = ShadowToast.shownToastCount();
    shadowOf(activity).clickMenuItem(R.id.change_city);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(dialog).getView()).setText(city);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    return awaitLookUp(activity, before, toasts);
  }

  /** Waits, ten seconds at most, until a look-up changes the screen or shows a Toast. */
  static String awaitLookUp(Activity activity, String before, int toasts) throws InterruptedException {
    // After 200 rounds with neither change, the loop ends and the current screen is returned
    // without failing.
    for (int i = 0; i < 200; i++) {
      // Idling runs the runOnUiThread block posted by the fetch thread; without this step the
      // screen would never change.
      shadowOf(Looper.getMainLooper()).idle();
      if (ShadowToast.shownToastCount() > toasts)
        return screen(activity) + "Toast: " + ShadowToast.getTextOfLatestToast() + "\n";
      if (!screen(activity).equals(before))
        break;
      Thread.sleep(50);
    }
    return screen(activity);
  }

  /** The texts that the screen shows, a line each. */
  static String screen(Activity activity) {
    StringBuilder text = new StringBuilder();
    for (int id : new int[] {R.id.place, R.id.details, R.id.temperature, R.id.updated}) {
      CharSequence shown = ((TextView) activity.findViewById(id)).getText();
      if (shown.length() > 0)
        text.append(shown).append('\n');
    }
    return text.toString();
  }
}
