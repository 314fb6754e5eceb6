// Stand-in for Luban 1.1.x (top.zibin.luban): OnCompressListener.
package top.zibin.luban;

import java.io.File;

/**
 * Progress of {@link Luban.Builder#launch()}, on the main thread: onStart once, then onSuccess per image
 * (in load order), or onError when an image fails (the images after it are not compressed).
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
