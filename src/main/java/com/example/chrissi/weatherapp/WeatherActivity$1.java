/*
 * Click handler for a dialog button that passes the text typed into an EditText to
 * WeatherActivity.changeCity. The constructor stores the activity and the input field. onClick
 * reads the field only when the button is pressed, so changeCity gets whatever the user has typed
 * by then. The constructor and onClick first check the static $change and defer to hot-swapped
 * code when it is installed.
 */
package com.example.chrissi.weatherapp;

import android.content.DialogInterface;
import android.widget.EditText;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class WeatherActivity$1 implements DialogInterface.OnClickListener {
  /**
   * Both arguments must be non-null; otherwise onClick throws NullPointerException when it uses
   * the stored fields.
   */
  public WeatherActivity$1(WeatherActivity activity, EditText text) {
    initialize(activity, text);
  }

  /**
   * which identifies the pressed button but is not read, so any button this listener is attached
   * to triggers the same city change. It is boxed into an Integer only so that it fits the
   * Object[] of the dispatch.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    IncrementalChange change = $change;
    if (change != null) {
    	change._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[] { this, dialog, new Integer(which) });
      return;
    }
    // The text is passed on without trimming or an empty check, so an empty field sends "" to
    // changeCity.
    this$0.changeCity(val$input.getText().toString());
  }

  WeatherActivity$1(Object[] args, InstantReloadException exception) {
    initializeFromArgs(args, exception);
  }

  // Lets hot-swapped code call the superclass methods, chosen by the hash of their signature
  public static Object access$super(WeatherActivity$1 listener, String name, Object... args) {
    try {
      Object result;
      // Cases are matched by the hash of the method descriptor string; primitive results come back
      // boxed as Integer or Boolean.
      switch (name.hashCode()) {
      case -2128160755:
        result = listener.super$toString();
        break;
      case -1600833221:
        listener.super$wait(((Number)args[0]).longValue(), ((Number)args[1]).intValue());
        result = null;
        break;
      case -1554832987:
        listener.super$finalize();
        result = null;
        break;
      case -1166127280:
        listener.super$notify();
        result = null;
        break;
      case -1021472056:
        listener.super$wait(((Number)args[0]).longValue());
        result = null;
        break;
      case -712101345:
        listener.super$notifyAll();
        result = null;
        break;
      case 201261558:
        result = listener.super$getClass();
        break;
      case 244142972:
        listener.super$wait();
        result = null;
        break;
      case 1403628309:
        result = new Integer(listener.super$hashCode());
        break;
      case 1814730534:
        result = new Boolean(listener.super$equals(args[0]));
        break;
      case 2025021518:
        result = listener.super$clone();
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/example/chrissi/weatherapp/WeatherActivity$1"));
      }
      return result;
    } catch (Throwable throwable) {
      // rethrow$ never returns, so this throw only ends the method; the original throwable,
      // checked or not, reaches the caller unwrapped.
      throw rethrow$(throwable);
    }
  }

  private void initialize(WeatherActivity activity, EditText text) {
    IncrementalChange change = $change;
    // Both fields are assigned before the hot-swap check, so they hold the passed values even when
    // hot-swapped code then supplies the constructor body.
    this$0 = activity;
    val$input = text;
    if (change != null) {
      Object[] args = new Object[3];
      args[0] = args;
      args[1] = activity;
      args[2] = text;
      Object[] constructorArgs = (Object[])change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/example/chrissi/weatherapp/WeatherActivity;Landroid/widget/EditText;)Ljava/lang/Object;", args);
      // Arguments are read back from args because the dispatched init$args code may have replaced
      // them.
      activity = (WeatherActivity)args[1];
      text = (EditText)args[2];
      initializeFromArgs(constructorArgs, null);
    }
    if (change != null)
      change._access$dispatch("init$body.(Lcom/example/chrissi/weatherapp/WeatherActivity$1;Lcom/example/chrissi/weatherapp/WeatherActivity;Landroid/widget/EditText;)V", new Object[] { this, activity, text });
  }

  // Runs the constructor selected by the hot-swapped code
  private void initializeFromArgs(Object[] args, InstantReloadException exception) {
    String str = (String)args[0];
    // args[0] selects the constructor. One case does nothing, the other reruns initialize with the
    // activity and field from args[1] and args[2], and any other value throws.
    switch (str.hashCode()) {
    case -1968665286:
      break;
    case 1929720220:
      initialize((WeatherActivity)args[1], (EditText)args[2]);
      break;
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, str.hashCode(), "com/example/chrissi/weatherapp/WeatherActivity$1"));
    }
  }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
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
   * Null until hot-swapped code is installed; volatile, so a change is seen on all threads.
   */
  public static transient volatile IncrementalChange $change = null;
  /**
   * The activity whose changeCity receives the typed city.
   */
  public WeatherActivity this$0;
  /**
   * The input field, read again on every click.
   */
  public EditText val$input;
}
