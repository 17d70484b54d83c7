package com.garmelio.kolesov.christmasbears.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: each engine hosts a GLSurfaceView drawn by a ChristmasBearsRenderer and
 * hands the snowfall settings to it.
 */
public class ChristmasBearsWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine(){
        return new GLEngine();
    }

    class GLEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        /** A GLSurfaceView that draws on the wallpaper's surface. */
        class WallpaperGLSurfaceView extends GLSurfaceView {

            WallpaperGLSurfaceView(Context context){
                super(context);
            }

            @Override
            public SurfaceHolder getHolder(){
                return getSurfaceHolder();
            }

            void onDestroy(){
                super.onDetachedFromWindow();
            }
        }

        private WallpaperGLSurfaceView glSurfaceView;
        private SharedPreferences mPrefs;
        ChristmasBearsRenderer renderer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder){
            super.onCreate(surfaceHolder);
            renderer = new ChristmasBearsRenderer(ChristmasBearsWallpaper.this);
            glSurfaceView = new WallpaperGLSurfaceView(ChristmasBearsWallpaper.this);
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setRenderer(renderer);

            mPrefs = PreferenceManager.getDefaultSharedPreferences(ChristmasBearsWallpaper.this);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            onSharedPreferenceChanged(mPrefs, null);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key){
            renderer.snowfall.SetSnowFallMode(prefs.getString("SnowfallMode", "1"));
            renderer.snowfall.SetSnowFallSpeed(Integer.parseInt(prefs.getString("wallpaper_snowfallspeed", "5")));
        }

        @Override
        public void onVisibilityChanged(boolean visible){
            super.onVisibilityChanged(visible);
            if(visible) glSurfaceView.onResume();
            else glSurfaceView.onPause();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset){
            // 0.5 is the middle home screen, which leaves the sky centred.
            renderer.sky.setScreenOffset(0.5f-xOffset);
        }

        @Override
        public void onDestroy(){
            super.onDestroy();
            mPrefs.unregisterOnSharedPreferenceChangeListener(this);
            glSurfaceView.onDestroy();
        }
    }
}
