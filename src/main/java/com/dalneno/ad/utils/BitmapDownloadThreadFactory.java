/*
 * Names each new thread "BitmapDownloadAsyncTask #n", where n counts up from 1 across every thread
 * this factory creates.
 */
package com.dalneno.ad.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class BitmapDownloadThreadFactory implements ThreadFactory {  
    
    private final AtomicInteger threadCounter = new AtomicInteger(1);  
      
    @Override
    public Thread newThread(Runnable runnable) {  
        // getAndIncrement keeps the numbers unique even when threads are requested concurrently.
        return new Thread(runnable, "BitmapDownloadAsyncTask #" + threadCounter.getAndIncrement());  
    }  
    
}
