package brameno.library.network.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Cross-promotion from the config (JSON {@code promote}): banners of other apps or pages.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Promote extends BaseGson {
    private String label;
    /**
     * Starts empty, so a config without the key gives an empty list. An explicit JSON null still
     * sets it to null.
     */
    private List<Banner> banners = new ArrayList<>();

    /**
     * One promoted item: an image with a title; a tap opens {@code url}.
     */
    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class Banner extends BaseGson {
        private String title;
        private String image;
        private String url;
    }
}
