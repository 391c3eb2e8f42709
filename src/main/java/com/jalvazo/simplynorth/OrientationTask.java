/*
 * Receives every sensor event synchronously from CompassSensor.onSensorChanged and keeps the
 * latest gravity and magnetic readings on the sensor. Once both exist, it derives the azimuth in
 * degrees and accepts it into previousAzimuth only when the device is roughly flat. The first
 * successful reading sends one message to the looper thread, which starts its 25 ms polling.
 */
package com.jalvazo.simplynorth;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.AsyncTask;

final class OrientationTask extends AsyncTask<SensorEvent, Void, Float> {
	OrientationTask(CompassSensor compassSensor) {
		sensor = compassSensor;
	}

	protected final Float computeOrientation(SensorEvent... sensorEvents) {
		SensorEvent event = sensorEvents[0];
        // Each event updates only its own array; the clone keeps the stored copy independent of
        // the event object.
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        	sensor.gravity = event.values.clone();

        if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
        	sensor.geomagnetic = event.values.clone();

        if(sensor.gravity!=null && sensor.geomagnetic!=null){
        	float[] R = new float[9];
            float[] I = new float[9];
             
            // Returns false when the readings cannot give a rotation, for example in free fall,
            // and such events are skipped.
            boolean success = SensorManager.getRotationMatrix(R, I, sensor.gravity, sensor.geomagnetic);

            if (success)
            {
            	float[] orientation = new float[3];
            	SensorManager.getOrientation(R, orientation);
                float azimuth = orientation[0];
                // Converts radians to degrees with the sign reversed: an azimuth of about 1.5708
                // gives about −90.
                azimuth = -1 * (azimuth * 360/(2*3.14159f));

                float heading = sensor.previousAzimuth - azimuth;
                sensor.azimuthHistory.add(heading);
                if (sensor.azimuthHistory.size() > 10) {
                	sensor.azimuthHistory.remove(0);
                	double avgAzimuth = 0;
                	for (int i = 0; i < sensor.azimuthHistory.size(); i++)
                		avgAzimuth += sensor.azimuthHistory.get(i);
                }

                double pitchAngle = orientation[1];
                double rollAngle = orientation[2];
                
                // Both pitch and roll must lie within ±1 radian, about 57°; otherwise the previous
                // accepted azimuth is kept.
                if (rollAngle < 1 && rollAngle > -1) {
                	if (pitchAngle < 1 && pitchAngle > -1) {
                		sensor.previousAzimuth = azimuth;
                	}
                }

                // Sent only once, because later messages come from LooperHandler rescheduling
                // itself.
                if (!sensor.orientationSent) { 	
                	sensor.looperThread.handler.sendEmptyMessage(0);
                	sensor.orientationSent = true;
                }
        	}
        }
        return null;
	}
	
	@Override
	protected final Float doInBackground(SensorEvent... sensorEvents) {
		return computeOrientation(sensorEvents);
	}
	
	final CompassSensor sensor;
}
