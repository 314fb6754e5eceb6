/*
 * Wraps a Service as a queue task with a priority, a random id and a free-executing-done state.
 * Priority can only change while the task is free. autoExecute runs the service synchronously at
 * most once. getExtData exposes a map that callers fill in.
 */
package com.mivetia.bratania.core.mode.download;

import com.bratania.android.common.service.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 封装了业务对象的任务实体
 * 
 */
public class ServiceTask implements ITask {

	public final static int STATE_FREE = 1;
	public final static int STATE_EXEUTING = 2;
	public final static int STATE_DONE = 3;

	/**
	 * Starts at 0, but the constructor sets it to free at once.
	 */
	private int state = 0;
	private Service service = null;
	private int priority = 0;
	private String id = null;
	private HashMap<String, Object> extData = new HashMap<String, Object>();
	public int index;

	public ServiceTask(Service service, int priority) {
		this.priority = priority;
		this.service = service;
		// A random UUID, so two tasks for the same service still have different ids.
		this.id = UUID.randomUUID().toString();
		this.setState(STATE_FREE);
	}

	public void setPriority(int priority) {
		// Priority can only be changed before execution starts.
		if (this.getState() != STATE_FREE) {
			return;
		}
		this.priority = priority;
	}

	public int getPriority() {
		return this.priority;
	}

	public void autoExecute() throws Exception {
		// A second call returns at once. If syncExecute throws, the exception propagates and the
		// state stays executing, so the task cannot run again.
		if (this.getState() != STATE_FREE) {
			return;
		}
		this.setState(STATE_EXEUTING);
		service.syncExecute();
		this.setState(STATE_DONE);
	}

	public String getId() {
		return id;
	}

	public int getState() {
		return state;
	}

	private void setState(int state) {
		this.state = state;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, Object> getExtData() {
		return this.extData;
	}

}
