/*
 * OpenGL ES 2.0 renderer that draws a FourDWalls item as stacked layers. Each layer is a GlTexture
 * drawn through its own view matrix, whose eye follows that layer's current offset.
 * setTargetOffset sets a destination offset for each layer from two angles. A single-thread task
 * scheduled by start moves each current offset toward its destination, applies queued direction
 * values and asks the RedrawListener for a frame when something changed. onSurfaceChanged sets the
 * screen ratio and projections and raises changedPos, so the next onDrawFrame reloads every layer
 * through Glide, a plain file decode or a bundled loading asset. The executor thread and the GL
 * thread share the valx, valy and dirs arrays, and release frees the textures and shuts the
 * executor down.
 */
package app.fourd.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.FourDWalls;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gl.GlTexture;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestOptions;
import org.greenrobot.eventbus.EventBus;
import app.util.Analytics;
import app.util.WallpaperUtils;

public class WallpaperRenderer implements GLSurfaceView.Renderer{
  /**
   * Callback through which the update task and the setters request a new frame.
   */
  public interface RedrawListener {
    void onRedraw();
  }

  public String TAG = "FourkLiveWallpaperRenderer";
  // scale of wallpaper over screen size
  public float wallpaperScale;
  /**
   * Limits wallpaperScale in updateScale to 1/(scaleSpeed*3)+1. At 1.0 the limit is about 1.333,
   * and zero or a negative value forces the scale to 1.
   */
  public float scaleSpeed = 1.0f;

  // opengl
  public float screenRatio;
  public int screenHeight;
  // wallpaper ratio
  public float wallpaperRatio;
  // timer and animation
  public final ScheduledExecutorService executor =
          Executors.newScheduledThreadPool(1);
  public ScheduledFuture<?> updateFuture;
  /**
   * A concurrent queue, because setSpeedEnabled offers values on the caller's thread while
   * updateTask polls on the executor thread. Only one value is taken per tick.
   */
  public Queue<Float> speedQueue = new ConcurrentLinkedQueue<Float>();
  public float speed_ = .5f;
  public boolean useSensors = true;
  public String[] files;
  /**
   * Number of ticks used to close the gap to the target. Each tick moves by the remaining gap
   * divided by this value, so with 3 a gap of 0.3 becomes 0.2, then about 0.133.
   */
  public int frameDelay = 3;
  public int layerCount = 0;
  // movement for each layer
  public float[] dirs;
  /**
   * valx/valy hold the offsets currently drawn, and desx/desy hold the destinations set by
   * setTargetOffset.
   */
  public float[] valx;
  public float[] valy;
  public float[] desx;
  public float[] desy;
  // projection and modelview matrices
  public float[][] projection;
  public float[][] view;
  public float[][] mvp;
  /**
   * A value of 0 makes the layer follow the angle's sign in setTargetOffset, and any other value
   * mirrors it.
   */
  public int[] movements;

  // textures
  public final Context context;
  public GlTexture[] texs;
  /**
   * When true, onDrawFrame tries no loading, so the bitmap stays null and the reload loop stops at
   * once, leaving existing textures in place.
   */
  public boolean defaultWallpaper;

  public RedrawListener listener;
  /**
   * Per-layer divisor applied to the destination offsets; a value of 2 halves how far that layer
   * moves.
   */
  public float[] speed_division;

  /**
   * Event posted on the default EventBus for each moving layer, carrying its offset divided by
   * distance.
   */
  public static class PositionEvent {
    public PositionEvent(float newX, float newY) {
      boolean isNormalizedXCoordinate = newX <= 1f && newX >= -1f;
      boolean isNormalizedYCoordinate = newY <= 1f && newY >= -1f;
    }
  }

