/*
 * Fetches the current weather for one city from the OpenWeatherMap web service and returns the
 * parsed JSON reply, or null on any failure. getJSON builds the request URL from the city, adds
 * the API key from the app's string resources, reads the whole response body and checks the
 * reply's "cod" field before returning the object. Nothing is cached or shared between calls. The
 * static $change hook lets hot-swapped code replace getJSON and the constructor.
 */
package com.example.chrissi.weatherapp;

import android.content.Context;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RemoteFetch {

	/**
	 * The one %s takes the URL-encoded city. units=metric asks for Celsius values and lang=de asks
	 * for German descriptions.
	 */
	private static final String OPEN_WEATHER_MAP_API =
	  "https://api.openweathermap.org/data/2.5/weather?q=%s&units=metric&lang=de";
	private static final String LOG_TAG = RemoteFetch.class.getSimpleName();

	public RemoteFetch() {
		initialize();
	}

	/**
	 * context is used only to read the API key resource. The call does blocking network I/O; on
	 * Android's main thread the platform throws NetworkOnMainThreadException, which the catch
	 * below logs, and the method returns null.
	 */
	public static JSONObject getJSON(Context context, String city){
			IncrementalChange change = $change;
			if (change != null)
				return (JSONObject)change._access$dispatch("getJSON.(Landroid/content/Context;Ljava/lang/String;)Lorg/json/JSONObject;", new Object[] { context, city });
		  HttpURLConnection connection = null;
		  try {
		    // Encoding keeps commas and spaces valid in the query: "Wangen,DE" becomes
		    // q=Wangen%2CDE and "New York" becomes q=New+York.
		    URL url = new URL(String.format(OPEN_WEATHER_MAP_API, URLEncoder.encode(city, "UTF-8")));
		    connection =
		            (HttpURLConnection)url.openConnection();

		    // The key travels in a request header, not in the query string.
		    connection.addRequestProperty("x-api-key",
		            context.getString(R.string.open_weather_maps_app_id));

		    // getInputStream throws an IOException for HTTP error statuses, such as 404 for an
		    // unknown city. Such replies never reach the cod check and end in the catch block.
		    BufferedReader reader = new BufferedReader(
		            new InputStreamReader(connection.getInputStream()));

		    // The capacity of 1024 only sizes the buffer at the start; longer replies grow it.
		    // readLine strips line endings, so each line gets "\n" again.
		    StringBuffer json = new StringBuffer(1024);
		    String line;
		    try {
		        while((line=reader.readLine())!=null)
		            json.append(line).append("\n");
		    } finally {
		        // Closing in finally frees the stream even if a read fails midway; that exception
		        // still goes on to the outer catch.
		        reader.close();
		    }

		    // Malformed or truncated text makes the constructor throw JSONException, which the
		    // outer catch logs.
		    JSONObject data = new JSONObject(json.toString());

		    //für Testzwecke im Log ausgeben
		    System.out.println(json.toString());

		    // Die Datenquelle hat die Daten nicht gefunden
		    if(data.getInt("cod") != HttpURLConnection.HTTP_OK){
		        // Reached when the body parses but cod is not 200. getInt itself throws into the
		        // catch if cod is missing or not numeric.
		        return null;
		    }

		    return data;
		}catch(Exception e){
		    // Any exception, whether from the URL, the network, the HTTP status or parsing, ends
		    // here and leads to the null below. Callers cannot tell these failures apart.
		    Log.e(LOG_TAG, "Fehler beim Zugriff auf die Datenquelle!", e);
		}finally{
		    // connection is still null if building the URL or opening the connection failed.
		    // disconnect also runs after the successful return.
		    if(connection != null)
		        connection.disconnect();
		}
		// Only reached after the catch block has run.
		return null;
	}

	RemoteFetch(Object[] args, InstantReloadException exception) {
		initializeFromArgs(args, exception);
	}

	// Lets hot-swapped code call the superclass methods, chosen by the hash of their signature
	public static Object access$super(RemoteFetch fetch, String name, Object... args) {
		try {
			Object result;
			// Each case handles one Object method, chosen by the hash of its descriptor. For
			// example, the two wait overloads unwrap their boxed timeout through Number.
			switch (name.hashCode()) {
			case -2128160755:
				result = fetch.super$toString();
				break;
			case -1600833221:
				fetch.super$wait(((Number)args[0]).longValue(), ((Number)args[1]).intValue());
				result = null;
				break;
			case -1554832987:
				fetch.super$finalize();
				result = null;
				break;
			case -1166127280:
				fetch.super$notify();
				result = null;
				break;
			case -1021472056:
				fetch.super$wait(((Number)args[0]).longValue());
				result = null;
				break;
			case -712101345:
				fetch.super$notifyAll();
				result = null;
				break;
			case 201261558:
				result = fetch.super$getClass();
				break;
			case 244142972:
				fetch.super$wait();
				result = null;
				break;
			case 1403628309:
				result = new Integer(fetch.super$hashCode());
				break;
			case 1814730534:
				result = new Boolean(fetch.super$equals(args[0]));
				break;
			case 2025021518:
				result = fetch.super$clone();
				break;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/example/chrissi/weatherapp/RemoteFetch"));
			}
			return result;
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	private void initialize() {
		IncrementalChange change = $change;
		// When hot-swapped code is present, init$args picks the constructor and init$body supplies
		// the body; otherwise this constructor does nothing.
		if (change != null) {
			Object[] args = new Object[1];
			args[0] = args;
			initializeFromArgs((Object[])change._access$dispatch("init$args.([Ljava/lang/Object;)Ljava/lang/Object;", args), null);
		}
		if (change != null)
			change._access$dispatch("init$body.(Lcom/example/chrissi/weatherapp/RemoteFetch;)V", new Object[] { this });
	}

	// Runs the constructor selected by the hot-swapped code
	private void initializeFromArgs(Object[] args, InstantReloadException exception) {
		String str = (String)args[0];
		// Only the two known constructor names are accepted; any other value throws
		// InstantReloadException.
		switch (str.hashCode()) {
		case -1968665286:
			break;
		case 1563740238:
			initialize();
			break;
		default:
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, str.hashCode(), "com/example/chrissi/weatherapp/RemoteFetch"));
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
	 * Checked at the start of getJSON and of the constructor; null means the code shown here runs.
	 */
	public static transient volatile IncrementalChange $change = null;
}
