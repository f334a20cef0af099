/*
 * Checks that LanvotecUnity.Vibrator passes the pattern to the system Vibrator unchanged, with
 * repeat -1. In Android, -1 means the pattern plays once without looping.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VibratorTest extends SdkTestBase {
    @Test
    public void vibratorPlaysThePatternOnce() {
        long[] pattern = {0, 200, 100, 300};
        LanvotecUnity.Vibrator(pattern);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(pattern, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }
}
