/*
 * A Runnable whose run only calls execute, which is empty here, so subclasses supply the work.
 * running starts true, and its synchronized accessors let other threads, such as the heartbeat
 * loop, see when it stops.
 */
package com.selbelix.hmi.service.common;

/**
 * The executable Task of the Servicebus.
 */
public class Task implements Runnable {

	private Session session = null;
	private boolean running = false;

	public Task(Session session) {
		this.session = session;
		this.running = true;
	}

	public void execute() {
	};

	public void run() {
		execute();
	}

	public Session getSession() {
		return session;
	}

	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized void setRunning(boolean running) {
		this.running = running;
	}
}
