/*
 * Keeps a bounded in-memory log, mirrors each message to the Android log, and notifies registered
 * listeners. Each append writes to the Android log and adds a record timestamped with the current
 * time. It then trims the oldest records down to maxEntries and calls every listener while still
 * holding the entries lock. Listeners therefore run with both locks held.
 */
package berserker.android.corelib;

import android.util.Log;

import java.util.ArrayList;

public class LogsManager {

	public static LogsManager getInstance() {
		return LogsManagerHolder.INSTANCE;
	}
	
	/**
	 * This cap is shared by every caller. With 100, the 101st append removes entry 0, so every
	 * index shifts down by one.
	 */
	public static int maxEntries = 100; 
	
	private ArrayList listeners = new ArrayList();
	private ArrayList entries = new ArrayList();
	
	LogsManager() {
	}
	
	private void notifyListeners(TimedValue entry) {
		synchronized(listeners) {
			for (Object listenerObj : listeners) {
				LogListener listener = (LogListener) listenerObj;
				// clear() passes null, so in that case listeners get only onChanged.
				if (entry != null) listener.onEntry(entry);
				listener.onChanged();
			}
		}
	}
	
	private void logToAndroid(int level, String tag, String message) {
		switch (level) {
			case Log.VERBOSE: Log.v(tag, message); break; 
			case Log.DEBUG: Log.d(tag, message); break;
			case Log.INFO: Log.i(tag, message); break;
			case Log.WARN: Log.w(tag, message); break;
			// Log.ERROR and any level not matched above both go to Log.e.
			default: Log.e(tag, message); break;
		}
	}
	
	private void append(int level, String tag, String message) {
		logToAndroid(level, tag, message);
		synchronized(entries) {
			LogRecord entry = new LogRecord(level, tag, message, System.currentTimeMillis());
			entries.add(entry);
			// A loop is used instead of a single removal, so a lowered maxEntries trims the whole
			// backlog on the next append.
			while (entries.size() > maxEntries) {
				entries.remove(0);
			}
			notifyListeners(entry);
		}
	}
	
	public TimedValue getEntry(int pos) {
		TimedValue result = null;
		synchronized(entries) {
			// An index at or above size yields null instead of throwing.
			if (pos < entries.size()) {
				result = (TimedValue)entries.get(pos);
			}
		}
		return result;
	}
	
	public void error(String message) {
		append(Log.ERROR, "LogsManager", message);
	}
	
	public void error(String tag, String message) {
		append(Log.ERROR, tag, message);
	}
	
	public void log(int level, String tag, String message) {
		append(level, tag, message);
	}

	public void addListener(LogListener listener) {
		synchronized(listeners) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(LogListener listener) {
		synchronized(listeners) {
			listeners.remove(listener);
		}
	}
	
	public void clear() {
		synchronized(entries) {
			// Listeners are notified only when entries were actually removed.
			if (!entries.isEmpty()) {
				entries.clear();
				notifyListeners(null);
			}
		}
	}
	
	public int size() {
		synchronized(entries) {
			return entries.size();
		}
	}
	
	public boolean isEmpty() {
		synchronized(entries) {
			return entries.isEmpty(); 
		}
	}
}
