package com.garmelio.kolesov.christmasbears.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnowfallTest {

    private final Snowfall snowfall = new Snowfall(0);
    private final float[] model = new float[16];

    @Before
    public void createSurface() {
        snowfall.onSurfaceCreated(null, RuntimeEnvironment.getApplication().getResources());
        snowfall.SetSnowFallSpeed(10);
    }

    /** Draws the flakes and gives the place of the last one, or the untouched identity matrix's. */
    private float lastFlakeY() {
        Matrix.setIdentityM(model, 0);
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        snowfall.draw(null, 0, 0, 3, 0, 2, 3, new float[16], matrix, new float[16], matrix, model);
        return model[13];
    }

    @Test
    public void aFlakeThatLeavesTheBottomStartsAgainAtTheTop() {
        float y = lastFlakeY();
        for (int frame = 0; frame < 1000; frame++) {
            snowfall.UpdatePhisics();
            float next = lastFlakeY();
            if (next > y) {
                assertEquals(2.5f, next, 1e-6f);
                return;
            }
            y = next;
        }
        throw new AssertionError("no flake started again at the top");
    }

    @Test
    public void modeThreeHidesAndStopsTheSnowAndModeOneGoesOnFromThere() {
        float y = lastFlakeY();
        snowfall.SetSnowFallMode("3");
        snowfall.UpdatePhisics();
        lastFlakeY();
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        assertArrayEquals(identity, model, 0.0f);

        snowfall.SetSnowFallMode("1");
        assertEquals(y, lastFlakeY(), 0.0f);
        snowfall.UpdatePhisics();
        assertTrue(lastFlakeY() != y);
    }

    @Test
    public void aRippleOvershootsByOneStepThenTurnsBack() {
        Ripple ripple = new Ripple(0.0f, 1.0f, 0.9f, 0.3f);
        ripple.UpdateRipple();
        assertEquals(1.2f, ripple.GetCurrentRipple(), 1e-6f);
        ripple.UpdateRipple();
        assertEquals(0.9f, ripple.GetCurrentRipple(), 1e-6f);
    }
}
