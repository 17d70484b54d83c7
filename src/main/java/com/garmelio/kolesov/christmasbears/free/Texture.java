package com.garmelio.kolesov.christmasbears.free;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made of a drawable, decoded unscaled. When the drawable runs out of memory, the
 * low-resolution one is decoded instead.
 */
public class Texture {

    private int mName;

    public Texture(GL10 gl, Resources res, int id, boolean mipmap){
        this(gl, res, id, id, mipmap);
    }

    public Texture(GL10 gl, Resources res, int id, int lowId, boolean mipmap){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(res, id, options);
        } catch (OutOfMemoryError e) {
            bitmap = BitmapFactory.decodeResource(res, lowId, options);
        }

        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        mName = names[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mName);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, mipmap ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (mipmap) GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        bitmap.recycle();
    }

    public int getName(){
        return mName;
    }
}
