/*
 * Turns accelerometer and magnetometer readings into a heading in degrees, offset by the display
 * rotation, and reports it to one HeadingListener. onSensorChanged stores a new heading only when
 * it moves past the threshold, and marks it pending. HeadingTicker, posted every 1000 ms on the
 * handler created in start, calls notifyHeadingChanged to deliver the pending value and clear it.
 * stop drops the listener, cancels ticks and unregisters both sensors.
 */
package com.zenvevo.transit.data;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.google.android.gms.maps.model.LatLng;
import com.zenvevo.transit.geo.GeoMath;

public class HeadingTracker implements SensorEventListener {
    private Display display;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * Both flags must be set before a matrix is computed; start clears them so each session waits
     * for a fresh reading from each sensor.
     */
    private boolean hasAccelerometerReading = false;
    private boolean hasMagnetometerReading = false;
    private float[] rotationMatrix = new float[9];
    private float[] orientationAngles = new float[3];
    /**
     * Starting at MAX_VALUE makes the first computed heading always pass the threshold test; the
     * difference is taken as a long, so it does not overflow.
     */
    private Integer heading = Integer.MAX_VALUE;
    /**
     * A heading is stored only on a change larger than this many degrees: with 10 stored, 14 is
     * ignored and 16 is stored.
     */
    private int headingThreshold = 5;
    /**
     * Set with the first stored heading and never cleared, so getHeading keeps the last value
     * across stop and start.
     */
    private boolean hasHeading = false;
    private boolean headingPending = false;
    private Context context;
    private HeadingListener headingListener;
    /**
     * Package-private so HeadingTicker can repost itself; null means stopped and ends the tick
     * loop.
     */
    Handler handler = null;
    Runnable ticker = new HeadingTicker(this);
    private SensorManager sensorManager;
    private LatLng location;

    public HeadingTracker(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        initSensors();
    }

    private void initSensors() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == accelerometer) {
            System.arraycopy(sensorEvent.values, 0, gravity, 0, sensorEvent.values.length);
            hasAccelerometerReading = true;
        } else if (sensorEvent.sensor == magnetometer) {
            System.arraycopy(sensorEvent.values, 0, geomagnetic, 0, sensorEvent.values.length);
            hasMagnetometerReading = true;
        }

        if (hasAccelerometerReading && hasMagnetometerReading) {
            if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
                SensorManager.getOrientation(rotationMatrix, orientationAngles);
                // getOrientation writes the azimuth in radians to index 0; after conversion, the
                // offset for the current display rotation is added.
                int newHeading = (int) GeoMath.toDegrees(orientationAngles[0]);
                switch (display.getRotation()) {
                    case Surface.ROTATION_0:
                        break;
                    case Surface.ROTATION_90:
                        newHeading += 90;
                        break;
                    case Surface.ROTATION_180:
                        newHeading += 180;
                        break;
                    case Surface.ROTATION_270:
                        newHeading += 270;
                        break;
                }

                // Keep the heading within -180..180 degrees
                if (newHeading < -180) {
                    newHeading += 360;
                }
                // One correction is enough when the azimuth arrives within -180..180, since the
                // offset adds at most 270: 120 with ROTATION_90 gives 210, which becomes -150.
                if (newHeading > 180) {
                    newHeading -= 360;
                }
                // Passing the threshold only marks the heading pending; the listener hears of it
                // on the next tick, not from this callback.
                if (Math.abs((long) newHeading - heading) > headingThreshold) {
                    heading = newHeading;
                    hasHeading = true;
                    headingPending = true;
                }
            }
        }
    }

    final void notifyHeadingChanged() {
        // h is never null here, because headingPending is only raised together with hasHeading.
        Integer h = getHeading();
        if (headingPending) {
            headingPending = false;
            if (headingListener != null) {
                headingListener.onHeadingChanged(h);
            }
        }
    }

    public void stop() {
        headingListener = null;
        if (handler != null) {
            handler.removeCallbacks(ticker);
            handler = null;
        }
        sensorManager.unregisterListener(this);
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void start(HeadingListener headingListener) {
        hasAccelerometerReading = false;
        hasMagnetometerReading = false;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        this.headingListener = headingListener;
        // new Handler() binds to the calling thread's Looper, so start must run on a thread that
        // has one; every tick runs there.
        handler = new Handler();
        // The first tick runs at once, delivering any heading left pending and scheduling the next
        // tick 1000 ms later.
        ticker.run();
    }

    public Integer getHeading() {
        return hasHeading ? heading : null;
    }

    public LatLng getLocation() {
        return location;
    }
}
