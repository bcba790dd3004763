// Stand-in for the GravityView tilt library: shows the image still; its sensor listener only
// registers with the gyroscope, with no tilt effect.
package co.gofynd.gravityview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

public class GravityView {
    private final SensorManager sensorManager;
    private final SensorEventListener listener = new SensorEventListener() {
        // Every gyroscope reading is ignored here, so the image never moves when the device tilts,
        // unlike GravityView, which pans the image as the device turns.
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private GravityView(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static GravityView getInstance(Context context) {
        return new GravityView(context);
    }

    /** True only where the device has a gyroscope. */
    public boolean deviceSupported() {
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    public GravityView setImage(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
        return this;
    }

    public GravityView center() {
        return this;
    }

    public void registerListener() {
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void unRegisterListener() {
        sensorManager.unregisterListener(listener);
    }
}
