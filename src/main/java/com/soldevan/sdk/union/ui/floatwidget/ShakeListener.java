/*
 * Detects a flip gesture from the accelerometer's z value rather than from speed. The device must
 * first read z below -7 (face down) and then, within 1.5 seconds, read z above 7, which fires the
 * registered callback. One shared instance comes from newInstance, which also stores the context
 * that start uses to reach the sensor service. start registers for normal-rate updates and stop
 * unregisters. Two flags, reset by delayed Handler tasks, form the state machine.
 */
package com.soldevan.sdk.union.ui.floatwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

@SuppressLint("NewApi")
public class ShakeListener implements SensorEventListener {

    /**
     * 摇晃监听接口
     *
     */
    public interface OnShakeListener {
        public void onShake();
    }

    public static  ShakeListener instance;
    private static  Context context ;
    /**
     * Only the first call stores the context; later calls return the existing instance and ignore
     * their argument.
     */
    public static ShakeListener newInstance(Context c){
        if (instance==null){
            instance = new ShakeListener();
            context=c;
            return instance;
        }else{
            return instance;
        }
    }

    private SensorManager sensorManager;
    private Sensor sensor;

    private OnShakeListener onShakeListener;

    // 上次检测时间
    private long lastUpdateTime;
    // 上次检测时，加速度在x、y、z方向上的分量
    private float lastX, lastY, lastZ;
    // 两次检测的时间间隔
    private static final int UPDATE_INTERVAL_TIME = 200;
    // 速度阈值
    private static final int SPEED_THRESHOLD = 1500;

    /**
     * Set when a face-down reading arms the gesture; a delayed task clears it after 1500 ms, which
     * bounds the flip window.
     */
    private  boolean isDown=false;
    /**
     * Blocks both re-triggering and re-arming for 1000 ms after the callback fires.
     */
    private  boolean isShow=false;

    /**
     * 开始
     */

    @SuppressLint("NewApi")
    public void start() {
        // 获得传感器管理器
        if (sensorManager == null) {
            sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager != null) {
            // The sensor lookup is cached, so repeated start calls reuse it; if there is no
            // accelerometer, nothing is registered.
            if (this.sensor == null) {
                // 获得加速度传感器
                this.sensor = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }

        if (sensor != null) {
            // 注册
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 停止
     */
    @SuppressLint("NewApi")
    public void stop() {
        sensorManager.unregisterListener(this);
    }


    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @SuppressLint("NewApi")
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Example: z = -9.5 followed by z = 9.6 within 1.5 s calls onShake once, while z = 9.6
        // with no earlier negative reading does nothing.
        if (z<-7.0){
            if (!isDown&&!isShow){
                isDown=true;
                // The Handler binds to the looper of the thread delivering sensor events, so the
                // flag reset runs on that same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDown=false;
                    }
                },1500);
            }
        }else if (z>7&&isDown){
            if (!isShow) {
                isShow=true;
                isDown=false;
                // A listener must have been set through setOnShakeListener before a gesture
                // completes.
                onShakeListener.onShake();
                // 一秒以内不能重复触发
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShow=false;
                    }
                },1000);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
