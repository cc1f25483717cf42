package mega.internal.hd.analytics;

/**
 * Readable analytics labels for the pages a launch intent can ask for.
 */
public class Label {

    public static String goToPageName(String goToPage) {
        // A null page gives "Unknown". Any unlisted page name is returned unchanged as its own
        // label.
        if (goToPage == null) return "Unknown";
        switch (goToPage) {
            case "PAGE_NOTIFICATION":
                return "Notification";
            case "PAGE_DOWNLOADING":
                return "Downloading";
            case "PAGE_DEEPLINK":
                return "Deeplink";
            default:
                return goToPage;
        }
    }
}
