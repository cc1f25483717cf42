/*
 * Snapshot of a download task's state, with two counters, posted as an event; getStatus maps the
 * DownloadCause onto the Status enum. Its fields are final and Lombok generates getters only, so
 * the event cannot change after it is built.
 */
package mega.internal.hd.eventbus;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.DownloadCause;

import lombok.Getter;
import lombok.ToString;

/** Progress and state of the current download, as the download service reports it. */
@Getter
@ToString
public class DownloadingEventBus {
    public enum Status {
        Prepare, DownloadStatusStart, DownloadStatusDownloading, DownloadStatusRetry, DownloadStatusWarn,
        DownloadStatusPause, DownloadStatusCancel, DownloadStatusCompleted, DownloadStatusFailed, Unknown
    }

    private final DownloadCause cause;
    /**
     * Left out of toString, so logging the event prints only the cause and the two counters.
     */
    @ToString.Exclude
    private final DownloadTask task;
    /**
     * Both total and current are 0 when the two-argument constructor is used.
     */
    private final long total;
    private final long current;

    /**
     * For events without counts: delegates with total and current set to 0.
     */
    public DownloadingEventBus(DownloadCause cause, DownloadTask task) {
        this(cause, task, 0, 0);
    }

    public DownloadingEventBus(DownloadCause cause, DownloadTask task, long total, long current) {
        this.cause = cause;
        this.task = task;
        this.total = total;
        this.current = current;
    }

    /**
     * Maps each listed cause one to one, e.g. RUNNING gives DownloadStatusDownloading; any other
     * cause, such as UNKNOWN, falls to Unknown. A null cause throws NullPointerException at the
     * switch.
     */
    public Status getStatus() {
        switch (cause) {
            case PREPARE: return Status.Prepare;
            case CONNECTED: return Status.DownloadStatusStart;
            case RUNNING: return Status.DownloadStatusDownloading;
            case RETRY: return Status.DownloadStatusRetry;
            case WARN: return Status.DownloadStatusWarn;
            case PAUSED: return Status.DownloadStatusPause;
            case CANCELLED: return Status.DownloadStatusCancel;
            case COMPLETED: return Status.DownloadStatusCompleted;
            case FAILED: return Status.DownloadStatusFailed;
            default: return Status.Unknown;
        }
    }
}
