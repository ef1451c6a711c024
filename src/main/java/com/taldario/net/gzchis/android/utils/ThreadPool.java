/*
 * Holds four process-wide executors created when the class loads: a three-thread fixed pool, a
 * single-thread executor, a cached pool and a three-thread scheduled pool. Each getter returns the
 * same instance every time, so shutting one down affects every caller.
 */
package com.taldario.net.gzchis.android.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPool {
	private ThreadPool(){
		
	}

	private static ExecutorService fixedService=Executors.newFixedThreadPool(3);
	private static ExecutorService executorService = Executors.newSingleThreadExecutor();
	private static ExecutorService cacheService=Executors.newCachedThreadPool();
	private static ScheduledExecutorService scheduledService=Executors.newScheduledThreadPool(3);


	public static ScheduledExecutorService getScheduledService(){
		return scheduledService;
	}

	public static ExecutorService getSingleThread(){
		return executorService;
	}
	public static ExecutorService getCacheService(){
		return cacheService;
	}
	public static  ExecutorService  getFixedService(){
		return fixedService;
	}
}
