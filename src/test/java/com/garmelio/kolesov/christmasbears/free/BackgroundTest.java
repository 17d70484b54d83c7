package com.garmelio.kolesov.christmasbears.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final float[] model = new float[16];
    private final float[] modelView = new float[16];
    private final float[] mvp = new float[16];

    public BackgroundTest() {
        Matrix.frustumM(projection, 0, -0.6f, 0.6f, -1, 1, 2, 10);
        Matrix.setLookAtM(view, 0, 0, 0, 3, 0, 0, 0, 0, 1, 0);
    }

    private void drawSky(SkyBackground sky) {
        Matrix.setIdentityM(model, 0);
        sky.draw(null, 0, 0, 3, 0, 2, 3, mvp, projection, modelView, view, model);
    }

    @Test
    public void theSkyMovesByHalfTheOffsetAndItsOffsetY() {
        SkyBackground sky = new SkyBackground(false);
        sky.onSurfaceCreated(null, res);
        sky.setScreenOffset(0.5f);
        drawSky(sky);
        assertEquals(0.25f, model[12], 1e-6f);
        assertEquals(0.0f, model[13], 1e-6f);

        sky = new SkyBackground(true);
        sky.onSurfaceCreated(null, res);
        drawSky(sky);
        assertEquals(-1.5f, model[13], 1e-6f);
        sky.SurfaceChanged(null, true, res);
        drawSky(sky);
        assertEquals(-0.5f, model[13], 1e-6f);
    }

    @Test
    public void theSnowyGroundIsDrawnWhereItsModelMatrixPutsIt() {
        SnowBackground ground = new SnowBackground(false);
        ground.onSurfaceCreated(null, res);
        ground.SurfaceChanged(null, true, res);
        Matrix.setIdentityM(model, 0);
        Matrix.translateM(model, 0, 0.3f, 0, 0);
        ground.draw(null, 0, 0, 3, 0, 2, 3, mvp, projection, modelView, view, model);

        float[] expected = new float[16];
        Matrix.multiplyMM(expected, 0, view, 0, model, 0);
        assertArrayEquals(expected, modelView, 1e-6f);
        Matrix.multiplyMM(expected, 0, projection, 0, modelView, 0);
        assertArrayEquals(expected, mvp, 1e-6f);
    }
}
