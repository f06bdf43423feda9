package com.velsania.wikibit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;

/**
 * The README's example, not run by the test command. It starts the app and, as its Dart code would,
 * sends the calls given in the property "calls", separated by ";": channel, method, then the
 * arguments as JSON, or "listen" for an event channel. It prints each reply or event, each call
 * that the app makes to the Dart side, and the launcher's badges.
 */
public class Example extends RunningApp {

    @Test
    public void run() throws JSONException {
        dart.setDartHandler((channel, call) ->
                System.out.println("  Dart side got " + channel + " " + call.method + " " + call.arguments));
        // With no property the split gives one empty string, which the length check skips.
        for (String given : System.getProperty("calls", "").split(";")) {
            // A limit of 3 keeps the JSON argument whole even when it holds spaces: "ch m {\"a\":
            // 1}" gives ch, m and the JSON.
            String[] parts = given.trim().split("\\s+", 3);
            if (parts.length < 2) {
                continue;
            }
            System.out.println("> " + given.trim());
            // nextValue reads one JSON value of any kind; plain turns objects and arrays into the
            // maps and lists a codec gives.
            Object arguments = parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null;
            if (parts[1].equals("listen")) {
                dart.listen(parts[0], arguments, event -> System.out.println("  event: " + event));
                // Events are posted to the main looper, so they print only once it is idled.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                System.out.println("  reply: " + call(parts[0], parts[1], arguments));
            }
        }
        System.out.println("launcher badges: " + launcher.badges);
    }

    /** JSON as the Dart side's codec hands it to Java: maps and lists. */
    private static Object plain(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        // Strings, numbers, booleans and JSONObject.NULL pass through unchanged, so a JSON null
        // reaches the app as JSONObject.NULL, not Java null.
        return json;
    }
}
