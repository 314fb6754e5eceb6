/*
 * Two-level task store. The first high-priority task is returned by next() before any low-priority
 * one, each level is an ordered LinkedList, and a HashMap indexes every task by id. Adding puts a
 * task in the list for its priority and records its id; deleting removes it from both. next() only
 * peeks, so the caller must delete a task after running it. Nothing here locks, so callers must
 * serialize access.
 */
package com.mivetia.bratania.core.mode.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 下载任务队列
 */
class DTaskQueue {
	
	//优先级高的队列
	private LinkedList<ITask> HPList = null;
	//优先级低的队列
	private LinkedList<ITask> LPList = null;
	//为了快速取回队列中某个任务，建立一个散列表，为了方便通过id去直接获取里面的任务
	private HashMap<String, ITask> map = null;
	
	List delList = new ArrayList();
	List LPlList = new ArrayList();
	
	public DTaskQueue() {
		HPList = new LinkedList<ITask>();
		LPList = new LinkedList<ITask>();
		map = new HashMap<String, ITask>();
	}

	public void addToFront(ITask task) throws Exception {
		add(task, true);
	}
	
	public void addToBack(ITask task) throws Exception {
		add(task, false);
	}
	
	/**
	 * Any priority other than HP or LP throws PriorityNotExsistException before the map is
	 * touched, so a rejected task ends up in neither the lists nor the map.
	 */
	private void add(ITask task, boolean front) throws Exception {
		int priority = task.getPriority();
		switch (priority) {
		case ITask.HP:
			if (front) {
				HPList.add(0, task);
			} else {
				HPList.add(task);
			}
			break;
		case ITask.LP:
			if (front) {
				LPList.add(0, task);
			} else {
				LPList.add(task);
			}
			break;
		default:
			throw new PriorityNotExsistException("\u4f18\u5148\u7ea7\u4e0d\u5b58\u5728");
		}
		// A repeated id overwrites the map entry while the older task stays in its list, so
		// callers delete same-id tasks before adding.
		map.put(task.getId(), task);
	}
	
	public void addToFront(List<ITask> taskList, int priority) throws Exception {
		add(taskList, priority, true);
	}
	
	public void addToBack(List<ITask> taskList, int priority) throws Exception {
		add(taskList, priority, false);
	}
	
	// 同一个List中的任务都具备同一种优先级
	private void add(List<ITask> taskList, int priority, boolean front) throws Exception {
		switch (priority) {
		case ITask.HP:
			if (front) {
				// addAll at index 0 keeps the batch's own order at the head: adding [a,b] in front
				// of [c] gives [a,b,c].
				HPList.addAll(0, taskList);
			} else {
				HPList.addAll(taskList);
			}
			break;
		case ITask.LP:
			if (front) {
				LPList.addAll(0, taskList);
			} else {
				LPList.addAll(taskList);
			}
			break;
		default:
			throw new PriorityNotExsistException("\u4f18\u5148\u7ea7\u4e0d\u5b58\u5728");
		}
		// The tasks' own priority is not checked against the list they joined. deleteInList picks
		// the list by that priority, so the caller must make them match.
		for (ITask task : taskList) {
			map.put(task.getId(), task);
		}
	}
	
	public ITask get(String id) {
		return map.get(id);
	}
	
	/**
	 * Peeks only: it returns the head without removing it, or null when both lists are empty.
	 */
	public ITask next() {
		ITask task = null;
		if (HPList.size() > 0) {
			task = HPList.get(0);
		} else if (LPList.size() > 0) {
			task = LPList.get(0);
		}
		return task;
	}
	
	public void delete(ITask task) {
		deleteInMap(task.getId());
		deleteInList(task);
	}
	
	/**
	 * An unknown id gives a null task, and then nothing is deleted.
	 */
	public void delete(String id) {
		ITask task = map.get(id);
		if (task == null) {
			return;
		}
		delete(task);
	}
	
	private void  deleteInMap(String id){
		map.remove(id);
	}
	
	/**
	 * Removes by equals from the list chosen by the task's current priority; an unknown priority
	 * removes nothing.
	 */
	private void deleteInList(ITask task){
		int priority = task.getPriority();
		switch (priority) {
		case ITask.HP:
			HPList.remove(task);
			break;
		case ITask.LP:
			LPList.remove(task);
			break;
		}
	}
	
	public void clear() {
		HPList.clear();
		LPList.clear();
		map.clear();
	}

	void clearHPList() {
		 // Iterates over a copy, because delete removes from HPList and would break a live
		 // iteration with ConcurrentModificationException.
		 for(ITask task:new ArrayList<ITask>(HPList)){
			 delete(task);
		 }
	}
	
	/**
	 * Tasks are relabelled LP before moving so that later deletes search the list that holds them.
	 * They keep their order at the head of LPList, and their map entries stay valid.
	 */
	void taskPriorityDown() {
		for(ITask task:HPList){
			task.setPriority(ITask.LP);
		}
		 LPList.addAll( 0,HPList);
		 HPList.clear();
	}

	
	
}
