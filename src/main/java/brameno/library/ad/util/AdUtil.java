package brameno.library.ad.util;

import java.util.Random;

/**
 * Ad helpers.
 */
public final class AdUtil {

    private static final Random RANDOM = new Random();

    private AdUtil() {
    }

    /** True with a chance of {@code percent} in 100. */
    public static boolean isShowAd(int percent) {
        // nextInt(100) gives 0..99. So 0 is never true, 100 or more is always true, and 30 is true
        // for 0..29.
        return RANDOM.nextInt(100) < percent;
    }
}
