package net.belvilia.burntadditions.util;

import java.util.PriorityQueue;


/**
 * Runs small jobs a number of server ticks later. {@link #tick()} is called once per server tick
 * by the mod class.
 */
public final class DeferredWork {
	private DeferredWork() {
	}

	private record Job(long due, long order, Runnable work) {
	}

	// Earliest first; jobs due on the same tick run in the order they were queued.
	private static final PriorityQueue<Job> JOBS = new PriorityQueue<>((a, b) -> a.due != b.due
			? Long.compare(a.due, b.due) : Long.compare(a.order, b.order));
	private static long now;
	private static long queued;

	/** Runs {@code work} on the server tick {@code ticks} ticks from now (at least the next one). */
	public static synchronized void queue(int ticks, Runnable work) {
		// queued never resets, so the order keeps rising and jobs due on the same tick stay in
		// queueing order.
		JOBS.add(new Job(now + Math.max(1, ticks), queued++, work));
	}

	public static void tick() {
		Runnable work;
		synchronized (DeferredWork.class) {
			now++;
		}
		// The lock is held per job, not while a job runs, so a job may queue more work; that work
		// is due at least one tick later and waits for the next call.
		while ((work = next()) != null)
			work.run();
	}

	private static synchronized Runnable next() {
		Job job = JOBS.peek();
		if (job == null || job.due > now)
			return null;
		return JOBS.poll().work;
	}
}
