/*
 * Part of the stand-in for the app's backend (see Server): collaboration cards and the task compass
 * (CardRequestApi, CompassRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 */
package backend;

final class Cards {

    private Cards() {
    }

    static void register(Server s) {
    }
}