  /**
   * One animation tick, run on the executor thread.
   */
  public final Runnable updateTask = new Runnable() {
    @Override public void run() {
      boolean dirty = false;
      float dh = 0;

      // A queued value that is not zero is copied into dirs for every layer in this tick. A queued
      // 0 cannot be told apart from an empty queue.
      Float queued = speedQueue.poll();
      if (queued != null) {
        dh = queued;
        dirty = true;
      }

      int size = layerCount;
      for (int i = 0; i < size; i++) {
        // The 0.0001 threshold ends the easing. The gap shrinks by the same fraction every tick
        // and would otherwise never reach exactly zero.
        if (Math.abs(valx[i] - desx[i]) > 0.0001 || Math.abs(valy[i] - desy[i]) > 0.0001) {
          dirty = true;
          float offsetediff = (desx[i] - valx[i]) / (frameDelay * 1f);
          float offsetedidify = (desy[i] - valy[i]) / (frameDelay * 1f);
          valx[i] += offsetediff;
          valy[i] += offsetedidify;

          EventBus.getDefault().post(new PositionEvent(valx[i] / distance, valy[i] / distance));
        }
        if (dh != 0) {
          dirs[i] = dh;
          dirty = true;
        }
      }

      // The redraw is requested only when some offset moved or a direction value was applied, so
      // an idle wallpaper asks for no frames.
      if (dirty){
        listener.onRedraw();
      }
    }

  };
  /**
   * Z position of the camera, set in updateScale from distance and screenRatio.
   */
  public float cameraDistance;
  /**
   * Set by onSurfaceChanged and setDefaultWallpaper. onDrawFrame clears it once its reload loop
   * ends, including when the loop stops early.
   */
  public boolean changedPos;

  public WallpaperRenderer(Context context, FourDWalls currentWall, RedrawListener listener, boolean isPreview) {
    super();
    this.context = context;
    this.listener = listener;
    this.isPreview = isPreview;
    String[] layers = currentWall.getLayers();

    String wallpaperBasePath = WallpaperUtils.getWallDir(currentWall.getImgId())+"/";

    // Every layer name is prefixed with the wallpaper directory unless it names an intro_ resource
    // or already contains that path, so each entry becomes a full file path.
    for (int i =0;i<layers.length;i++){
      String name = layers[i];
      if(!name.contains("intro_") && !name.contains(wallpaperBasePath)){
        layers[i] = wallpaperBasePath + name;
      }
    }
    String[] m = currentWall.getMovements();
    int[] movements = new int[m.length];
    for (int i =0;i<m.length;i++){
      // A non-numeric movement entry throws NumberFormatException, which aborts construction.
      movements[i] = Integer.parseInt(m[i]);
    }
    String[] spd = currentWall.getSpeed_division();
    float[] speed_division = new float[spd.length];
    for (int i =0;i<spd.length;i++){
      speed_division[i] = Float.parseFloat(spd[i]);
    }
    this.movements = movements;
    this.files = layers;
    // All per-layer arrays take their size from the layer count. setTargetOffset also indexes
    // movements and speed_division by layer, so those need at least as many entries.
    int moveCount = layers.length;
    this.layerCount = moveCount;
    this.dirs = new float[moveCount];
    this.valx = new float[moveCount];
    this.valy = new float[moveCount];
    this.desx = new float[moveCount];
    this.desy = new float[moveCount];
    // Each layer has three 4x4 matrices in the 16-float column-major layout that
    // android.opengl.Matrix uses.
    this.mvp = new float[moveCount][16];
    this.projection = new float[layerCount][16];
    this.view = new float[layerCount][16];
    this.texs = new GlTexture[layerCount];
    this.speed_division = speed_division;
  }

  @Override public void onSurfaceCreated(GL10 gl1, EGLConfig config) {
    // OpenGL state
    GLES20.glEnable(GLES20.GL_BLEND);
    // Color blends by source alpha, so a layer drawn later covers earlier ones where it is opaque.
    // Alpha is added.
    GLES20.glBlendFuncSeparate(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA, GL10.GL_ONE, GL10.GL_ONE);
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

    GlTexture.init();
  }

  /**
   * Returns null for null input, and returns the input unchanged when resizing is disabled
   * (wallpaperRatio is then not updated). A bitmap narrower than the screen ratio is cropped to
   * it. Any result taller than 1.1 times screenHeight is scaled down. Whenever a new bitmap
   * replaces the input, the input is recycled, so callers must use only the returned bitmap.
   */
  public final Bitmap cropToAspect(Bitmap bitmap) {
    Bitmap source = bitmap;
    Bitmap target = null;
    if (source == null){
      return null;
    }

    if (!ForeverPicApplication.isFourkResizeEnabled()){
      target = source;
      return target;
    }

    float sourceWidth = (float) source.getWidth();
    float sourceHeight = (float) source.getHeight();
    Log.i("CropBitmap","CropBitmap:"+"width : "+sourceWidth+" :: "+"Height:"+sourceHeight);

    // Stored for updateScale, which runs after each layer is loaded.
    wallpaperRatio = sourceWidth / sourceHeight;

    if(wallpaperRatio < screenRatio){
      wallpaperScale = 1.0f;

      // crop the extra height evenly from top and bottom
      int extraHeight = (int) (sourceHeight - (sourceWidth / screenRatio));
      int margin = extraHeight/2;
      target = Bitmap.createBitmap(
              source,
              0,
              margin,
              (int)sourceWidth,
              (int)(sourceWidth/ screenRatio)

      );
      source.recycle();

      // With screenHeight 1920 the limit is 2112. A 1000x2000 crop stays as it is, but a 2000x4000
      // crop is scaled to 1056x2112.
      if (target.getHeight() > (screenHeight * 1.1)){
        int scaledWidth = (int) (screenHeight * 1.1 * screenRatio);
        int scaledHeight = (int) (screenHeight * 1.1);
        Bitmap target1 = Bitmap.createScaledBitmap(target, scaledWidth, scaledHeight, true);

        target.recycle();

        target = target1;
      }
    }else{
      // A bitmap as wide as the screen or wider keeps its full width for horizontal panning. Its
      // scaling keeps the bitmap's own aspect ratio.
      target = source;
      if (target.getHeight() > (screenHeight * 1.1)){
        int scaledWidth = (int) (screenHeight * 1.1 * wallpaperRatio);
        int scaledHeight = (int) (screenHeight * 1.1);
        Bitmap target1 = Bitmap.createScaledBitmap(target, scaledWidth, scaledHeight, true);

        target.recycle();

        target = target1;
      }

    }

    return target;
  }

