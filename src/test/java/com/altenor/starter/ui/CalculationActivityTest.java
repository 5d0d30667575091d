/*
 * Drives the calculation screen through its four inputs and the calculate button: a valid set
 * fills four result fields, an empty input gives the toast of the first empty one, and a zero or
 * non-numeric value empties the results with the invalid-value toast.
 */
package com.altenor.starter.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.altenor.starter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculationActivityTest {

    private CalculationActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(CalculationActivity.class).setup().get();
    }

    /**
     * Sets all four inputs before each click, so every call replaces what the previous one left.
     */
    private void enter(String mass, String looseVolume, String tapVolume, String taps) {
        activity.powderQualityInput.setText(mass);
        activity.looseVolumeInput.setText(looseVolume);
        activity.tapVolumeInput.setText(tapVolume);
        activity.tapCountInput.setText(taps);
        activity.calculateButton.performClick();
    }

    private String shown(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void calculatesTheFourFigures() {
        // The expected figures fit 25/50 = 0.5, 25/40 = 0.625 rounded half up to 0.63, 0.63/0.5 =
        // 1.26 and (50 − 40)/50 × 100 = 20.0.
        enter("25", "50", "40", "100");
        assertEquals("0.5", shown(R.id.loose_density));
        assertEquals("0.63", shown(R.id.tap_density));
        assertEquals("1.26", shown(R.id.hausner_ratio));
        assertEquals("20.0", shown(R.id.carr_index));
    }

    @Test
    public void theFirstEmptyFieldGivesItsOwnToast() {
        // Filling one more input each time moves the toast on to the next empty one, and no result
        // is written meanwhile.
        enter("", "", "", "");
        assertEquals(activity.getString(R.string.empty_powder_quality), ShadowToast.getTextOfLatestToast());
        enter("25", "", "", "");
        assertEquals(activity.getString(R.string.empty_loose_volume), ShadowToast.getTextOfLatestToast());
        enter("25", "50", "", "");
        assertEquals(activity.getString(R.string.empty_tap_volume), ShadowToast.getTextOfLatestToast());
        enter("25", "50", "40", "");
        assertEquals(activity.getString(R.string.empty_tap_count), ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(R.id.loose_density));
    }

    @Test
    public void aZeroOrBadVolumeClearsTheResultsAndSaysSo() {
        // A valid run fills the results first, so the empty fields afterwards show a bad value
        // clears them instead of leaving stale figures.
        enter("25", "50", "40", "100");
        enter("25", "0", "40", "100");
        assertEquals(activity.getString(R.string.invalid_value), ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(R.id.loose_density));
        assertEquals("", shown(R.id.carr_index));

        enter("25", "50", "40", "100");
        // Resetting the toasts means the invalid-value toast read next must come from the
        // non-numeric tap volume.
        ShadowToast.reset();
        enter("25", "50", "4x", "100");
        assertEquals(activity.getString(R.string.invalid_value), ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(R.id.loose_density));
        assertEquals("", shown(R.id.tap_density));
        assertEquals("", shown(R.id.hausner_ratio));
        assertEquals("", shown(R.id.carr_index));
    }
}
