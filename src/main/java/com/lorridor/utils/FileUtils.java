/*
 * Writes text files and packs a file or a whole folder tree into a zip archive. zipFolder opens
 * the archive and passes the root to addToZip. addToZip calls itself for each child, writing one
 * entry per folder and one per file, with paths that start at the source's own name.
 */
package com.lorridor.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * Writes the text to the file as UTF-8, replacing what was there.
     */
    public static void write(String path, String content) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so mkdirs is only tried when there is one. Its result is
        // not checked, so a failure shows up as the FileOutputStream exception below.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            // A null content gives an empty file instead of an exception.
            writer.write(content == null ? "" : content);
        } finally {
            writer.close();
        }
    }

    /**
     * Zips a file, or a folder with everything in it, into zipPath.
     */
    public static void zipFolder(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            // Entry names start with the source's own name: zipping /data/logs that holds a.txt
            // gives the entries logs/ and logs/a.txt.
            addToZip(out, src, src.getName());
        } finally {
            out.close();
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // Each folder gets an entry ending in a slash, written before its children, so empty
            // folders are kept in the archive.
            out.putNextEntry(new ZipEntry(entryName + "/"));
            out.closeEntry();
            // listFiles gives null for a folder it cannot read, and then only the folder entry is
            // written.
            if (children != null) {
                for (File child : children) {
                    addToZip(out, child, entryName + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(entryName));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks. Writing only len bytes stops a short last read from adding
            // old buffer bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
