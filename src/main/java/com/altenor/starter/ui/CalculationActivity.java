/*
 * Computes powder flow figures from four text inputs when the calculate button is tapped. Loose
 * and tapped densities come from DensityCalculator, the Hausner ratio from those two densities,
 * and the Carr index from the two volumes. Inputs are checked only for emptiness, in a fixed
 * order. Each result is written to its own output field as soon as it is computed, and any
 * exception stops the remaining steps, clears the results and shows a message.
 */
package com.altenor.starter.ui;

import android.os.Bundle;
import android.support.design.button.MaterialButton;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.altenor.starter.R;

import app.base.BaseActivity;

import common.util.math.density.DensityCalculator;

import java.math.BigDecimal;
import java.math.RoundingMode;

import belrira.ui.widget.TitleView;

public class CalculationActivity extends BaseActivity {

    /**
     * Kept as fields so onClick can read the current text; they are assigned in onCreate.
     */
    public EditText powderQualityInput;
    public EditText looseVolumeInput;
    public EditText tapVolumeInput;
    public EditText tapCountInput;
    public MaterialButton calculateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation);

        TitleView titleView = findViewById(R.id.tittle_view);
        titleView.setCenterText(R.string.menu_item_calculation);
        titleView.setLeftImageOnClickListener(v -> finish());

        powderQualityInput = findViewById(R.id.powder_quality);
        looseVolumeInput = findViewById(R.id.loose_volume);
        tapVolumeInput = findViewById(R.id.tap_volume);
        tapCountInput = findViewById(R.id.tap_count);

        calculateButton = findViewById(R.id.calculate);
        // The activity itself is the listener, through its onClick override.
        calculateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calculate:
                // Only exactly empty text is rejected, checked in field order so the first empty
                // field's message is the one shown; other bad text reaches the try block.
                if ("".equals(powderQualityInput.getText().toString())) {
                    Toast.makeText(this, R.string.empty_powder_quality, Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(looseVolumeInput.getText().toString())) {
                    Toast.makeText(this, R.string.empty_loose_volume, Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(tapVolumeInput.getText().toString())) {
                    Toast.makeText(this, R.string.empty_tap_volume, Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(tapCountInput.getText().toString())) {
                    Toast.makeText(this, R.string.empty_tap_count, Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    double looseDensity = DensityCalculator.calculateDensity(powderQualityInput.getText().toString(),
                            looseVolumeInput.getText().toString(), 2);
                    ((EditText) findViewById(R.id.loose_density)).setText(looseDensity + "");
                    double tapDensity = DensityCalculator.calculateDensity(powderQualityInput.getText().toString(),
                            tapVolumeInput.getText().toString(), 2);
                    ((EditText) findViewById(R.id.tap_density)).setText(tapDensity + "");
                    // Tapped density over loose density, kept to 2 decimals rounding half up, e.g.
                    // 0.63 / 0.50 = 1.26. A zero loose density makes divide throw, and the catch
                    // below clears the results. The Carr index uses the same scale and rounding,
                    // e.g. volumes 50 and 40 give 100 * 10 / 50 = 20.00.
                    double hausnerRatio = new BigDecimal(tapDensity).divide(new BigDecimal(looseDensity), 2,
                            RoundingMode.HALF_UP).doubleValue();
                    ((EditText) findViewById(R.id.hausner_ratio)).setText(hausnerRatio + "");
                    // Carr index: percentage decrease from loose to tapped volume
                    double carrIndex = new BigDecimal(100 * (Double.parseDouble(looseVolumeInput.getText().toString())
                            - Double.parseDouble(tapVolumeInput.getText().toString())))
                            .divide(new BigDecimal(Double.parseDouble(looseVolumeInput.getText().toString())), 2,
                                    RoundingMode.HALF_UP)
                            .doubleValue();
                    ((EditText) findViewById(R.id.carr_index)).setText(carrIndex + "");
                } catch (Exception e) {
                    // A failure clears every result, so none is left from other input, and says so.
                    e.printStackTrace();
                    for (int id : new int[]{R.id.loose_density, R.id.tap_density, R.id.hausner_ratio, R.id.carr_index}) {
                        ((EditText) findViewById(id)).setText("");
                    }
                    Toast.makeText(this, R.string.invalid_value, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
