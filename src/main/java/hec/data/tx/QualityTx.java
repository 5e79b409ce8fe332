package hec.data.tx;

/**
 * Reads the quality word of a time-series value. Bit 0: screened; bits 1-4: okay, missing,
 * questionable, rejected; bits 5-6: range; bit 7: changed; bits 15-20: tests failed (absolute
 * magnitude, constant value, rate of change, relative magnitude, duration magnitude, negative
 * incremental); bit 31: protected.
 */
public final class QualityTx {
    private static final String[] TESTS = { "AbsMag", "Const", "Rate", "RelMag", "DurMag", "NegInc" };

    private QualityTx() {
    }

    /**
     * @return the quality with every flag cleared (unscreened)
     */
    public static int clearQuality_int(int quality) {
        return 0;
    }

    /**
     * Validity letter (U unscreened, O okay, M missing, Q questionable, R rejected, - none), range
     * digit, C when changed, P when protected.
     */
    public static String getSymbolicString(int quality) {
        StringBuilder sb = new StringBuilder();
        if ((quality & 1) == 0) {
            sb.append('U');
        } else if ((quality & 2) != 0) {
            sb.append('O');
        } else if ((quality & 4) != 0) {
            sb.append('M');
        } else if ((quality & 8) != 0) {
            sb.append('Q');
        } else if ((quality & 16) != 0) {
            sb.append('R');
        } else {
            sb.append('-');
        }
        sb.append((quality >>> 5) & 3);
        if ((quality & 128) != 0) {
            sb.append('C');
        }
        if ((quality & 0x80000000) != 0) {
            sb.append('P');
        }
        return sb.toString();
    }

    /**
     * Names of the failed tests, joined by '+'; empty when none failed.
     */
    public static String getSymbolicTestsString(int quality) {
        StringBuilder sb = new StringBuilder();
        for (int t = 0; t < TESTS.length; t++) {
            if ((quality & (1 << (15 + t))) != 0) {
                if (sb.length() > 0) {
                    sb.append('+');
                }
                sb.append(TESTS[t]);
            }
        }
        return sb.toString();
    }
}
