/*
 * Callback that receives progress updates, each passed as a single float.
 */
package app.progress;

public interface ProgressListener {
    void onProgress(float progress);
}