  public float wallpaperMargin;

  /**
   * Worked example with screenRatio 0.5 and scaleSpeed 1: the limit is 1.333 and the threshold
   * ratio 0.667. A wallpaperRatio of 1.0 gives scale 1.333 and margin 0.167, 0.6 gives 1.2, and
   * 0.4 gives 1.
   */
  public final void updateScale(){
    //when screen ratio is > webp image ratio, webp image width is covering full screen width
    //when screen ratio is < webp image ratio, webp image is overflowing screen width
    if (scaleSpeed > 0) {
      if (wallpaperRatio > (1.0f / (scaleSpeed * 3.0f) + 1.0f) * screenRatio) {
        wallpaperScale = 1.0f / (scaleSpeed * 3.0f) + 1.0f;
      } else if (wallpaperRatio >= screenRatio) {
        wallpaperScale = wallpaperRatio / screenRatio;
      } else {
        wallpaperScale = 1.0f;
      }
    } else {
      wallpaperScale = 1.0f;
    }
    // calculate margin (in floating point value, normalized ref. to viewport)
    wallpaperMargin = (wallpaperScale-1f) * screenRatio;

    // In both branches distance is multiplied by the long side over the short side of the screen
    // before 1 is subtracted.
    if (screenRatio < 1f){
      cameraDistance = distance / screenRatio - 1.0f;
    }else{
      cameraDistance = distance * screenRatio - 1.0f;
    }
  }

  /**
   * Set only by setZoom. Until then it is 0, and setTargetOffset produces zero offsets.
   */
  public float distance;


