/*
 * Part of the stand-in for the app's backend (see Server): boards, their lists and cards
 * (BoardRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 */
package backend;

final class Boards {

    private Boards() {
    }

    static void register(Server s) {
    }
}
