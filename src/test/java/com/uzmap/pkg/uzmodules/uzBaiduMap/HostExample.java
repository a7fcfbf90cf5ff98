/*
 * Runs the module under Robolectric as a host would: it reads calls from a file, invokes the
 * matching jsmethod_ by reflection, and drains the main looper after each line, so that posted
 * work such as location scans runs before the next call.
 */
package com.uzmap.pkg.uzmodules.uzBaiduMap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, as an example: creates the module for an Activity and makes the calls in the file
 * that -Dcalls names, one "name {json}" a line. A line "!gps {lat, lon}" sets the device's last
 * known GPS fix instead. The stand-in host prints each reply.
 * Run: mvn -q test -Dtest=HostExample -Dcalls=examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UzBaiduMap module = new UzBaiduMap(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            // Splits at the first space only, so the JSON may contain spaces; a line with no JSON
            // gets {}.
            String[] call = line.split(" ", 2);
            JSONObject params = new JSONObject(call.length > 1 ? call[1] : "{}");
            if ("!gps".equals(call[0])) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(params.getDouble("lat"));
                fix.setLongitude(params.getDouble("lon"));
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                        .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            } else {
                // The name must match a jsmethod_ exactly, or getMethod throws and ends the run;
                // an exception inside the method arrives wrapped in InvocationTargetException.
                UzBaiduMap.class.getMethod("jsmethod_" + call[0], UZModuleContext.class)
                        .invoke(module, new UZModuleContext(params));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last drain runs whatever those threads posted back to the main looper.
        Thread.sleep(3000); // replies from other threads (transCoords)
        shadowOf(Looper.getMainLooper()).idle();
    }
}
