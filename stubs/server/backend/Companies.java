/*
 * Part of the stand-in for the app's backend (see Server): companies (create, apply to join,
 * switch identity), WeChat binding, the user's settings and devices (RegisterRequestApi's
 * company and settings endpoints, PayRequestApi, ErpRequestApi in shared/server/endpoints.tsv),
 * answered from the records that the server keeps.
 */
package backend;

final class Companies {

    private Companies() {
    }

    static void register(Server s) {
    }
}
