/*
 * Gson-serialisable record of one download; Lombok supplies the accessors.
 */
package mega.internal.hd.network.model;

import com.liulishuo.okdownload.core.cause.DownloadCause;

import java.io.File;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One local download: the movie, the file, its progress and state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Download extends BaseGson {
    private Movix movix;
    /**
     * UNKNOWN until a state is recorded.
     */
    private DownloadCause status = DownloadCause.UNKNOWN;
    private boolean completed;
    private String resolution;
    private String fileSizeMB;
    private long progress;
    private long total;
    /**
     * Transient, so Gson skips it: after deserialising, file is null until it is set again.
     */
    private transient File file;
}
