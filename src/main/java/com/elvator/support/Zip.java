package com.elvator.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into a zip (each under its own name) and unpacks a zip into a folder.
 */
public class Zip {

	/**
	 * 将文件压缩到zipFile, 每个文件以文件名存放在压缩包根目录
	 */
	public static void zipFiles(File[] files, File zipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			for (File file : files) {
				// Only the bare name is stored. Two files with the same name from different
				// folders give a duplicate entry, and putNextEntry throws ZipException.
				out.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					// Each input is closed before the next entry, even when copy fails.
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}

	/**
	 * 将zipFile解压到folderPath目录
	 */
	public static void upZipFile(File zipFile, String folderPath) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File target = new File(folderPath, entry.getName());
				// Canonical paths resolve ".." and links. An entry such as "../x" lands outside
				// the folder and stops the whole unzip.
				String base = new File(folderPath).getCanonicalPath();
				String path = target.getCanonicalPath();
				// The separator check keeps "/out2/a" from passing as inside "/out".
				if (!path.equals(base) && !path.startsWith(base + File.separator)) {
					throw new IOException("Zip entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Entries can come without their folder entries, so parent folders are created
				// first.
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					// ZipInputStream returns -1 at the end of the current entry, so this copies
					// one entry only.
					copy(in, out);
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[2048];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}
