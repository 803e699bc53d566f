package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One bitmap as an OpenGL ES 2 texture on a quad in the z = 0 plane, 2 units high and as wide as
 * the bitmap's aspect ratio (centred on the origin). The renderers look at it from the negative z
 * side, so the quad's x axis is mirrored to show the image the right way round.
 */
public class GlTexture {

    public static final String VERTEX_SHADER =
            "uniform mat4 uMvp;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = uMvp * aPosition;\n" +
            "  vTexCoord = aTexCoord;\n" +
            "}\n";

    public static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D uTexture;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";

    // Program and handles built by init() on the calling GL thread, as
    // {program, position, texCoord, mvp, texture}; each GL thread owns its own context.
    private static final ThreadLocal<int[]> CURRENT = new ThreadLocal<int[]>();

    public final int[] textureId = new int[1];
    public final FloatBuffer vertices;
    public final FloatBuffer texCoords;

    /**
     * Builds the shader program. Runs on the GL thread, once per new surface (a new EGL context
     * drops the old program).
     */
    public static void init() {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int p = GLES20.glCreateProgram();
        GLES20.glAttachShader(p, vertexShader);
        GLES20.glAttachShader(p, fragmentShader);
        GLES20.glLinkProgram(p);
        int[] state = new int[]{p,
                GLES20.glGetAttribLocation(p, "aPosition"),
                GLES20.glGetAttribLocation(p, "aTexCoord"),
                GLES20.glGetUniformLocation(p, "uMvp"),
                GLES20.glGetUniformLocation(p, "uTexture")};
        CURRENT.set(state);
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Uploads the bitmap; the bitmap itself is left to the caller.
     */
    public GlTexture(Bitmap bitmap) {
        float halfWidth = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        vertices = toBuffer(new float[]{
                -halfWidth, -1f, 0f,
                halfWidth, -1f, 0f,
                -halfWidth, 1f, 0f,
                halfWidth, 1f, 0f});
        // Bitmap row 0 (its top) is t = 0; x is mirrored as explained above.
        texCoords = toBuffer(new float[]{
                1f, 1f,
                0f, 1f,
                1f, 0f,
                0f, 0f});
        GLES20.glGenTextures(1, textureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    public void draw(float[] mvp) {
        int[] gl = CURRENT.get();
        GLES20.glUseProgram(gl[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
        GLES20.glUniform1i(gl[4], 0);
        GLES20.glUniformMatrix4fv(gl[3], 1, false, mvp, 0);
        GLES20.glEnableVertexAttribArray(gl[1]);
        GLES20.glVertexAttribPointer(gl[1], 3, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(gl[2]);
        GLES20.glVertexAttribPointer(gl[2], 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(gl[1]);
        GLES20.glDisableVertexAttribArray(gl[2]);
    }

    public void recycle() {
        if (textureId[0] != 0) {
            GLES20.glDeleteTextures(1, textureId, 0);
            textureId[0] = 0;
        }
    }
}
