package com.garmelio.kolesov.christmasbears.free;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the sky, the snowy ground and the snowfall, in that order, every frame.
 */
public class ChristmasBearsRenderer implements GLSurfaceView.Renderer {

    private final Context mContext;
    private final boolean xLarge;
    final SkyBackground sky;
    final SnowBackground snowBackground;
    final Snowfall snowfall;

    private final float xCamera = 0.0f, yCamera = 0.0f, zCamera = 3.0f;
    private final float xLightPosition = 0.0f, yLightPosition = 2.0f, zLightPosition = 3.0f;
    private final float[] modelViewProjectionMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private final float[] modelViewMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    final float[] modelMatrix = new float[16];

    public ChristmasBearsRenderer(Context context){
        mContext = context;
        xLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        sky = new SkyBackground(xLarge);
        snowBackground = new SnowBackground(xLarge);
        snowfall = new Snowfall(xLarge ? 1 : 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config){
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // The flakes' edges are transparent.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        sky.onSurfaceCreated(gl, mContext.getResources());
        snowBackground.onSurfaceCreated(gl, mContext.getResources());
        snowfall.onSurfaceCreated(gl, mContext.getResources());
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height){
        GLES20.glViewport(0, 0, width, height);
        float ratio = (float) width/height;
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1.0f, 1.0f, 2.0f, 10.0f);
        Matrix.setLookAtM(viewMatrix, 0, xCamera, yCamera, zCamera, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        sky.SurfaceChanged(gl, xLarge, mContext.getResources());
        snowBackground.SurfaceChanged(gl, xLarge, mContext.getResources());
    }

    @Override
    public void onDrawFrame(GL10 gl){
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        snowfall.UpdatePhisics();
        // Each draw moves the model matrix in place, so it is reset before the next one.
        Matrix.setIdentityM(modelMatrix, 0);
        sky.draw(gl, xCamera, yCamera, zCamera, xLightPosition, yLightPosition, zLightPosition, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);
        Matrix.setIdentityM(modelMatrix, 0);
        snowBackground.draw(gl, xCamera, yCamera, zCamera, xLightPosition, yLightPosition, zLightPosition, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);
        Matrix.setIdentityM(modelMatrix, 0);
        snowfall.draw(gl, xCamera, yCamera, zCamera, xLightPosition, yLightPosition, zLightPosition, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);
    }
}
