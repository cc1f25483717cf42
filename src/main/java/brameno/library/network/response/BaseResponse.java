package brameno.library.network.response;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The server's reply envelope: {@code {"status": true, "message": "...", "result": ...}}.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BaseResponse<T> extends BaseGson {
    private boolean status;
    private String message;
    /**
     * Gson fills this with T only when the full generic type is given at parse time, for example
     * through a TypeToken.
     */
    private T result;
}
