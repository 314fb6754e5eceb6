/*
 * Runs ITask jobs one at a time on one background worker thread, taking high-priority tasks before
 * low ones from a DTaskQueue. The worker peeks the next task, records it as curTask, runs it
 * outside the lock, then deletes it. When nothing is queued or the queue is paused, it waits on
 * this object until resume calls notifyAll. This object's lock guards the queue and curTask for
 * both the synchronized methods and the worker.
 */
package com.mivetia.bratania.core.mode.download;

import com.bratania.android.utils.LogUtil;

import java.util.Iterator;
import java.util.List;

public class DownloadQueue {
	// 队列状态
	public static final int STATUS_RUN = 1;
	public static final int STATUS_PAUSE = 2;
	public static final int STATUS_DESTORY = 3;

	private int status = STATUS_RUN;
	private Thread thread = null;
	private ITask curTask = null;// 当前任务
	private DTaskQueue queue = null;// 任务队列

	/**
	 * Loop condition of the worker; destroy clears it, and creating a new worker sets it again.
	 */
	private boolean threadIsRunning;

	private DownloadQueue() {
		queue = new DTaskQueue();
		createAndStartThread();
	}

	public void destroy() {
		// Clearing the flag before resume means a worker woken from wait finds its loop condition
		// false and exits.
		threadIsRunning = false;
		resume();
		status = STATUS_DESTORY;
		if (thread != null) {
			thread.interrupt();
		}
		System.gc();
	}

	public static DownloadQueue createInstance() {
		return new DownloadQueue();
	}

	/**
	 * 添加一个任务到队列头部
	 * 
	 * @param task
	 * @throws Exception
	 */
	public synchronized void addTaskToFront(ITask task) throws Exception {
		LogUtil.debug("Add task to front " + task.getId());
		toAdd(task, true);
		if (!threadIsRunning) {
			createAndStartThread();
		} else {
			resume();
		}
	}

	/**
	 * 添加一个任务到队列尾部
	 * 
	 * @param task
	 * @throws Exception
	 */
	public synchronized void addTaskToBack(ITask task) throws Exception {
		toAdd(task, false);
		if (!threadIsRunning) {
			createAndStartThread();
		} else {
			resume();
		}
	}

	/**
	 * Changes the caller's list: a task whose id matches the running task is removed through the
	 * iterator, so the list must support removal. For an HP batch, every queued HP task is dropped
	 * first.
	 */
	private void toAddTaskList(List<ITask> taskList, int priority,
			boolean front) throws Exception {
		if(taskList == null ){
			throw new NullPointerException("add taskList is null");
		}
		if (priority == ITask.HP) {
			queue.clearHPList();
		}
		// 重新设置优先级，并判断是否已存在
		Iterator<ITask> iterator = taskList.iterator();
		while (iterator.hasNext()) {
			ITask task = iterator.next();
			String id = task.getId();
			if (curTask != null && curTask.getId().equals(id)) {
				iterator.remove();
			} else {
				ITask t = queue.get(id);
				if (t != null) {
					queue.delete(t);
				}
				// Each task takes the batch priority, so DTaskQueue files it in the list that
				// deleteInList will later search.
				task.setPriority(priority);
			}
		}
		
		if (front) {
			queue.addToFront(taskList, priority);
		} else {
			queue.addToBack(taskList, priority);
		}
		
		if (!threadIsRunning) {
			createAndStartThread();
		} else {
			resume();
		}
	}

	private void toAdd(ITask task, boolean front) throws Exception {
		String id = task.getId();
		// A task with the running task's id is ignored rather than queued again.
		if (curTask != null && curTask.getId().equals(id)) {
			return;
		}
		ITask t = queue.get(id);
		if (t != null) {
			queue.delete(t);
			LogUtil.debug("task[" + task.getId() + "]\u5df2\u5b58\u5728\u961f\u91cc\u4e2d");
			// An HP add drops every other queued HP task only when a task with the same id was
			// already queued.
			if (task.getPriority() == ITask.HP) {
				queue.clearHPList();
			}
		}
		
		if (front) {
			queue.addToFront(task);
		} else {
			queue.addToBack(task);
		}
		
		if (!threadIsRunning) {
			createAndStartThread();
		} else {
			resume();
		}
	}

	/**
	 * 根据ID删除指定任务
	 * 
	 * @param id
	 */
	public synchronized void removeTask(String id) {
		queue.delete(id);
	}

	/**
	 * 删除所有任务
	 */
	public synchronized void removeAll() {
		queue.clear();
	}

	/**
	 * 根据id获取task
	 * 
	 * @param id
	 * @return
	 */
	public ITask getTask(String id) {
		return queue.get(id);
	}

	/**
	 * 暂停
	 */
	public synchronized void pause() throws InterruptedException {
		// Only the flag changes: a task that is running finishes, and the worker stops at its next
		// loop.
		status = STATUS_PAUSE;
	}

	/**
	 * 是否暂停中
	 * 
	 * @return
	 */
	public boolean isPaused() {
		return status == STATUS_PAUSE;
	}

	/**
	 * 恢复
	 */
	public synchronized void resume() {
		status = STATUS_RUN;
		notifyAll();
	}

	/**
	 * 为设置当前正在执行的任务赋值
	 * 
	 * @param task
	 */
	private void setCurTask(ITask task) {
		curTask = task;
	}

	/**
	 * 创建并启动线程
	 */
	private synchronized void createAndStartThread() {
		LogUtil.debug("Create and start thread");
		// 销毁线程
		destroy();

		threadIsRunning = true;
		status = STATUS_RUN;
		// 初始化线程，当队列中有任务时进行任务的自动执行，否则暂停
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (threadIsRunning) {
					try {
						ITask task;
						synchronized (DownloadQueue.this) {
							// A paused queue counts as empty. wait releases the lock, letting
							// adders in until notifyAll in resume wakes this thread.
							task = isPaused() ? null : queue.next();
							if (task == null) {
								LogUtil.debug("Download queue is empty or paused, entry pause");
								pause();
								DownloadQueue.this.wait();
								continue;
							}
							LogUtil.debug("Excute a task " + task.getId() + " " + task.getPriority());
							setCurTask(task);
						}
						try {
							// Runs outside the lock so that adds, removes and pause remain
							// possible during a long task.
							task.autoExecute();
						} finally {
							// Runs even when autoExecute throws; otherwise the failed task would
							// stay at the head and next() would return it again.
							synchronized (DownloadQueue.this) {
								queue.delete(task);// 先从队列中删除已执行的任务，再清空curTask
								setCurTask(null);
							}
						}
					} catch (Exception e) {
						LogUtil.error("task\u81ea\u52a8\u6267\u884c\u5f02\u5e38", e);
					}
				}
				LogUtil.debug("---queue\u4e0b\u8f7d\u7ebf\u7a0b\u5df2\u7ecf\u9500\u6bc1\uff0c\u7ebf\u7a0b\u7ed3\u675fOVER---");
			}
		});
		thread.start();
	}
}
