/*
 * Animates a fixed group of twenty snowflakes, each a separate Snowflake object, inside an OpenGL
 * ES scene. The constructor creates all twenty with the same speed, screen extents and back mode.
 * onSurfaceCreated then builds one shader source pair and two textures and hands them to every
 * flake, so it has to run with a current GL context before the first draw. Each frame the caller
 * runs UpdatePhisics and draw, which both forward to all twenty flakes in index order unless the
 * stored mode string contains "3", in which case both do nothing. SetSnowFallSpeed rescales every
 * flake at once, while SetSnowFallMode only replaces the string those two per-frame methods test.
 */
package com.garmelio.kolesov.christmasbears.free;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

public class Snowfall {

	/**
	 * Gives +1 or -1 by dividing a value by its own absolute value; Math.random is in [0,1), so
	 * 0.5 minus it lies in (-0.5, 0.5], e.g. a draw of 0.7 gives -0.2 / 0.2 = -1 and a draw of 0.1
	 * gives 0.4 / 0.4 = +1.
	 */
	float randomSign(){
		float RandSign = 0.5f-(float)Math.random();
		return RandSign/Math.abs(RandSign);
	}
	
	/**
	 * GLSL source strings, null until onSurfaceCreated fills them; the same two strings are given
	 * to every flake.
	 */
	private String vertexShaderCode;
	private String fragmentShaderCode;
	/**
	 * The flakes are held as twenty separate fields, so adding or removing one means changing this
	 * list and each of the four call lists below (constructor, onSurfaceCreated, draw,
	 * SetSnowFallSpeed, UpdatePhisics) together.
	 */
	private Snowflake snowflake0; 
	private Snowflake snowflake1; 
	private Snowflake snowflake2; 
	private Snowflake snowflake3; 
	private Snowflake snowflake4; 
	private Snowflake snowflake5; 
	private Snowflake snowflake6; 
	private Snowflake snowflake7; 
	private Snowflake snowflake8; 
	private Snowflake snowflake9; 
	private Snowflake snowflake10; 
	private Snowflake snowflake11; 
	private Snowflake snowflake12; 
	private Snowflake snowflake13; 
	private Snowflake snowflake14; 
	private Snowflake snowflake15; 
	private Snowflake snowflake16; 
	private Snowflake snowflake17; 
	private Snowflake snowflake18; 
	private Snowflake snowflake19; 
	
    /**
     * Raw speed setting, 5 until SetSnowFallSpeed replaces it; it is passed to each flake
     * alongside the scaled factor derived from it.
     */
    private int mPrefwallpaper_snowfallspeed;
    /**
     * Mode string tested with contains("3") every frame; it starts as "1", so snow is shown from
     * the start, and it must not be null because draw and UpdatePhisics call contains on it.
     */
    private String mPrefSnowfallMode;
	
