/*
 * Part of the stand-in for the app's backend (see Server): the app market, my apps, company pages and my centre
 * (ApplicationRequestApi, CommonRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 */
package backend;

final class Market {

    private Market() {
    }

    static void register(Server s) {
    }
}
