/*
 * Picks a country code from the SIM, then the network, then the default locale. It upper-cases the
 * code and pairs it with its English country name in a CountryCode, and returns null when every
 * source is empty.
 */
package brameno.library.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

import brameno.library.model.CountryCode;

/**
 * Finds the user's country: the SIM's, else the mobile network's, else the device locale's.
 */
public class CountryCodeUtil {

    @Nullable
    public static CountryCode getCountryCode(Context context) {
        String code = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            code = manager.getSimCountryIso();
            if (TextUtils.isEmpty(code)) code = manager.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(code)) code = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(code)) return null;
        // Telephony gives lower-case codes such as "fr", so upper-casing makes every source alike;
        // "FR" then gets the display name "France".
        code = code.toUpperCase(Locale.US);
        return new CountryCode(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH));
    }
}
