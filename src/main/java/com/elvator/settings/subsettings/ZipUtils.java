/*
 * Extracts every entry of a zip archive into a destination directory, creating parent directories
 * as needed and copying each file's bytes through an 8 KB buffer. Before writing, each entry's
 * canonical path is checked with isInside against the destination's canonical path. The first
 * entry that resolves outside stops the whole extraction with an IOException. Streams and the
 * archive are closed in a finally block, so a failure mid-copy still releases them.
 */
package com.elvator.settings.subsettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {
    public static void unzip(final File zipFile, final String destPath) throws IOException {
        OutputStream out = null;
        InputStream in = null;
        ZipFile zipfile = null;
        final File targetDir = new File(destPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // Computed once. Canonical form resolves .. segments and symbolic links, so the
        // containment test compares real locations.
        final String targetCanonical = targetDir.getCanonicalPath();
        try {
            zipfile = new ZipFile(zipFile);
            final Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = (ZipEntry) entries.nextElement();
                final String entryPath = destPath + File.separator + entry.getName();
                final File entryFile = new File(entryPath);
                // Example: with destPath /d, an entry named ../e resolves to /e, fails the check
                // and aborts the unzip. Files already written stay on disk.
                if (!isInside(targetCanonical, entryFile.getCanonicalPath())) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                // Directory entries have names ending in a separator; they are created as
                // directories here and have no content to copy.
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                    continue;
                }
                if (!entryFile.exists()) {
                    final File parentFile = entryFile.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    entryFile.createNewFile();
                }
                out = null;
                in = zipfile.getInputStream(entry);
                out = new FileOutputStream(entryFile);
                final byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                // in is nulled after closing so the finally block does not close it a second time.
                in.close();
                in = null;
                out.close();
            }
        }
        finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (zipfile != null) {
                zipfile.close();
            }
        }
    }

    private static boolean isInside(final String baseCanonical, final String childCanonical) {
        // Appending the separator keeps a sibling such as /data2 from matching base /data. The
        // equality test admits the base itself.
        final String prefix = baseCanonical.endsWith(File.separator)
                ? baseCanonical : baseCanonical + File.separator;
        return childCanonical.equals(baseCanonical) || childCanonical.startsWith(prefix);
    }
}
