package common.util.math.density;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DensityCalculator {

    /**
     * Mass over volume with scale decimals, rounded half up: 25 and 40 with scale 2 give 0.63.
     * Text that is not a number throws NumberFormatException, and a zero volume ArithmeticException.
     */
    public static double calculateDensity(String mass, String volume, int scale) {
        return new BigDecimal(mass).divide(new BigDecimal(volume), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
