/*
 * Schedules download items with at most three running at once and the rest in a FIFO wait list,
 * rejecting an item whose id is already queued or running. Each DownloadTask runs a
 * DefaultDownloader in the background and maps its outcome to a result code: 0 done, 1 failed, 2
 * not enough storage, 3 stopped, 4 cancelled. A failure is retried in a fresh task while the retry
 * count is below 2. Every other code goes to handlePostExecute, and a freed slot is refilled from
 * the wait list after checking storage. The running and waiting lists are shared between caller
 * threads and the tasks' callbacks.
 */
package com.hm.base.android.mob;

import android.os.Message;

import com.smart.BackgroundTask;
import com.smart.DefaultDownloader;
import com.smart.DownloadInfo;
import com.smart.DownloadItem;
import com.smart.Downloader;
import com.smart.MobEvents;
import com.smart.MobStateHandler;
import com.smart.ProcessManager;
import com.smart.StorageUtils;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * 下载通用类
 *
 * @param <T>
 */
public abstract class ADownloadPart<T extends DownloadItem> implements MobStateHandler, Downloader.Listener<T> {

	public static final String TAG = "ADownloadPart";
	protected AMApplication imContext = null;
	/**
	 * Vector gives each single call its own lock; loops over it still rely on breaking right after
	 * a removal.
	 */
	private List<DownloadTask> runningTaskList = new Vector<DownloadTask>();
	private List<DownloadTask> waitTaskList = new Vector<DownloadTask>();

	public ADownloadPart(AMApplication context) {
		this.imContext = context;
	}

