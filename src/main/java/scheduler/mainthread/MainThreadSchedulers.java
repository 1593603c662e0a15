/*
 * Provides the RxJava scheduler for the Android main thread. It is built lazily through a holder
 * class and passed through RxAndroidPlugins hooks both at creation and on each mainThread() call.
 */
package scheduler.mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public final class MainThreadSchedulers {
    private static final Scheduler MAIN = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
            return MainHolder.MAIN;
        }
    });

    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(MAIN);
    }

    /**
     * The holder class loads only when the callable first reads MAIN, so the main-looper Handler
     * is created on first use.
     */
    private static final class MainHolder {
        static final Scheduler MAIN = new MainThreadScheduler(new Handler(Looper.getMainLooper()));
    }
}
