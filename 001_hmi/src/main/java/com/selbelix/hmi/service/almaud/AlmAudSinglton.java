package com.selbelix.hmi.service.almaud;

import java.util.ArrayList;
import java.util.List;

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
     * A plain ArrayList with no locking; a listener added or removed while almAudPerformed is
     * looping can make the loop throw ConcurrentModificationException.
     */
    private List<AlmAudListener> oglListeners =new ArrayList<AlmAudListener>();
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
