/*
 * Runs a task repeatedly on a java.util.Timer and handles its failures. The outer class a owns the
 * timer: a(long, c) starts it and a() cancels it. In c, run() sends any exception thrown by a_()
 * to a(Exception), and a_2 forwards both of those calls to another c. Class b counts failures of
 * type com.bugfender.sdk.a.a.g.b.a.a and passes a backoff delay to its abstract a(long).
 */
package com.bugfender.sdk.a.a.k;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class a {

    public static final long a_4 = TimeUnit.SECONDS.toMillis(12);

    private Timer b;

    public void a() {
        if (b != null) {
            // A cancelled Timer cannot be reused, so the reference is cleared.
            b.cancel();
            b = null;
        }
    }

    public void a(long intervalMillis, c task) {
        b = new Timer();
        // The first run also waits one full interval.
        b.schedule(task, intervalMillis, intervalMillis);
    }

    public abstract static class c extends TimerTask {
        public abstract void a(Exception exception);

        public abstract void a_() throws com.bugfender.sdk.a.a.g.b.a.a, InterruptedException, ExecutionException;

        @Override
        public void run() {
            try {
                a_();
            }
            catch (Exception exception) {
                a(exception);
            }
        }
    }

    public static class a_2 extends c {

        private final c a;

        public a_2(c delegate) {
            this.a = delegate;
        }

        @Override
        public void a(Exception exception) {
            a.a(exception);
        }

        @Override
        public void a_() throws com.bugfender.sdk.a.a.g.b.a.a, InterruptedException, ExecutionException {
            a.a_();
        }
    }

    public abstract static class b extends c {

        final long b = a.a_4;
        private final Random a_4 = new Random();
        int c = 0;

        public abstract void a() throws com.bugfender.sdk.a.a.g.b.a.a, InterruptedException, ExecutionException;

        protected abstract void a(long millis);

        @Override
        public void a(Exception exception) {
            if (exception instanceof com.bugfender.sdk.a.a.g.b.a.a) {
                c();
            }
            else {
                exception.printStackTrace();
            }
        }

        @Override
        public void a_() throws com.bugfender.sdk.a.a.g.b.a.a, InterruptedException, ExecutionException {
            a();

            // A success after counted failures resets the count and passes the 12-second base
            // delay.
            if (c > 0) {
                b();
                a(a.a_4);
            }
        }

        private void c() {
            c += 1;
            a(a(c, b));
        }

        // Exponential backoff in seconds with random jitter, returned in milliseconds
        public long a(int failureCount, long baseDelayMillis) {
            // Example: with count 1 and a base of 12000 ms, the exponential term is 12 × 2 = 24 s
            // and the jitter is below 24. A jitter of 10.7 gives (long)34.7 × 1000 = 34000 ms.
            // Once the term passes 43200 s, the result is capped at 43200 s plus jitter.
            long exponential = (long)(( baseDelayMillis / 1000 ) * Math.pow(2, Math.min(failureCount, 15)));
            double jitter = a_4.nextDouble() * Math.min(exponential, 5 * 60 * 60);
            return (long) Math.min(exponential + jitter, 12 * 60 * 60 + jitter) * 1000;
        }

        public void b() {
            c = 0;
        }
    }

}
