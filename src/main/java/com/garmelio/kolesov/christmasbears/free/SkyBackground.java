/*
 * Draws a textured sky quad with OpenGL ES 2.0, sized and shifted for normal or xlarge screens.
 * The constructor builds the shader sources and the Polygon. onSurfaceCreated must then run with
 * the GL context current to load the texture and set the shader before draw is called. draw shifts
 * the model matrix by the offset from setScreenOffset and by the vertical offset for the mode.
 * SurfaceChanged reshapes the polygon, deletes the old texture and reloads. The shader strings and
 * the polygon are static, so all instances share the most recently constructed polygon.
 */
package com.garmelio.kolesov.christmasbears.free;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class SkyBackground {

    private static String vertexShaderCode;
    private static String fragmentShaderCode;

    private static Polygon poligon;
    private boolean mXLargeMode;
    private int mTexture;
    private float offsetY;
    private float mScreenOffset;

    public SkyBackground(boolean xLarge){

        // Passes the attributes through as varyings and places each vertex with the
        // model-view-projection matrix.
        vertexShaderCode =

                "uniform mat4 u_modelViewProjectionMatrix;" +

                        "attribute vec3 a_vertex;" +
                        "attribute vec3 a_normal;" +
                        "attribute vec4 a_color;" +
                        "attribute vec2 a_texcoord;" +

                        "varying vec3 v_vertex;" +
                        "varying vec3 v_normal;" +
                        "varying vec4 v_color;" +
                        "varying vec2 v_texcoord;" +

                        "void main() {" +
                        "v_vertex=a_vertex;" +
                        "vec3 n_normal=normalize(a_normal);" +
                        "v_normal=n_normal;" +
                        "v_color=a_color;" +
                        "v_texcoord=a_texcoord;" +
                        "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);" +
                        "}";
        // The color written is the texel at v_texcoord.
        fragmentShaderCode = "precision mediump float;" +

                "uniform sampler2D u_texture; \n" +
                "uniform vec3 u_camera;" +
                "uniform vec3 u_lightPosition;" +

                "varying vec3 v_vertex;" +
                "varying vec3 v_normal;" +
                "varying vec4 v_color;" +
                "varying vec2 v_texcoord;" +

                "void main() {" +
                "vec3 n_normal=normalize(v_normal);" +
                "vec3 lightvector = normalize(u_lightPosition - v_vertex);" +
                "vec3 lookvector = normalize(u_camera - v_vertex);" +

                "float ambient=0.2;" +
                "float k_diffuse=0.8;" +
                "float k_specular=0.4;" +

                "float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);" +

                "vec3 reflectvector = reflect(-lightvector, n_normal);" +

                "float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );" +
                "vec4 one=vec4(1.0,1.0,1.0,1.0);" +
                "gl_FragColor =" +
                "texture2D(u_texture, v_texcoord);" +
                "}";

        // The fourth and fifth Polygon arguments both get kfY*kfX: 3.5*1.0 = 3.5 normally and
        // 5.5*2.0 = 11.0 in xlarge mode, where the quad is also shifted down by 1.5.
        float kfX = 3.5f;
        float kfY = 1.0f;
        offsetY = 0.0f;

        mXLargeMode = xLarge;

        if(mXLargeMode){
            kfX = 5.5f;
            kfY = 2.0f;
            offsetY = -1.5f;
        }

        poligon = new Polygon( 0.0f, 0.0f, -0.0001001f, kfY*kfX, kfY*kfX, 1.00f, 0.0f, 0.0f, 1.0f);
    }

    public void onSurfaceCreated(GL10 gl, Resources Res){

        // The normal texture is always created first, then deleted and replaced in xlarge mode.
        Texture tex1 = new Texture(gl, Res, R.drawable.sky, R.drawable.sky_low, true);
        if(mXLargeMode) GLES20.glDeleteTextures(1, new int[]{tex1.getName()}, 0);
        if(mXLargeMode) tex1 = new Texture(gl, Res, R.drawable.skyxlarge, R.drawable.skyxlarge_low, true);
        // Kept so that SurfaceChanged can delete this texture before it reloads.
        mTexture = tex1.getName();
        poligon.setTexture(tex1.getName());
        poligon.setShader(vertexShaderCode, fragmentShaderCode);
    }

    public void draw(GL10 gl, float xCamera, float yCamera, float zCamera, float xLightPosition, float yLightPosition, float zLightPosition, float[] modelViewProjectionMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix){
        // translateM changes modelMatrix in place, so the caller must pass a matrix set up for
        // this draw; otherwise the offsets pile up from frame to frame.
        Matrix.translateM(modelMatrix, 0,mScreenOffset, 0.0f, 0.0f);
        Matrix.translateM(modelMatrix, 0,0.0f, offsetY, 0.0f);
        poligon.draw(gl, xCamera, yCamera, zCamera, xLightPosition, yLightPosition, zLightPosition, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);
    }

    public void setScreenOffset(float camDevOffset){
        // Halves the given offset; for example, 0.4 becomes 0.2, which draw applies along x.
        mScreenOffset = camDevOffset/2;
    }

    /**
     * Must run with the GL context current. The values here differ from the constructor: the fifth
     * argument is kfX alone, so normal mode gives 3.5 and 3.5, while xlarge gives 5.2*2.0 = 10.4
     * and 5.2, with a vertical offset of -0.5 instead of -1.5.
     */
    public void SurfaceChanged(GL10 gl, boolean xLarge, Resources res){

        float kfX = 3.5f;
        float kfY = 1.0f;
        offsetY = 0.0f;

        mXLargeMode = xLarge;

        if(mXLargeMode){
            kfX = 5.2f;
            kfY = 2.0f;
            offsetY = -0.5f;
        }
        poligon.ReInit( 0.0f, 0.0f, -0.0001001f, kfY*kfX, kfX, 1.00f, 0.0f, 0.0f, 1.0f);
        // Deletes the texture of this context, reloads it for the current mode and sets the shader
        // again on the reshaped polygon.
        GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
        onSurfaceCreated(gl, res);
    }
}