	// 加入下载任务
	protected void handleAddDownloadTask(T task) {
		// Items are matched by id, so adding the same id twice is ignored.
		if (isTaskExist(task)) {
			return;
		}

		try {
			prepareAddDownloadTask(task);
			DownloadTask newTask = new DownloadTask(task);

			if (runningTaskList.size() < 3) {
				if (isDownloadStorageEnough(newTask)) {
					runningTaskList.add(newTask);
					newTask.execute(new Object[0]);
				} else {
					// The item is reported with code 2 and is neither run nor queued.
					handlePostExecute(2, (T) newTask.getTask());
				}
			} else {
				waitTaskList.add(newTask);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 取消下载任务
	protected void handleCancelDownloadTask(T task) {
		boolean isRunningTask = false;
		for (DownloadTask t : runningTaskList) {
			if (t.getTask().getId() == task.getId()) {
                // cancel itself frees the slot through onTaskFinished and may start a waiting
                // task.
                t.cancel();
                isRunningTask = true;
				break;
			}
		}

		if (!isRunningTask) {
			for (DownloadTask t : waitTaskList) {
				if (t.getTask().getId() == task.getId()) {
					// The break right after remove keeps the for-each from carrying on over a
					// changed list.
					waitTaskList.remove(t);
					break;
				}
			}
		}
	}

	// 暂停下载任务
	protected void handleStopDownloadTask(T task) {
		boolean isRunningTask = false;
		for (DownloadTask t : runningTaskList) {
			if (t.getTask().getId() == task.getId()) {
                t.stop();
                isRunningTask = true;
				break;
			}
		}

		if (!isRunningTask) {
			for (DownloadTask t : waitTaskList) {
				if (t.getTask().getId() == task.getId()) {
					waitTaskList.remove(t);
					break;
				}
			}
		}
	}

	// 检测下载任务是否存在
	private boolean isTaskExist(T task) {
		for (DownloadTask t : runningTaskList) {
			if (t.getTask().getId() == task.getId()) {
				return true;
			}
		}

		for (DownloadTask t : waitTaskList) {
			if (t.getTask().getId() == task.getId()) {
				return true;
			}
		}

		return false;
	}

	// 判断是否还有足够的存储空间
	private boolean isDownloadStorageEnough(DownloadTask task) {
		// Counts the full size of every running item plus the new one, e.g. running items of 10 MB
		// and 20 MB plus a new 5 MB item ask for 35 MB of free space.
		long needDownloadSize = 0;
		for (DownloadTask t : runningTaskList) {
			needDownloadSize += getTaskNeedSize(t.getTask());
		}

		needDownloadSize += getTaskNeedSize(task.getTask());

		return StorageUtils.hasEnoughSpace(needDownloadSize);
	}

	// 下载任务所需的大小
	private long getTaskNeedSize(DownloadItem task) {
		return task.getSize();
	}

	// 是否需要记录下载任务信息
	protected boolean isNeedRecordDownloadInfo() {
		return false;
	}

	// 是否允许绑定IP地址下载
	protected boolean isAllowBindIPDownload() {
		return false;
	}

	public abstract void handleDownloadRequest(T task);

	public abstract void handleDownloadRetry(T task);

	public abstract void handleDownloadPause(T task);

	public abstract void handleDownloadCancel(T task);

	public abstract void prepareAddDownloadTask(T task);

	public abstract void handlePostExecute(int resultCode, T task);

	public abstract void handleDownloadRestore(T task);

	public abstract void handleDownloadLater(T task);

	public abstract void handleDownloadDelete(T task);

	// 下载操作类
	class DownloadTask extends BackgroundTask {
		private DownloadItem task;
		private Downloader downloader;
		private boolean active = true;
		private boolean cancelled = false;

		public DownloadTask(T t) throws Exception {
			task = t;
		}

		@Override
		protected Object doInBackground(Object... args) {
			// Stays 1 (failure) if anything below throws.
			int result = 1;

			try {
				DownloadInfo state = task.getDownloadInfo();
				// The retry count is 0 only on a first attempt or after stop() resets it, so
				// retries don't resend the start message.
				if (state != null && state.getRetryCount() == 0) { // 任务刚开始的时候发送下载开始消息
					Message startDownloadTaskMsg = Message.obtain();
					startDownloadTaskMsg.what = MobEvents.Msg.msg_mob_status_download_start;
					startDownloadTaskMsg.obj = task;
					imContext.sendMessage(startDownloadTaskMsg);
				}

				// Shares the lock with cancel and stop, so a task halted before this point never
				// creates a downloader.
				synchronized (this) {
					if (active) {
						downloader = new DefaultDownloader(imContext, ADownloadPart.this);
					}
				}
                // Halted before starting: cancel reports 4, stop reports 3.
                if (downloader == null)
                    return cancelled ? 4 : 3;

				downloader.download(task);
				result = 0;
				
				if (downloader.isCancelled()) {
					result = 4;
				}
				else {
					result = downloader.isStopped() ? 3 : 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			int downloadResult = (Integer) result;
			DownloadInfo downloadInfo = task.getDownloadInfo();
			
			// Failure retries while the count is below 2: count 0 retries with 1, count 1 retries
			// with 2, and a failure at 2 is reported as code 1.
			if (downloadResult == 1 && downloadInfo != null && downloadInfo.getRetryCount() < 2) {
				if (ProcessManager.isMainProcess(imContext)) {
					restartTask(task, downloadInfo, false);
				} else {
					restartTask(task, downloadInfo, false);
				}
			} else {
				handlePostExecute(downloadResult, (T)task);
                onTaskFinished();
			}
		}

		private void restartTask(DownloadItem task, DownloadInfo info, boolean deleteFile) {
			try {
				info.increaseRetryCount();

				if (deleteFile) {
					File file = new File(task.getFilePath());
					if (file.exists()) {
						file.delete();
					}
				}

				// Swapping this task for the new one keeps the running count unchanged, so the
				// retry takes no extra slot.
				runningTaskList.remove(this);

				DownloadTask newTask = new DownloadTask((T) task);
				runningTaskList.add(newTask);

				newTask.execute(new Object[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void onTaskFinished() {
			// A cancelled or stopped task has already given up its slot; it fills no second one.
			if (!runningTaskList.remove(this)) {
				return;
			}

			// Walks the wait list at most once and starts the first item with enough space; each
			// item skipped on the way is removed and reported with code 2.
			if (waitTaskList.size() > 0) {
				int size = waitTaskList.size();
				for (int i = 0; i < size; i++) {
					DownloadTask task = waitTaskList.remove(0);
					if (isDownloadStorageEnough(task)) {
                        runningTaskList.add(task);
                        task.execute(new Object[0]);
						break;
					} else {
						handlePostExecute(2, (T) task.getTask());
					}
				}
			}
		}

		public DownloadItem getTask() {
			return task;
		}

		/**
		 * Synchronized with the downloader creation in doInBackground, so either no downloader is
		 * made or this one is cancelled.
		 */
		public synchronized void cancel() {
            active = false;
            cancelled = true;
			if (downloader != null) {
				downloader.cancel();
			}
            onTaskFinished();
		}

		public synchronized void stop() {
            active = false;
			if (downloader != null) {
				downloader.stop();
			}

			if (task != null) {
				DownloadInfo downloadInfo = task.getDownloadInfo();
				if (downloadInfo != null) {
					// Resetting to 0 lets a later resume count as a first attempt, with a new
					// start message and two retries.
					downloadInfo.setRetryCount(0);
				}
			}
            onTaskFinished();
		}
	}
}
