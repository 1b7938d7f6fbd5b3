/*
 * Part of the stand-in for the app's backend (see Server): chat sessions, messages and records
 * (ImChatRequestApi, ImRecordRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 */
package backend;

final class Chat {

    private Chat() {
    }

    static void register(Server s) {
    }
}
