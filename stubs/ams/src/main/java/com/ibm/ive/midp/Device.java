package com.ibm.ive.midp;

/**
 * STAND-IN for the device's application manager (AMS). It has one UI thread
 * that runs what syncExec hands it, a system memory limit, and it "launches"
 * MIDlet suites and native applications by noting them (no real device here).
 */
public final class Device {

	/** The name of the stand-in's UI thread. */
	public static final String UI_THREAD_NAME = "AMS UI thread";

	private static int gSystemMemoryLimit = 8000;
	private static String gLastLaunch;
	private static UIThread gUIThread;

	private Device() {
	}

	/** Runs the runnable on the UI thread and waits until it has run. */
	public static void syncExec(Runnable runnable) {
		UIThread ui;
		synchronized (Device.class) {
			if (gUIThread == null) {
				gUIThread = new UIThread();
				gUIThread.start();
			}
			ui = gUIThread;
		}
		ui.run(runnable);
	}

	public static synchronized void increaseSystemMemoryLimit(int amount) {
		gSystemMemoryLimit += amount;
	}

	public static synchronized int getSystemMemoryLimit() {
		return gSystemMemoryLimit;
	}

	/** Launches a MIDlet of a suite; the stand-in suite is running at once. */
	public static synchronized boolean launchMidlet(int appId, int midletIndex) {
		gLastLaunch = "MIDlet suite " + appId + " MIDlet " + midletIndex + " on " + Thread.currentThread().getName();
		return true;
	}

	/** Launches a native application with an argument of the given kind. */
	public static synchronized void launchNativeApplication(int appId, String url, int idKind, String value) {
		gLastLaunch = "native app " + appId + " url " + url + " kind " + idKind + " value " + value + " on "
				+ Thread.currentThread().getName();
	}

	/** What was launched last, and on which thread. */
	public static synchronized String getLastLaunch() {
		return gLastLaunch;
	}

	private static final class UIThread extends Thread {
		private Runnable fJob;

		UIThread() {
			super(UI_THREAD_NAME);
			setDaemon(true);
		}

		synchronized void run(Runnable job) {
			try {
				while (fJob != null) {
					wait();
				}
				fJob = job;
				notifyAll();
				while (fJob == job) {
					wait();
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		public synchronized void run() {
			try {
				while (true) {
					while (fJob == null) {
						wait();
					}
					try {
						fJob.run();
					} finally {
						fJob = null;
						notifyAll();
					}
				}
			} catch (InterruptedException e) {
				// the device is shutting down
			}
		}
	}
}
