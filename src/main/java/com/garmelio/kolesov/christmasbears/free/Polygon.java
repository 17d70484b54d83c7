package com.garmelio.kolesov.christmasbears.free;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad centred at (x, y, z), facing +z, drawn as a triangle strip with the shaders'
 * a_vertex, a_normal, a_color and a_texcoord attributes. The constructor makes no GL call.
 */
public class Polygon {

    private FloatBuffer vertexBuffer;
    private FloatBuffer normalBuffer;
    private FloatBuffer colorBuffer;
    private FloatBuffer texcoordBuffer;
    private int mTexture;
    private int mProgram;

    public Polygon(float x, float y, float z, float width, float height, float r, float g, float b, float a){
        ReInit(x, y, z, width, height, r, g, b, a);
    }

    public void ReInit(float x, float y, float z, float width, float height, float r, float g, float b, float a){
        float w = width/2;
        float h = height/2;
        vertexBuffer = toBuffer(new float[]{x-w, y+h, z,  x-w, y-h, z,  x+w, y+h, z,  x+w, y-h, z});
        normalBuffer = toBuffer(new float[]{0, 0, 1,  0, 0, 1,  0, 0, 1,  0, 0, 1});
        colorBuffer = toBuffer(new float[]{r, g, b, a,  r, g, b, a,  r, g, b, a,  r, g, b, a});
        // The bitmap's first row is t = 0, so the top vertices take it and the image stands upright.
        texcoordBuffer = toBuffer(new float[]{0, 0,  0, 1,  1, 0,  1, 1});
    }

    private static FloatBuffer toBuffer(float[] values){
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void setTexture(int texture){
        mTexture = texture;
    }

    public void setShader(String vertexShaderCode, String fragmentShaderCode){
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, compile(GLES20.GL_VERTEX_SHADER, vertexShaderCode));
        GLES20.glAttachShader(mProgram, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode));
        GLES20.glLinkProgram(mProgram);
    }

    private static int compile(int type, String code){
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void draw(GL10 gl, float xCamera, float yCamera, float zCamera, float xLightPosition, float yLightPosition, float zLightPosition, float[] modelViewProjectionMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix){
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);

        GLES20.glUseProgram(mProgram);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "u_modelViewProjectionMatrix"), 1, false, modelViewProjectionMatrix, 0);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(mProgram, "u_camera"), xCamera, yCamera, zCamera);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(mProgram, "u_lightPosition"), xLightPosition, yLightPosition, zLightPosition);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "u_texture"), 0);

        attribute("a_vertex", 3, vertexBuffer);
        attribute("a_normal", 3, normalBuffer);
        attribute("a_color", 4, colorBuffer);
        attribute("a_texcoord", 2, texcoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void attribute(String name, int size, FloatBuffer buffer){
        int location = GLES20.glGetAttribLocation(mProgram, name);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, buffer);
    }
}
