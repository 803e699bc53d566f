/*
 * Glide request listener. When a Bitmap with positive width and height arrives and a source path
 * is set, it starts a WebpSaveThread with both stored paths, so the file work runs off the calling
 * thread.
 */
package app.util;

import android.graphics.Bitmap;

public final class BitmapSaveListener implements com.bumptech.glide.request.RequestListener {
    private final String filePath;
    private final String destPath;

    public BitmapSaveListener(String filePath, String destPath) {
        this.filePath = filePath;
        this.destPath = destPath;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object loaded, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request decodes to a Bitmap; any other resource type would throw
        // ClassCastException here, outside the try block.
        Bitmap resource = (Bitmap) loaded;
        if (resource != null && resource.getWidth() > 0) {
            String path = this.filePath;
            String dest = this.destPath;
            if (resource.getWidth() > 0 && resource.getHeight() > 0) {
                if (!WallpaperUtils.isEmptyString(path)) {
                    try {
                        // 创建并启动 WebpSaveThread 实例
                        WebpSaveThread saveThread = new WebpSaveThread(path, resource, dest);
                        saveThread.start();
                    } catch (Exception e) {
                        // 捕获任何异常
                        e.printStackTrace();
                    }
                }
            }
        }
        // Returning false from both callbacks lets Glide carry on and deliver the result to the
        // target as usual.
        return  false;
    }
}
