/*
 * Listens to the default accelerometer and calls the registered ShakeListener when the change
 * between two samples is steep enough. Samples arriving within 70 ms of the last accepted one are
 * dropped, and each accepted sample becomes the baseline for the next. The constructor registers
 * at once at game rate; if the service or the sensor is missing, nothing is registered.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener{

    public interface ShakeListener {
        void onShake();
    }

    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    private ShakeListener shakeListener;

    public ShakeDetector(Context context){
        this.context = context;
        this.register();
    }

    public void register(){
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister(){
        sensorManager.unregisterListener(this);
    }

    public void setShakeListener(ShakeListener listener){
        this.shakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        long currentTime = System.currentTimeMillis();
        long diffTime = (currentTime - lastTime);
        // lastTime starts at 0, so the first sample is accepted, and with its huge diffTime it
        // only sets the baseline.
        if (diffTime < 70) {
            return;
        }

        lastTime = currentTime;
        float x = sensorEvent.values[SensorManager.DATA_X];
        float y = sensorEvent.values[SensorManager.DATA_Y];
        float z = sensorEvent.values[SensorManager.DATA_Z];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        double delta = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        // diffTime is in milliseconds and delta is the magnitude of the change vector. A change of
        // 21 m/s² across 70 ms gives 21 / 70 × 10000 = 3000, just enough to fire.
        double speed = delta / diffTime * 10000;
        if (speed >= 3000) {
            if (shakeListener != null) {
                shakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
