/*
 * Gson model of a follow link, holding a title, an HTML message, button text and two URLs.
 * actionFollowWithDialog shows a dialog whose positive button runs actionFollow, which opens one
 * of the URLs in a view intent; actionFollow also works on its own without the dialog.
 */
package mega.internal.hd.network.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caci.hd.movies.R;
import com.google.gson.annotations.SerializedName;

import brameno.library.base.dialog.BaseMaterialDialogBuilder;
import brameno.library.network.model.BaseGson;
import brameno.library.utils.HtmlUtil;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * Link to a page to follow, opened in the Facebook app when it is installed
 */

@Data
public class FollowLink extends BaseGson {
  @SerializedName ("title") private String title;
  @SerializedName ("message") private String message;
  @SerializedName ("action") private String action;
  @SerializedName ("urlIntent") private String urlIntent;
  @SerializedName ("urlFailed") private String urlFailed;

  private void onPositiveClick(@NonNull Context context, @NonNull MaterialDialog dialog,
      @NonNull DialogAction which) {
    actionFollow(context);
  }

  /**
   * getPackageInfo throws when com.facebook.katana is not installed, which sends control to the
   * catch, and the catch opens urlFailed instead of urlIntent; any other exception from starting
   * urlIntent falls back the same way.
   */
  public void actionFollow(@NonNull Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlIntent))); //Open FB app
    } catch (Exception e) {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlFailed))); //Open FB Web
    }
  }

  public void actionFollowWithDialog(@NonNull Context context, @DrawableRes int iconRes) {
    MaterialDialog.Builder dialogBuilder =
        BaseMaterialDialogBuilder.newInstance(context).contentColorRes(R.color.textViewHeaderColor)
            .content(HtmlUtil.getSpanned(message))
            .positiveText(action)
            .onPositive((dialog, which) -> FollowLink.this.onPositiveClick(context, dialog, which));

    // The icon is set only together with a non-empty title; a null or empty title leaves both
    // unset, and an iconRes of 0 means no icon.
    if (StringUtils.isNotEmpty(title)) {
      dialogBuilder.title(title);
      if (iconRes != 0) {
        dialogBuilder.iconRes(iconRes);
      }
    }

    dialogBuilder.show();
  }
}
