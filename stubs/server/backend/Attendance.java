/*
 * Part of the stand-in for the app's backend (see Server): attendance groups, shifts, clock-ins, applications and approvals
 * (AttendanceRequestApi, ApprovalRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 */
package backend;

final class Attendance {

    private Attendance() {
    }

    static void register(Server s) {
    }
}
