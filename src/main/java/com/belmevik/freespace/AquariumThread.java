/*
 * Render loop that calls Aquarium.render() about every 20 ms while doRender is set, naps 200 ms
 * per pass while it is clear, and ends once switchOff() clears _running.
 */
package com.belmevik.freespace;

public class AquariumThread extends Thread {
	private Aquarium _aquarium;
	private volatile boolean _running = false;
	private boolean _threadStarted = false;

	public AquariumThread(Aquarium aquarium) {
		_aquarium = aquarium;
	}

	public void switchOn() {
		// Set before the first start, or run() can find it false and end at once.
		_aquarium.doRender = true;
		_running = true;
		// A Thread can be started only once, so later calls only set the flags; after run() has
		// returned, they do not resume drawing.
		if (!_threadStarted) {
			_threadStarted = true;
			this.start();
		}
	}
	
	public void pause() {
		_aquarium.doRender = false;
	}

	public void switchOff() {
		_aquarium.doRender = false;
		_running = false;
		synchronized (this) {
			this.notify();
		}
	}

	@Override
	public void run() {
		long startTime;
		long elapsed;
		long frameTime = 20;
		while (_running) {
			startTime = System.currentTimeMillis();
			if (_aquarium.doRender) {
				_aquarium.render();
			} else {
				// pause thread to avoid busy waiting.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
			}
			try {
				elapsed = System.currentTimeMillis() - startTime;
				// Sleeps for the rest of the 20 ms slot, so an 8 ms frame is followed by a 12 ms
				// sleep; if the clock jumps by 500 ms or more, the wait is skipped.
				if ( elapsed < frameTime && Math.abs(elapsed) < 500){
					Thread.sleep(frameTime - elapsed);
				}
				
			} catch (InterruptedException e) {
			}
		}
	}
}
