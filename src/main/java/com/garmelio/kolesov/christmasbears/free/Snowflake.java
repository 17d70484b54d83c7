package com.garmelio.kolesov.christmasbears.free;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

/**
 * One flake, round or star-shaped, of a random size, weight and place in the area of half-width
 * kScreenModeX (twice that for the xlarge background, SnowFallBackMode 1) and half-height
 * kScreenModeY. It falls by kSpeedMode times its weight each step and sways with a Ripple of its
 * own.
 */
public class Snowflake {

    private Polygon poligon;
    private Ripple mRipple;
    private boolean mStar;
    private float mWeight;
    private float mFallStep;
    private float mScreenModeY;
    private float mX;
    private float mY;

    public Snowflake(float kSpeedMode, float kScreenModeX, float kScreenModeY, int SnowFallBackMode){
        if(SnowFallBackMode == 1) kScreenModeX *= 2;
        mScreenModeY = kScreenModeY;
        mX = kScreenModeX*(2*(float)Math.random()-1);
        mY = kScreenModeY*(2*(float)Math.random()-1);
        mStar = Math.random() < 0.5;
        mWeight = 0.5f+(float)Math.random();
        mFallStep = kSpeedMode*mWeight;
        mRipple = new Ripple(-0.1f, 0.1f, 0.0f, 0.001f+0.002f*(float)Math.random());

        float size = 0.05f+0.1f*(float)Math.random();
        poligon = new Polygon(0.0f, 0.0f, 0.0f, size, size, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    public void setShader(int roundTexture, int starTexture, String vertexShaderCode, String fragmentShaderCode){
        poligon.setTexture(mStar ? starTexture : roundTexture);
        poligon.setShader(vertexShaderCode, fragmentShaderCode);
    }

    public void SetSpeedMode(float kSpeedMode, int speed){
        mFallStep = kSpeedMode*mWeight;
    }

    /** Falls one step and sways; below the area it starts again at the top. */
    public void UpdatePhisics(){
        mY -= mFallStep;
        mRipple.UpdateRipple();
        if(mY < -mScreenModeY) mY = mScreenModeY;
    }

    public void draw(GL10 gl, float xCamera, float yCamera, float zCamera, float xLightPosition, float yLightPosition, float zLightPosition, float[] modelViewProjectionMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix){
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, mX+mRipple.GetCurrentRipple(), mY, 0.0f);
        poligon.draw(gl, xCamera, yCamera, zCamera, xLightPosition, yLightPosition, zLightPosition, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);
    }
}
