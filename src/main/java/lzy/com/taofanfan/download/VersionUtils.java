package lzy.com.taofanfan.download;

public class VersionUtils {

    /**
     * Compares dotted versions part by part as numbers: 1 when server is newer, 0 equal, -1 older.
     * A missing or non-numeric part counts as 0.
     */
    public static int compareVersions(String local, String server) {
        String[] l = String.valueOf(local).split("\\.");
        String[] s = String.valueOf(server).split("\\.");
        for (int i = 0; i < Math.max(l.length, s.length); i++) {
            int a = part(l, i), b = part(s, i);
            if (a != b) {
                return b > a ? 1 : -1;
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
