package mega.internal.hd.network.model;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The app part of the config (JSON {@code app}).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class App extends BaseGson {
    /** True while the store reviews the app: the app shows "maintenance" and closes. */
    private boolean googleReview;
    private String msgRating;
    /** HTML */
    private String aboutApp;
    private FollowLink feedbackContact;
    private String youtubeChannel;
    private FollowLink facebookPage;
    /** Text and link shared by "invite friends". */
    private String shareText;
    private String shareUrl;
}
