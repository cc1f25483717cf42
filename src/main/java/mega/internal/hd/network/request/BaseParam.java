package mega.internal.hd.network.request;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

import brameno.library.base.MyApplication;
import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * What every request body carries: the user (an id made once per install, which keys the
 * favourites and history on the server), the app and the language.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BaseParam extends BaseGson {
    private static final String PREFS = "BaseParam";
    private static final String KEY_USER_ID = "userId";

    private String userId;
    private String packageName;
    private String language;

    public BaseParam() {
        Context context = MyApplication.mContext;
        userId = getUserId(context);
        packageName = context.getPackageName();
        language = Locale.getDefault().getLanguage();
    }

    private static synchronized String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, id).apply();
        }
        return id;
    }
}
