package com.mivetia.bratania.core.mode.download;

/**
 * 任务
 *
 */
public interface ITask {

	/**
	 * The only priorities DTaskQueue accepts. Any other value throws PriorityNotExsistException
	 * when the task is added.
	 */
	public static final int HP = 2; //high priority 高优先级
	public static final int LP = 3; //Low priority 低优先级
	
	/**
	 * 任务自动执行
	 * @throws Exception
	 */
	public void autoExecute() throws Exception;
	
	/**
	 * 获取当前任务ID
	 * @return
	 */
	public String getId() ;

	/**
	 * 获取当前任务的优先级
	 * @return
	 */
	public int getPriority() ;
	
	public void setPriority(int priority);
	
	
}
