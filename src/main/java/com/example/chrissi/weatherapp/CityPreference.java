/*
 * Stores the name of the chosen city in the activity's private preferences under the key "city"
 * and reads it back, with "Wangen,DE" as the fallback. The constructor must run first, because it
 * fills prefs, which both getCity and setCity read. Each public method first checks the static
 * $change; when hot-swapped code is installed there, the call goes to its _access$dispatch with a
 * method descriptor string, and the body here is skipped.
 */
package com.example.chrissi.weatherapp;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Diese Klasse greift auf die Standardpräferenzen der
 * vorgewählten Activity zurück. Mit Hilfe der SharedPreferences
 * werden wir uns den Namen der letzten gewählten Stadt "merken".
 */
public class CityPreference {
  /**
   * Set once by the constructor. It is public and not final, so both accessors use whatever object
   * it holds at the time of the call.
   */
  public SharedPreferences prefs;

  /**
   * getPreferences names the file after the activity's class, so CityPreference objects built from
   * the same activity see the same stored city.
   */
  public CityPreference(Activity activity) {
    initialize(activity);
  }

  public String getCity() {
    // Nach einer Änderung der Stadt, holen wir uns den
    // entsprechenden String, ansonsten greifen wir auf
    // auf eine andere Stadt zurück
    IncrementalChange change = $change;
    if (change != null)
      return (String)change._access$dispatch("getCity.()Ljava/lang/String;", new Object[] { this });
    // The stored string is returned unchanged. Before any setCity call the key is absent, so
    // getCity() yields "Wangen,DE".
    return prefs.getString("city", "Wangen,DE");
  }

  public void setCity(String pCity) {
    // Hier wird die Änderung der Stadt durch die Speicherung
    // des entsprechenden Strings der Stadt vollzogen
    IncrementalChange change = $change;
    if (change != null) {
      change._access$dispatch("setCity.(Ljava/lang/String;)V", new Object[] { this, pCity });
      return;
    }
    // commit writes before it returns, so a getCity call right after this one already sees pCity.
    prefs.edit().putString("city", pCity).commit();
  }

  CityPreference(Object[] args, InstantReloadException exception) {
    initializeFromArgs(args, exception);
  }

  // Lets hot-swapped code call the superclass methods, chosen by the hash of their signature
  public static Object access$super(CityPreference preference, String name, Object... args) {
    try {
      Object result;
      // Switches on the hash of the method descriptor string, so each case maps to one Object
      // method. Arguments arrive boxed and results are boxed again as Integer or Boolean. A name
      // whose hash matches no case throws in default.
      switch (name.hashCode()) {
      case -2128160755:
        result = preference.super$toString();
        break;
      case -1600833221:
        preference.super$wait(((Number)args[0]).longValue(), ((Number)args[1]).intValue());
        result = null;
        break;
      case -1554832987:
        preference.super$finalize();
        result = null;
        break;
      case -1166127280:
        preference.super$notify();
        result = null;
        break;
      case -1021472056:
        preference.super$wait(((Number)args[0]).longValue());
        result = null;
        break;
      case -712101345:
        preference.super$notifyAll();
        result = null;
        break;
      case 201261558:
        result = preference.super$getClass();
        break;
      case 244142972:
        preference.super$wait();
        result = null;
        break;
      case 1403628309:
        result = new Integer(preference.super$hashCode());
        break;
      case 1814730534:
        result = new Boolean(preference.super$equals(args[0]));
        break;
      case 2025021518:
        result = preference.super$clone();
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/example/chrissi/weatherapp/CityPreference"));
      }
      return result;
    } catch (Throwable throwable) {
      // rethrow$ always throws, so this throw is never reached; checked exceptions such as
      // InterruptedException pass through unwrapped.
      throw rethrow$(throwable);
    }
  }

  /**
   * args[0] holds the array itself, so the dispatched init$args code can write replacement
   * arguments into it. The activity is then reread from args[1] before the body runs.
   */
  private void initialize(Activity activity) {
    IncrementalChange change = $change;
    if (change != null) {
      Object[] args = new Object[2];
      args[0] = args;
      args[1] = activity;
      Object[] constructorArgs = (Object[])change._access$dispatch("init$args.([Ljava/lang/Object;Landroid/app/Activity;)Ljava/lang/Object;", args);
      activity = (Activity)args[1];
      initializeFromArgs(constructorArgs, null);
    }
    if (change != null) {
      change._access$dispatch("init$body.(Lcom/example/chrissi/weatherapp/CityPreference;Landroid/app/Activity;)V", new Object[] { this, activity });
      return;
    }
    // Entnehmen wir die Standardspeicherung der Activity
    prefs = activity
        .getPreferences(Activity.MODE_PRIVATE);
  }

  // Runs the constructor selected by the hot-swapped code
  private void initializeFromArgs(Object[] args, InstantReloadException exception) {
    String str = (String)args[0];
    // args[0] names the constructor to run. One case does nothing, the other reruns initialize
    // with the Activity in args[1], and any other value throws.
    switch (str.hashCode()) {
    case -1968665286:
      break;
    case -367674004:
      initialize((Activity)args[1]);
      break;
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, str.hashCode(), "com/example/chrissi/weatherapp/CityPreference"));
    }
  }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T has no effect at run time, so the original throwable is thrown as it is.
    throw (T)thrown;
  }

  private String super$toString() {
    return super.toString();
  }

  private void super$wait(long timeout, int nanos) throws InterruptedException {
    super.wait(timeout, nanos);
  }

  private void super$finalize() throws Throwable {
    super.finalize();
  }

  private void super$notify() {
    super.notify();
  }

  private void super$wait(long timeout) throws InterruptedException {
    super.wait(timeout);
  }

  private void super$notifyAll() {
    super.notifyAll();
  }

  private Class super$getClass() {
    return super.getClass();
  }

  private void super$wait() throws InterruptedException {
    super.wait();
  }

  private int super$hashCode() {
    return super.hashCode();
  }

  private boolean super$equals(Object other) {
    return super.equals(other);
  }

  private Object super$clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Null until hot-swapped code is installed. It is volatile, so a value set on one thread is seen
   * by the next call on any thread.
   */
  public static transient volatile IncrementalChange $change = null;
}
