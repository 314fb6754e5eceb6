/*
 * Tests BizService through a subclass that greets a name or throws for null. Synchronous runs
 * return the result and call the handler before returning. Asynchronous runs deliver success or
 * fault on the main looper. A service cancelled before running hands its result only to the cancel
 * handler.
 */
package com.bratania.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bratania.android.common.exception.BizServiceException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /** Returns "hello " + name, or fails with a BizServiceException when name is null. */
    static class GreetBS extends BizService {
        String name;

        GreetBS(Context context, String name) {
            super(context);
            this.name = name;
        }

        @Override
        protected Object onExecute() throws Exception {
            if (name == null) {
                throw new BizServiceException("no name");
            }
            return "hello " + name;
        }
    }

    /**
     * Atomic references carry values set from handlers that may run on a thread other than the
     * test's.
     */
    private final AtomicReference<Object> success = new AtomicReference<Object>();
    private final AtomicReference<Exception> fault = new AtomicReference<Exception>();
    private final AtomicReference<Looper> handlerLooper = new AtomicReference<Looper>();

    private GreetBS service(String name) {
        GreetBS bs = new GreetBS(RuntimeEnvironment.getApplication(), name);
        bs.setOnSuccessHandler((service, result) -> {
            handlerLooper.set(Looper.myLooper());
            success.set(result);
        });
        bs.setOnFaultHandler((service, e) -> {
            handlerLooper.set(Looper.myLooper());
            fault.set(e);
        });
        return bs;
    }

    /**
     * Polls for up to five seconds, running tasks queued on Robolectric's main looper each round,
     * until either handler has recorded something.
     */
    private void idleUntilHandled() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (success.get() == null && fault.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void syncSuccessReturnsResultAndCallsSuccessHandler() throws Exception {
        String result = service("bob").syncExecute();
        assertEquals("hello bob", result);
        assertEquals("hello bob", success.get());
        assertNull(fault.get());
    }

    @Test
    public void syncFaultCallsFaultHandlerAndThrows() {
        try {
            service(null).syncExecute();
            fail();
        } catch (Exception e) {
            // The fault handler receives the very exception that syncExecute throws.
            assertSame(e, fault.get());
            assertEquals("no name", e.getMessage());
        }
        assertNull(success.get());
    }

    @Test
    public void asyncDeliversResultAndFaultOnMainThread() throws Exception {
        service("ann").asyncExecute();
        idleUntilHandled();
        assertEquals("hello ann", success.get());
        // The handler ran on the main looper even though the work was started with asyncExecute.
        assertSame(Looper.getMainLooper(), handlerLooper.get());

        // Cleared so the wait below ends only on the second service's outcome; fault is still null
        // from the first run.
        success.set(null);
        service(null).asyncExecute();
        idleUntilHandled();
        assertEquals(BizServiceException.class, fault.get().getClass());
        assertNull(success.get());
        assertSame(Looper.getMainLooper(), handlerLooper.get());
    }

    @Test
    public void cancelledServiceReachesOnlyCancelHandler() throws Exception {
        final AtomicReference<Object> cancelled = new AtomicReference<Object>();
        GreetBS bs = service("cat");
        bs.setOnCancelHandler((service, result) -> cancelled.set(result));
        // Cancelled before it starts, yet onExecute still runs: the cancel handler gets its result
        // "hello cat".
        bs.cancel();
        bs.asyncExecute();
        long end = System.currentTimeMillis() + 5000;
        // Waits on its own reference, since neither success nor fault is expected here.
        while (cancelled.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hello cat", cancelled.get());
        // The success handler is bypassed for a cancelled service.
        assertNull(success.get());
    }
}
