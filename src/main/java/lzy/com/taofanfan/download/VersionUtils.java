package lzy.com.taofanfan.download;

public class VersionUtils {

    /**
     * Compares dotted versions part by part as numbers: 1 when server is newer, 0 equal, -1 older.
     * A missing or non-numeric part counts as 0.
     */
    public static int compareVersions(String local, String server) {
        // String.valueOf turns null into "null", a single non-numeric part read as 0. Examples:
        // "1.2" against "1.10" gives 1; "1.0" against "1" gives 0.
        String[] localParts = String.valueOf(local).split("\\.");
        String[] serverParts = String.valueOf(server).split("\\.");
        for (int i = 0; i < Math.max(localParts.length, serverParts.length); i++) {
            int localPart = part(localParts, i), serverPart = part(serverParts, i);
            if (localPart != serverPart) {
                return serverPart > localPart ? 1 : -1;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
