/*
 * Shows the current weather for one city. On create it looks up the city held by CityPreference,
 * and the menu's change_city item opens a dialog whose text field is passed, with the activity, to
 * WeatherActivity$1. updateWeatherData fetches JSON through RemoteFetch.getJSON on a background
 * thread and posts the result back to the UI thread. There renderWeather fills four TextViews, or
 * a null result shows a Toast. changeCity starts a look-up and stores the name, so the next
 * onCreate begins with it.
 */
package com.example.chrissi.weatherapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.util.Date;

/**
 * Zeigt das aktuelle Wetter der zuletzt gewählten Stadt an.
 * Über das Menü kann eine andere Stadt gewählt werden.
 */
public class WeatherActivity extends Activity {

  private static final String LOG_TAG = WeatherActivity.class.getSimpleName();

  private CityPreference cityPreference;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_weather);
    cityPreference = new CityPreference(this);
    updateWeatherData(cityPreference.getCity());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.weather, menu);
    // Returning true lets the inflated menu be shown.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.change_city) {
      showInputDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  // Dialog mit einem Textfeld für die neue Stadt
  private void showInputDialog() {
    EditText input = new EditText(this);
    new AlertDialog.Builder(this)
        .setTitle(R.string.change_city)
        .setView(input)
        .setPositiveButton(android.R.string.ok, new WeatherActivity$1(this, input))
        .show();
  }

  public void changeCity(String pCity) {
    updateWeatherData(pCity);
    // setCity runs right after the thread starts, without waiting for its result, so the name is
    // stored whether or not the place is found.
    cityPreference.setCity(pCity);
  }

  private void updateWeatherData(String pCity) {
    // Der Abruf blockiert, daher läuft er in einem eigenen Thread;
    // angezeigt wird das Ergebnis wieder im UI-Thread
    new Thread(() -> {
      JSONObject json = RemoteFetch.getJSON(this, pCity);
      runOnUiThread(() -> {
        if (json == null) {
          Toast.makeText(this, R.string.place_not_found, Toast.LENGTH_LONG).show();
        } else {
          renderWeather(json);
        }
      });
    }).start();
  }

  private void renderWeather(JSONObject json) {
    try {
      // All values are read before any view is set, so a missing key throws JSONException and
      // leaves all four views as they were.
      JSONObject main = json.getJSONObject("main");
      String place = json.getString("name") + ", " + json.getJSONObject("sys").getString("country");
      // Only the first entry of the weather array is read; humidity and pressure go into
      // R.string.details as ints, after the description.
      String details = getString(R.string.details,
          json.getJSONArray("weather").getJSONObject(0).getString("description"),
          main.getInt("humidity"), main.getInt("pressure"));
      String temperature = getString(R.string.temperature, main.getDouble("temp"));
      // dt counts seconds and Date takes milliseconds, so it is multiplied as a long: dt 1000
      // becomes 1000000 ms.
      String updated = getString(R.string.updated,
          DateFormat.getDateTimeInstance().format(new Date(json.getLong("dt") * 1000)));

      ((TextView) findViewById(R.id.place)).setText(place);
      ((TextView) findViewById(R.id.details)).setText(details);
      ((TextView) findViewById(R.id.temperature)).setText(temperature);
      ((TextView) findViewById(R.id.updated)).setText(updated);
    } catch (JSONException e) {
      Log.e(LOG_TAG, "Die Daten sind unvollständig!", e);
    }
  }
}
