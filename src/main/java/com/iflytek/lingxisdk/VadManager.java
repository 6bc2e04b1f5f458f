/*
 * Process-wide singleton that forwards to the static Vad class. initialize calls Vad.initialize
 * until it succeeds once, and after that it keeps returning true without calling it again. The
 * other methods call Vad directly and return its status codes, without checking whether
 * initialization happened.
 */
package com.iflytek.lingxisdk;

import com.iflytek.yd.vad.Vad;

public class VadManager {

    private static VadManager instance;

    private boolean initialized = false;

    private VadManager(){}

    public synchronized static VadManager getInstance(){
        if(instance == null){
            instance = new VadManager();
        }
        return instance;
    }

    public synchronized boolean initialize(){
        if(!initialized){
            initialized = Vad.initialize();
        }
        return initialized;
    }
    
    public int setFeatureDisable(){
        return Vad.setFeatrueDisable();
    }

    public int setSpeechTimeout(final int time){
        return Vad.setSpeechTimeout(time);
    }

    public int setEarlyStartEnable(){
        return Vad.setEarlyStartEnable();
    }

    public int setBeginPoint(final int range){
        return Vad.setBeginPointParam(range);
    }

    public int setEndPoint(final int range){
        return Vad.setEndPointParam(range);
    }

    /**
     * result is passed to Vad.checkVAD as its output holder; VadManager keeps no audio state of
     * its own.
     */
    public int checkVad(final byte[] data, final int len, final VadData result){
        return Vad.checkVAD(data, len, result);
    }

    public int fixFetchData(VadData result){
        return Vad.fixFetchData(result);
    }

    public int endData(){
        return Vad.endData();
    }

    public void reset(){
        Vad.reset();
    }
}
