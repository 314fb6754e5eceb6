/*
 * Plain holder for one downloadable file: key, link, names and save path, with type defaulting to
 * 0.
 */
package com.mivetia.bratania.view.download;

public class FileListEntity {

    public int type = 0;
    // 对应键
    public String key;
    // 下载链接
    public String urls;
    //贴纸名称
    public String names;
    // 文件名称
    public String name;

    public String downloadPath;
}