	public Snowfall(int SnowFallBackMode){
		
		// 0.002 is the same per-unit factor SetSnowFallSpeed multiplies by the speed setting;
		// until that setter runs, every flake uses this unscaled value.
		float kSpeedMode=0.002f;		// default speed
		// Both screen extents are 2.5 and go unchanged to every flake, as does the speed.
		float kScreenModeX=2.5f;
		float kScreenModeY=2.5f;	
		//	wallpaper settings variables
		
		mPrefwallpaper_snowfallspeed=5;
		mPrefSnowfallMode="1";
		
		// All twenty constructors get identical arguments, so any difference between flakes has to
		// come from inside Snowflake itself.
		snowflake0 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake1 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake2 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake3 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake4 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake5 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake6 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake7 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake8 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake9 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake10 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake11 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake12 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake13 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake14 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake15 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake16 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake17 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake18 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);
		snowflake19 = new Snowflake(kSpeedMode, kScreenModeX, kScreenModeY,SnowFallBackMode);

	}
	
	public void onSurfaceCreated(GL10 gl, Resources Res){
		// Vertex shader: projects the vertex with the single combined matrix uniform and passes
		// position, normalized normal, color and texture coordinate on as varyings; the pieces are
		// joined with no newlines, so each GLSL statement needs its own semicolon.
		vertexShaderCode =
        "uniform mat4 u_modelViewProjectionMatrix;"+
        	"attribute vec3 a_vertex;"+
            "attribute vec3 a_normal;"+
            "attribute vec4 a_color;"+
            "attribute vec2 a_texcoord;"+
            "varying vec3 v_vertex;"+
            "varying vec3 v_normal;"+
            "varying vec4 v_color;"+
            "varying vec2 v_texcoord;"+
            "void main() {"+
            "v_vertex=a_vertex;"+
            "vec3 n_normal=normalize(a_normal);"+
            "v_normal=n_normal;"+
            "v_color=a_color;"+
            "v_texcoord=a_texcoord;"+
            "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"+
            "}";
		// Fragment shader: GLSL ES requires the default float precision line in fragment shaders;
		// the output color is the sample of u_texture at the interpolated texture coordinate.
		fragmentShaderCode =
		"precision mediump float;" +
		"uniform sampler2D u_texture; \n" +
		"uniform vec3 u_camera;"+
		"uniform vec3 u_lightPosition;"+
        "varying vec3 v_vertex;"+
		"varying vec3 v_normal;" +
        "varying vec4 v_color;"+
        "varying vec2 v_texcoord;"+
        "void main() {"+
		"vec3 n_normal=normalize(v_normal);"+
		"vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
		"vec3 lookvector = normalize(u_camera - v_vertex);"+
		"float ambient=0.2;" +					//Environment lighting
		"float k_diffuse=0.8;"+					//Diffuse lighting
		"float k_specular=0.4;"+				//Specular lighting
        "float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"+
        "vec3 reflectvector = reflect(-lightvector, n_normal);"+
        "float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );"+
		"vec4 one=vec4(1.0,1.0,1.0,1.0);"+
        "gl_FragColor =texture2D(u_texture, v_texcoord);" +
        "}";

		// Both textures are created here, during surface creation, because GL objects need a
		// current context; only their names are passed on to the flakes.
		Texture tex1 = new Texture(gl,Res,R.drawable.snowflakeround,true);
		Texture tex2 = new Texture(gl,Res,R.drawable.snowflake,true);
		
		// Every flake gets both texture names and the same two shader sources; which texture a
		// given flake shows is decided in Snowflake.
		snowflake0.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake1.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake2.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake3.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake4.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake5.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake6.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake7.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake8.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake9.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake10.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake11.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake12.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake13.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake14.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake15.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake16.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake17.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake18.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
		snowflake19.setShader(tex1.getName(),tex2.getName(),vertexShaderCode,fragmentShaderCode);
	}
	
	/**
	 * Forwards the camera position, light position and all five matrices unchanged to each flake,
	 * in index order from 0 to 19.
	 */
	public void draw(GL10 gl,float XCamera, float YCamera, float ZCamera,float XLightPosition,float YLightPosition, float ZLightPosition,
			float[] ModelViewProjectionMatrix,float[] ProjectionMatrix,float[] ModelViewMatrix,float[] ViewMatrix,float[] ModelMatrix){
		// Any mode string holding a 3 anywhere, such as "3" or "13", skips all drawing; because
		// the test runs each frame, a new mode takes effect on the next draw.
		if(!mPrefSnowfallMode.contains("3")){
			snowflake0.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake1.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake2.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake3.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake4.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake5.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake6.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake7.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake8.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake9.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake10.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake11.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake12.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake13.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake14.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake15.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake16.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake17.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake18.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
			snowflake19.draw(gl,XCamera,YCamera,ZCamera,XLightPosition,YLightPosition,ZLightPosition,
					ModelViewProjectionMatrix,ProjectionMatrix,ModelViewMatrix,ViewMatrix,ModelMatrix);
		}
	}
	
	/**
	 * Only stores the string; flake state is untouched, and since UpdatePhisics is gated the same
	 * way, flakes resume where they stopped once the mode no longer contains "3".
	 */
	public void SetSnowFallMode(String prefSnowfallMode){
		mPrefSnowfallMode=prefSnowfallMode;

	}
	/**
	 * Stores the new setting and pushes a rescaled speed to all twenty flakes immediately,
	 * whatever the current mode.
	 */
	public void SetSnowFallSpeed(int prefwallpaper_snowfallspeed){
		mPrefwallpaper_snowfallspeed=prefwallpaper_snowfallspeed;
		// Scaled linearly at 0.002 per unit: a setting of 5 gives 0.01, 1 gives 0.002 (the
		// constructor's default), and 0 gives 0.
		float kSpeedMode=0.002f*(mPrefwallpaper_snowfallspeed);
				snowflake0.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake1.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake2.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake3.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake4.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake5.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake6.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake7.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake8.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake9.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake10.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake11.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake12.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake13.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake14.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake15.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake16.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake17.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake18.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
				snowflake19.SetSpeedMode(kSpeedMode,mPrefwallpaper_snowfallspeed);
	}
	
	/**
	 * Per-frame step that advances every flake, under the same mode test as draw, so while the
	 * mode contains "3" no flake moves and none is drawn.
	 */
	public void UpdatePhisics(){
		if(!mPrefSnowfallMode.contains("3")){
			snowflake0.UpdatePhisics();
			snowflake1.UpdatePhisics();
			snowflake2.UpdatePhisics();
			snowflake3.UpdatePhisics();
			snowflake4.UpdatePhisics();
			snowflake5.UpdatePhisics();
			snowflake6.UpdatePhisics();
			snowflake7.UpdatePhisics();
			snowflake8.UpdatePhisics();
			snowflake9.UpdatePhisics();
			snowflake10.UpdatePhisics();
			snowflake11.UpdatePhisics();
			snowflake12.UpdatePhisics();
			snowflake13.UpdatePhisics();
			snowflake14.UpdatePhisics();
			snowflake15.UpdatePhisics();
			snowflake16.UpdatePhisics();
			snowflake17.UpdatePhisics();
			snowflake18.UpdatePhisics();
			snowflake19.UpdatePhisics();
		}
	}
}
