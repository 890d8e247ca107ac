package com.pelvalia.shoppingguide.page.index.ddq;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvalia.shoppingguide.ApiTestBase;
import com.pelvalia.shoppingguide.network.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;

import retrofit2.Call;

/**
 * Counts the RxJava work in flight (to wait for it) and notes the route of each API call made.
 */
public abstract class RoundsTestBase extends ApiTestBase {
    private final AtomicInteger running = new AtomicInteger();
    protected final List<String> apiCalls = new CopyOnWriteArrayList<>();  // the routes called

    @Before
    public void countRxWork() {
        Schedulers.shutdown();  // drops background calls left by earlier tests' pages
        Schedulers.start();
        RxJavaPlugins.setScheduleHandler(new Function<Runnable, Runnable>() {
            @Override
            public Runnable apply(final Runnable task) {
                running.incrementAndGet();
                return new Runnable() {
                    @Override
                    public void run() {
                        try {
                            task.run();
                        } finally {
                            running.decrementAndGet();
                        }
                    }
                };
            }
        });
        RxJavaPlugins.setOnObservableSubscribe(new BiFunction<Observable, Observer, Observer>() {
            @Override
            public Observer apply(Observable observable, Observer observer) throws Exception {
                if (observable.getClass().getSimpleName().equals("CallExecuteObservable")) {
                    Field call = observable.getClass().getDeclaredField("originalCall");
                    call.setAccessible(true);
                    apiCalls.add(((Call<?>) call.get(observable)).request().url().queryParameter("r"));
                }
                return observer;
            }
        });
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
        serverUp(true);
    }

    /** Points the app at the stub server, or at a closed loopback port. */
    protected static void serverUp(boolean up) {
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, up ? stubBaseUrl : "http://127.0.0.1:1/");
    }

    /** Idles the main looper until no RxJava work is left (at most 5 s). */
    protected void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (running.get() == 0) {
                shadowOf(Looper.getMainLooper()).idle();    // what the last task posted may start more
                if (running.get() == 0) {
                    return;
                }
            }
            Thread.sleep(5);
        }
        fail("background work still running");
    }
}
