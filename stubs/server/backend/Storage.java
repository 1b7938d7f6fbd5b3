/*
 * Part of the stand-in for the app's backend (see Server): file storage. An upload (multipart,
 * the file part under its file name) keeps the bytes and answers the file's id, name, size and
 * the gateway to fetch it from; the download addresses that the app builds return the bytes.
 */
package backend;

import java.nio.charset.StandardCharsets;

final class Storage {

    private Storage() {
    }

    static void register(Server s) {
        Server.Handler upload = c -> {
            c.session();
            String type = c.header("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) {
                throw new Server.Refusal(400, "没有文件");
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] body = c.bytes();
            // ISO-8859-1 keeps one char a byte, so offsets in the text are offsets in the bytes
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (int at = text.indexOf(boundary); at >= 0; ) {
                int next = text.indexOf(boundary, at + boundary.length());
                if (next < 0) {
                    break;
                }
                int headEnd = text.indexOf("\r\n\r\n", at);
                String head = text.substring(at, Math.max(at, headEnd));
                int f = head.indexOf("filename=\"");
                if (headEnd > 0 && headEnd < next && f >= 0) {
                    String name = new String(head.substring(f + 10, head.indexOf('"', f + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    byte[] bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                    return s.db.table("files").get(s.storeFile(name, bytes));
                }
                at = next;
            }
            throw new Server.Refusal(400, "没有文件");
        };
        // the cards' uploads post to the task gateway's address
        s.route("POST", "/storage/auth/upload", upload);
        s.route("POST", "/task/auth/upload", upload);
        Server.Handler download = c -> {
            byte[] bytes = s.fileBytes(c.path(0));
            if (bytes == null) {
                throw new Server.Refusal(404, "文件不存在");
            }
            return bytes;
        };
        for (String path : new String[]{"/storage/unauth/download", "/storage/unauth/downloadImage",
                "/storage/unauth/downloadImageZipStream", "/registry/storage/unauth/downloadImage",
                "/task/unauth/download", "/attendance/unauth/download"}) {
            s.route("GET", path, download);
        }
    }
}
