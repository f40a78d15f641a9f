package com.selbelix.hmi.service.almaud;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide listener registry, created eagerly when the class loads.
 */
public class AlmAudSinglton {
    private static AlmAudSinglton instance = new AlmAudSinglton();
    private AlmAudSinglton(){

    }
    public static AlmAudSinglton getInstance(){
        return instance;
    }

    /**
     * A copy-on-write list; almAudPerformed loops over a snapshot, so listeners may be added
     * or removed while it runs.
     */
    private List<AlmAudListener> oglListeners =new CopyOnWriteArrayList<AlmAudListener>();
    public void addAlmAudListener(AlmAudListener listener){
        oglListeners.add(listener);
    }
    public void removeAlmAudListener(AlmAudListener listener){
        oglListeners.remove(listener);
    }
    /**
     * Called from pool threads, so listeners run on those threads in the order they were
     * registered.
     */
    public void almAudPerformed(Object msg){
        for (AlmAudListener listener :oglListeners ){
            listener.almAudPerformed(msg);
        }
    }
}
