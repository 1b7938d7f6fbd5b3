/*
 * Part of the stand-in for the app's backend (see Server): contacts, friends, groups and organisations
 * (ImContactRequestApi, ImGroupRequestApi, ImOrganRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 */
package backend;

final class Contacts {

    private Contacts() {
    }

    static void register(Server s) {
    }
}
