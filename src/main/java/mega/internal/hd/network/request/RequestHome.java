package mega.internal.hd.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Asks for one home block ("block_1" ... "block_5").
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestHome extends BaseParam {
    private String block;

    public RequestHome(String block) {
        this.block = block;
    }
}
