package brameno.library.ui.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One of the maker's other apps (an entry of the config's {@code newApps} list).
 */
@Data
public class NewApp implements Serializable {
    private String name;
    private String description;
    private String icon;
    private String packageName;
    private String url;
}
