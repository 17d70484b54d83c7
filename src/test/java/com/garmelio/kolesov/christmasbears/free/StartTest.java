package com.garmelio.kolesov.christmasbears.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.opengl.Matrix;
import android.preference.ListPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the wallpaper and the settings screen as Android does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ChristmasBearsWallpaper.GLEngine engine;
    private ChristmasBearsRenderer renderer;

    @Before
    public void startWallpaper() {
        ChristmasBearsWallpaper service = Robolectric.setupService(ChristmasBearsWallpaper.class);
        engine = (ChristmasBearsWallpaper.GLEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        renderer = engine.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        engine.onVisibilityChanged(true);
    }

    /** Draws a frame and gives the height of the last flake drawn, where the model matrix was last moved. */
    private float frame() {
        renderer.onDrawFrame(null);
        return renderer.modelMatrix[13];
    }

    /** One frame's fall; a frame in which the flake starts again at the top is skipped. */
    private float fall() {
        float before = frame();
        float after = frame();
        return after <= before ? after - before : fall();
    }

    @Test
    public void theWallpaperStartsAndTheSnowMoves() {
        assertNotEquals(frame(), frame(), 0.0f);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }

    @Test
    public void theSkyFollowsTheHomeScreen() {
        engine.onOffsetsChanged(0.0f, 0.0f, 0.25f, 0.0f, 0, 0);
        float[] model = new float[16];
        Matrix.setIdentityM(model, 0);
        float[] view = new float[16];
        Matrix.setIdentityM(view, 0);
        renderer.sky.draw(null, 0, 0, 3, 0, 2, 3, new float[16], view, new float[16], view, model);
        assertEquals(0.25f, model[12], 0.0f);
    }

    @Test
    public void theSettingsReachTheRunningWallpaper() {
        ChristmasBearsSettings settings = Robolectric.setupActivity(ChristmasBearsSettings.class);
        float step = fall();
        ((ListPreference) settings.findPreference("wallpaper_snowfallspeed")).setValue("10");
        assertEquals(2 * step, fall(), 1e-5f);

        ((ListPreference) settings.findPreference("SnowfallMode")).setValue("3");
        assertEquals(frame(), frame(), 0.0f);
    }
}
