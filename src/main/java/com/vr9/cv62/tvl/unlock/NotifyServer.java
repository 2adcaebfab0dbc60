/*
 * Bound service that runs itself as a Runnable on a main-thread Handler every 5 s, from onCreate
 * to onDestroy, counting and logging each tick. It holds a one-stream SoundPool for its whole
 * lifetime. Clients in the same process reach the instance through LocalBinder.getService.
 */
package com.vr9.cv62.tvl.unlock;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class NotifyServer extends Service implements Runnable {
    private final IBinder binder = new LocalBinder();
    private Handler handler;
    private SoundPool soundPool; //强调声音
    /**
     * Counts ticks since onCreate; the first tick runs at once.
     */
    private int emphasisIndex; //循环计数
    private int stressSoundId = -1; //强调声音ID

    public class LocalBinder extends Binder {
        public NotifyServer getService(){
            return NotifyServer.this;
        }
    }
    public NotifyServer() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override public void run() {
        Log.e("1908","========: "+emphasisIndex);

        emphasisIndex++;

        // Reschedules itself, so the chain stops only when onDestroy calls removeCallbacks.
        handler.postDelayed(this,5000);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler();
        //初始化
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();
        }else{
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        }
        handler.post(this);
    }

    @Override
    public void onDestroy() {
        if(handler != null){
            // Callbacks are removed before release, so no tick runs after the service is
            // destroyed.
            handler.removeCallbacks(this);
        }
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }
}