  /**
   * When changedPos is set, every layer's texture is rebuilt before the frame is drawn, on the GL
   * thread.
   */
  @Override public void onDrawFrame(GL10 unused) {
    if (changedPos) {
      for (int i=0; i < layerCount; i++) {
        Log.i("Fourk Wallpaper","Fourk Wallpaper Path: IsPreview "+isPreview);
        Log.i("Fourk Wallpaper","Fourk Wallpaper Path: loadTexture "+files[i]);

        Bitmap bitmap = null;

        if (!defaultWallpaper) {
          if (files[i].contains("intro_")){
            // For intro frames
            try {
              // An intro_ entry holds a drawable resource id after the prefix. Glide loads it at
              // original size, since Integer.MIN_VALUE is Glide's SIZE_ORIGINAL.
              int img_res_id = Integer.parseInt(files[i].replaceAll("intro_", ""));
              FutureTarget<Bitmap> bb = Glide.with(context)
                      .asBitmap()
                      .apply(((RequestOptions) new RequestOptions()
                              .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                              .diskCacheStrategy(DiskCacheStrategy.ALL)).skipMemoryCache(true))
                      .load(img_res_id)
                      .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
              // get() blocks the GL thread until Glide delivers the bitmap or fails.
              bitmap = (Bitmap) ((RequestFutureTarget<Bitmap>) bb).get();
            }catch (Exception e){
              e.printStackTrace();
            }catch (Error err){
              err.printStackTrace();
            }

            if(bitmap!=null){
              Bitmap.Config conf = bitmap.getConfig();
              // From here on the code works on a copy rather than on the bitmap Glide returned.
              Bitmap b2 = bitmap.copy(conf, false);
              bitmap = b2;
            }

          } else {
            // For wallpaper frames stored as files
            String filename = files[i];
            try{

              try {
                if(!filename.contains("file://")){
                  filename = "file://"+filename;
                }
                RequestBuilder<Bitmap> builder = Glide.with(context)
                        .asBitmap()
                        .apply(((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .skipMemoryCache(true));
                builder = builder.load(filename);
                FutureTarget<Bitmap> bb = builder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                bitmap = (Bitmap) ((RequestFutureTarget<Bitmap>) bb).get();
                Log.i("Fourk Wallpaper","FourkRenderer Bmp : Glide isPreview "+isPreview);
              }catch (Exception e){
                e.printStackTrace();
              }catch (Error err){
                err.printStackTrace();
              }

              // The screen-sized request can succeed where the original size failed, for example
              // on an OutOfMemoryError caught above.
              if (bitmap == null){
                try {
                  RequestBuilder<Bitmap> builder = Glide.with(context)
                          .asBitmap()
                          .apply(((RequestOptions) new RequestOptions()
                                  .override(WallpaperUtils.getScreenWidth(context), WallpaperUtils.getScreenHeight(context))
                                  .diskCacheStrategy(DiskCacheStrategy.ALL)).skipMemoryCache(true));
                  builder = builder.load(filename);
                  FutureTarget<Bitmap> bb = builder.submit(WallpaperUtils.getScreenWidth(context), WallpaperUtils.getScreenHeight(context));
                  bitmap = (Bitmap) ((RequestFutureTarget<Bitmap>) bb).get();
                }catch (Exception e){
                  e.printStackTrace();
                }catch (Error err){
                  err.printStackTrace();
                }
              }

              if (bitmap == null) {
                InputStream is;
                try {
                  File file = new File(filename.replace("file://", ""));
                  Log.i("LoadFile", "FourK File: "+file.getAbsolutePath());
                  is = new FileInputStream(file);
                } catch (Exception e) {
                  e.printStackTrace();
                  Log.i("loadTexture()", "loadTexture:: Exceptions");
                  is = null;
                }
                // If the stream could not be opened, is is null and the close below throws, which
                // is caught.
                bitmap = BitmapFactory.decodeStream(is);
                Log.i("Fourk Wallpaper","FourkRenderer Bmp : Decode isPreview "+isPreview);
                try {
                  is.close();
                } catch (Exception e) {
                  e.printStackTrace();
                }
                Log.i("Fourk Wallpaper","FourkRenderer Bmp : Decode isPreview "+isPreview);
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          // On failure this layer gets the bundled loading image and defaultWallpaper becomes
          // true. The next layer then loads nothing and the loop breaks, so only this layer shows
          // the placeholder.
          if (bitmap == null) {
            defaultWallpaper = true;
            InputStream stream = null;
            try {
              stream = context.getAssets().open("ic_loading_.webp");
            }catch (Exception ignored){

            }

            try {
              bitmap = BitmapFactory.decodeStream(stream);
              try {
                stream.close();
              } catch (Exception e) {
                e.printStackTrace();
              }
            } catch (Exception e) {
              e.printStackTrace();
              bitmap = null;
            }
          }
        }

        Log.i("loadTexture()","loadTexture:: isDefaultWallpaper:"+defaultWallpaper);
        if (bitmap == null) {
          // Layers after the break keep whatever textures they already had.
          break;
        }

        if (texs!=null && texs[i] != null) {
          texs[i].recycle();
        }
        try{

          // CROP BITMAP
          bitmap = cropToAspect(bitmap);
          texs[i] = new GlTexture(bitmap);

        } catch (Exception e) {
          e.printStackTrace();

        }catch (Error e) {
          // Errors such as OutOfMemoryError are also reported to Analytics with the failing
          // layer's file name.
          e.printStackTrace();
          // report the file that failed to load
          try{
            String filePath = files[i];
            String fileName = WallpaperUtils.getFileNameFromPath(filePath);
            if (!WallpaperUtils.isEmptyString(fileName)) {
              Analytics.logEvent("FourK_Wallpaper_Screen", "FourK_Error", fileName);
            }
          }catch (Exception ex){
            ex.printStackTrace();
          }
        }

        // wallpaperRatio is overwritten for each layer, so the final scale and margin follow the
        // last layer that was cropped.
        updateScale();
        System.gc();

      } // @end for files

      Log.d(TAG, "loadTexture");
      changedPos = false;
    }


    GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

    for(int i=0; i < layerCount; i++){
        // Every layer uses the same margin, and dirs and valx make them differ.
        float wallpaperTransition = wallpaperMargin;

        // Worked example with margin 0.167 and valx 0.05: dirs 0 puts the eye at 0.217, dirs 1 at
        // -0.117, and dirs 0.5 at 0.05.
        float eye_x = valx[i] + (float)(wallpaperTransition*(-2*dirs[i]+1));
        float eye_y = valy[i];

        // The eye looks straight down -z at its own x and y, with +y up, so moving the eye pans
        // the layer without tilting it.
        Matrix.setLookAtM(view[i], 0, eye_x, eye_y, cameraDistance, eye_x, eye_y, 0f, 0f, 1.0f, 0.0f);
        Matrix.multiplyMM(mvp[i], 0, projection[i], 0, view[i], 0);

        try {
            if(texs!=null && texs[i]!=null){
              texs[i].draw(mvp[i]);
            }

        } catch (Exception e) {
          e.printStackTrace();
        }
    }

  }

  /**
   * Frees every texture and stops the timer. After executor.shutdown, a later start throws
   * RejectedExecutionException.
   */
  public void release(){
    try {
        for (int i = 0; i < layerCount; i++) {
          if(texs[i] != null){
            texs[i].recycle();
           }
        }
      }catch (Exception e){
        e.printStackTrace();
    }

    cancelUpdate();
    executor.shutdown();
  }

  @Override
  public void onSurfaceChanged(GL10 unused, int width, int height) {
    if (height == 0) { //Prevent A Divide By Zero By
      height = 1; //Making Height Equal One
    }
    screenRatio = (float) width / height;
    screenHeight = height;

    GLES20.glViewport(0, 0, width, height);
    for(int i=0; i < layerCount; i++){
        // A near plane of 0.1, a far plane of 2, and a width scaled by screenRatio keep pixels
        // square on any screen shape.
        Matrix.frustumM(projection[i], 0, -0.1f * screenRatio, 0.1f * screenRatio, -0.1f, 0.1f, 0.1f, 2f);
    }
    // Cropping depends on screenRatio and screenHeight, so textures are reloaded for the new size.
    changedPos = true;
    listener.onRedraw();
  }
  //
  // Public methods
  //
  public void setZoom(int iZoom) {
      // Maps the zoom setting linearly, so 0 gives 0.03 and 100 gives 0.33.
      distance = iZoom * 0.003f + 0.03f;
      updateScale();
      listener.onRedraw();
  }

  public void setFrameDelay(int value){
      Log.i("onProgressChanged","Renderrer delay: "+value);
      // updateTask reads the field on every tick, so a change takes effect from the next step.
      frameDelay = value;
  }

  /**
   * True stops further reloads, and false lets the next onDrawFrame try the real layers again.
   */
  public void setDefaultWallpaper(boolean isDef) {
    this.defaultWallpaper = isDef;
    changedPos = true;
    listener.onRedraw();
  }

  public boolean isPreview = false;

  /**
   * x and y are angles in radians. With distance 0.33 and x = π/6, sin gives 0.5 and desx is
   * 0.165; a nonzero movement makes it -0.165, and a speed_division of 2 gives -0.0825. An
   * exception, such as from a short array, stops the remaining layers from updating.
   */
  public void setTargetOffset(float x,float y) {
    try{
      for (int i=0; i < layerCount; i++){
        if (movements[i] == 0){
          desx[i] = (float) (distance * Math.sin(x) );
          desy[i] = (float)(distance * Math.sin(y) );
        } else {
          desx[i] = (float) -(distance * Math.sin(x) );
          desy[i] = (float)-(distance * Math.sin(y) );
        }

        desx[i] = desx[i]/speed_division[i];
        desy[i] = desy[i]/speed_division[i];
      }

    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public void setSpeedEnabled(boolean value) {
    useSensors = value;
    if (useSensors)
      speedQueue.offer(speed_);
    else{
        // Disabling drops pending values, so 0.5 is the next one applied, which puts every layer's
        // eye at no margin shift.
        speedQueue.clear();
        speedQueue.offer(0.5f);
    }
  }

  //
  // Start and cancel timed thread
  //
  public void start() {
    // The previous task is cancelled first so that only one update task runs at a time.
    cancelUpdate();

    // Runs immediately, then every 16 ms, about 60 ticks per second.
    updateFuture = executor.scheduleAtFixedRate(updateTask, 0, 16, TimeUnit.MILLISECONDS);
  }

  public void cancelUpdate() {
    if (updateFuture != null) {
      // Passing true interrupts a tick that is already running.
      updateFuture.cancel(true);
    }
  }

}
