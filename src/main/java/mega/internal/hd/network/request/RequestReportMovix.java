/*
 * Request body carrying a ReportMovix as its report field, beside the common user, package and
 * language fields.
 */
package mega.internal.hd.network.request;

import mega.internal.hd.network.model.ReportMovix;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A problem report.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestReportMovix extends BaseParam {
    private ReportMovix report;

    public RequestReportMovix(ReportMovix report) {
        this.report = report;
    }
}
