package com.peldatra.libreria;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, its clock going on with real time, while background tasks finish, until the
 * condition holds (30 s at most).
 */
public final class Attesa {

	private Attesa() {
	}

	public static void finche(BooleanSupplier condizione) {
		long fine = System.currentTimeMillis() + 30000;
		while (!condizione.getAsBoolean()) {
			if (System.currentTimeMillis() > fine)
				throw new AssertionError("condition not reached in 30 s");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the AsyncTasks have ended and handed on their results. */
	public static void compiti() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		finche(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
	}
}
