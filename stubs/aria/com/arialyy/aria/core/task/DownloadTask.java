// Stand-in for Aria 3.8.x (com.arialyy.aria): DownloadTask, the running form of a DownloadEntity (type only).
package com.arialyy.aria.core.task;

public class DownloadTask {
}
