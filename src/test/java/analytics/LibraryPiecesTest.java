/*
 * Exercises three library pieces under Robolectric. The deferred analytics connector drops or
 * queues calls until its bridge resolves, then forwards them. ScopedProvider builds its value once
 * and refuses a reentrant different value. The main-thread scheduler runs work on the main looper
 * and not after dispose. setUp clears singletons so no state crosses tests.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.provider.ScopedProvider;
import connector.AnalyticsBridge;
import com.google.firebase.inject.Deferred;
import io.reactivex.Scheduler;
import scheduler.mainthread.MainThreadSchedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Before
    public void setUp() throws Exception {
        testutil.Singletons.reset();
    }

    /** Records every call on the bridge and on the handles it gives out. */
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // A dynamic proxy logs each call as the method name plus its last argument.
        // registerListener returns another recorder for the handle, so calls on that handle land
        // in the same list. Every other method returns null, so this suits only methods returning
        // void or an object; a primitive return would fail on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : " " + args[args.length - 1]));
            return method.getName().equals("registerListener") ? recorder(AnalyticsBridge.ListenerHandle.class, calls) : null;
        }));
    }

    @Test
    public void deferredConnectorDropsCallsUntilTheBridgeArrivesThenForwards() {
        // The connector hands its deferred handlers to this list instead of resolving itself, so
        // the test decides when the bridge arrives.
        List<Deferred.DeferredHandler<AnalyticsBridge>> handlers = new ArrayList<>();
        DeferredAnalyticsConnector connector = new DeferredAnalyticsConnector(handlers::add);
        List<String> calls = new ArrayList<>();
        AnalyticsBridge bridge = recorder(AnalyticsBridge.class, calls);
        AnalyticsBridge.Listener listener = new AnalyticsBridge.Listener() {
        };

        // Before resolution, the logged event and property never appear in the trace, while the
        // listener and its event names are kept for later.
        connector.logEvent("app", "early", new Bundle());
        connector.setProperty("app", "early", 1);
        AnalyticsBridge.ListenerHandle handle = connector.registerListener("app", listener);
        handle.registerEventNames(Collections.singleton("queued"));

        // Iterates a copy, so a handler that adds to the list while running doesn't break the
        // loop.
        for (Deferred.DeferredHandler<AnalyticsBridge> handler : new ArrayList<>(handlers)) handler.handle(() -> bridge);
        connector.setProperty("app", "late", 2);
        handle.registerEventNames(Collections.singleton("direct"));

        // The trace shows the queued listener and names replayed first, then later calls forwarded
        // directly, with the early event and property absent.
        assertEquals("[registerListener " + listener + ", registerEventNames [queued], setProperty 2, registerEventNames [direct]]",
                calls.toString());
    }

    @Test
    public void eventNamesQueuedWhileTheBridgeResolvesStillReachIt() throws Exception {
        List<Deferred.DeferredHandler<AnalyticsBridge>> handlers = new ArrayList<>();
        // Synchronized because the late thread appends to it.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        AnalyticsBridge.ListenerHandle handle = new DeferredAnalyticsConnector(handlers::add)
                .registerListener("app", new AnalyticsBridge.Listener() {
                });
        // The handle is assumed to lock on itself. Holding its monitor here parks the late thread
        // at that lock after it has seen the bridge as unresolved.
        Thread late = new Thread(() -> handle.registerEventNames(Collections.singleton("late")));
        // The names are read as unresolved, then wait for the queue while the bridge resolves.
        synchronized (handle) {
            late.start();
            while (late.getState() != Thread.State.BLOCKED) Thread.sleep(1);
            // Index 1 is the second handler registered. It is resolved while the monitor is still
            // held, so the late names must join the queue after the replay starts.
            handlers.get(1).handle(() -> recorder(AnalyticsBridge.class, calls));
        }
        late.join();
        // Exactly two calls: the listener, then the late names once, neither lost nor sent twice.
        assertEquals(2, calls.size());
        assertEquals("registerEventNames [late]", calls.get(1));
    }

    @Test
    public void scopedProviderCallsFactoryOnceAndRefusesReentrantDifferentValue() {
        // An array so the lambdas can change the count.
        int[] count = {0};
        Provider<Object> once = ScopedProvider.create(() -> {
            count[0]++;
            return new Object();
        });
        assertSame(once.get(), once.get());
        assertEquals(1, count[0]);

        List<Provider<Object>> self = new ArrayList<>();
        // count is 1 on entry, so the first call sees 1 and calls itself. The inner call runs at
        // count 2 and returns an object, then the outer returns a different one, which the
        // provider must reject.
        self.add(ScopedProvider.create(() -> {
            if (count[0]++ == 1) self.get(0).get();
            return new Object();
        }));
        assertThrows(IllegalStateException.class, () -> self.get(0).get());
    }

    @Test
    public void mainThreadSchedulerRunsOnMainLooperAndNotAfterDispose() throws Exception {
        List<Looper> ranOn = new ArrayList<>();
        Scheduler main = MainThreadSchedulers.mainThread();
        // Scheduled from another thread with a 10 ms delay. The paused main looper runs nothing
        // until it is advanced.
        Thread background = new Thread(() -> main.scheduleDirect(() -> ranOn.add(Looper.myLooper()), 10, TimeUnit.MILLISECONDS));
        background.start();
        background.join();
        assertTrue(ranOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(Collections.singletonList(Looper.getMainLooper()), ranOn);

        // Three tasks are scheduled: one direct task disposed at once, one worker task cancelled
        // when the worker is disposed, and one scheduled after dispose that is dropped. With all
        // three dropped, only the first run remains.
        Scheduler.Worker worker = main.createWorker();
        worker.schedule(() -> ranOn.add(null), 10, TimeUnit.MILLISECONDS);
        main.scheduleDirect(() -> ranOn.add(null), 10, TimeUnit.MILLISECONDS).dispose();
        worker.dispose();
        worker.schedule(() -> ranOn.add(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(1, ranOn.size());
    }
}
