/*
 * Checks WeatherActivity end to end through RunWeatherApp's helpers against WeatherServer: the
 * first screen, a changed city kept over a new start, a Toast for an unknown place, and a fetch
 * replaced through RemoteFetch.$change.
 */
package com.example.chrissi.weatherapp;

import static com.example.chrissi.weatherapp.RunWeatherApp.awaitLookUp;
import static com.example.chrissi.weatherapp.RunWeatherApp.changeCity;
import static com.example.chrissi.weatherapp.RunWeatherApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import openweathermap.WeatherServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

  @BeforeClass
  public static void startStandIn() throws Exception {
    WeatherServer.start();
  }

  @Test
  public void startShowsTheWeatherOfWangen() throws Exception {
    // Only the start is compared, because the time after the last label depends on when the server
    // answered.
    String screen = awaitLookUp(start(), "", 0);
    assertTrue(screen, screen.startsWith("Wangen, DE\nleichter Regen\nLuftfeuchtigkeit: 87 %\n"
        + "Luftdruck: 1012 hPa\n6.4 °C\nLetzte Aktualisierung: "));
  }

  @Test
  public void changedCityIsShownAndKeptForTheNextStart() throws Exception {
    WeatherActivity activity = start();
    awaitLookUp(activity, "", 0);
    assertTrue(changeCity(activity, "bad waldsee,de").startsWith("Bad Waldsee, DE\nMäßig bewölkt\n"));
    // The new activity shows the city stored by the first one, so this relies on the preference
    // persisting between two start calls in one test.
    assertTrue(awaitLookUp(start(), "", 0).startsWith("Bad Waldsee, DE\n"));
  }

  @Test
  public void unknownPlaceShowsAToastAndKeepsTheScreen() throws Exception {
    WeatherActivity activity = start();
    String before = awaitLookUp(activity, "", 0);
    assertEquals(before + "Toast: Der Ort wurde nicht gefunden.\n", changeCity(activity, "Atlantis"));
  }

  @Test
  public void hotSwappedCodeTakesTheCall() throws Exception {
    JSONObject swapped = new JSONObject("{\"name\":\"Ulm\",\"sys\":{\"country\":\"DE\"},"
        + "\"weather\":[{\"description\":\"sonnig\"}],\"main\":{\"temp\":20,\"humidity\":40,\"pressure\":1020},\"dt\":0}");
    // The lambda returns the swapped JSON only for a getJSON call whose second argument is
    // "Wangen,DE", and null for any other call.
    RemoteFetch.$change = (signature, args) ->
        signature.startsWith("getJSON.") && "Wangen,DE".equals(args[1]) ? swapped : null;
    try {
      assertTrue(awaitLookUp(start(), "", 0).startsWith("Ulm, DE\nsonnig\n"));
    } finally {
      // $change is static, so it is reset in finally to keep it out of the other tests.
      RemoteFetch.$change = null;
    }
  }
}
