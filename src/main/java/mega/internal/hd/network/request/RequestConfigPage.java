package mega.internal.hd.network.request;

/**
 * Asks for the app configuration.
 */
public class RequestConfigPage extends BaseParam {
}
