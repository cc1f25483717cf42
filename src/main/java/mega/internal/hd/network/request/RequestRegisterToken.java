/*
 * Request body adding the push token to the common BaseParam fields.
 */
package mega.internal.hd.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Registers the device's push token.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestRegisterToken extends BaseParam {
    private String token;

    /**
     * The implicit BaseParam() call fills user, package and language first.
     */
    public RequestRegisterToken(String token) {
        this.token = token;
    }
}
