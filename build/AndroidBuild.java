/*
 * Rewrites the Android build outputs in place so that the type ids 0x7f01 and 0x7f03 trade places.
 * main collects the AARs' classes, resource directories and manifest packages, then runs aapt
 * once. After aapt succeeds, it passes the resource APK to swapApk and each generated R source to
 * swapJava. swapApk sends the resource table through swapTable and swapPackage and each compiled
 * XML entry through swapXml. Those methods, with swapValue, route every id they rewrite through
 * swapId, so one rule remaps ids in all outputs.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import java.util.stream.Stream;

/**
 * The Android part of the Maven build, JDK only: unpacks the AARs that maven-dependency-plugin
 * copied into target/aars (their classes into target/classes, the test AARs' into
 * target/test-aar-classes), runs Debian's aapt over the app's and the AARs' resources (R sources
 * into target/generated-sources/r, the resource APK into target/resources.ap_), then swaps the
 * type ids 0x01 and 0x03 (aapt v1 needs attr first; the given R files put anim at 0x7f01 and
 * attr at 0x7f03) in the APK's resource table, its compiled XML and the R sources.
 *
 * Usage: java build/AndroidBuild.java basedir framework-res.apk [extra.package,...]
 */
public class AndroidBuild {
    /**
     * These are the two id prefixes (the top 16 bits of an id) that swapId exchanges; ids with any
     * other prefix pass through unchanged.
     */
    static final int A = 0x7f01, B = 0x7f03;

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory, args[1] the framework APK given to aapt -I, and
        // args[2] an optional comma-separated list of extra R packages.
        Path base = Paths.get(args[0]), target = base.resolve("target");
        List<String> res = new ArrayList<>(), pkgs = new ArrayList<>();
        if (args.length > 2) pkgs.addAll(Arrays.asList(args[2].split(",")));
        for (String kind : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(kind);
            // A missing aars/main or aars/test directory is skipped, so a project with no AARs of
            // that kind still builds.
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(kind.equals("main") ? "classes" : "test-aar-classes");
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(aars::add); }
            // Sorting makes the unpack order and the -S order the same on every run; with
            // REPLACE_EXISTING, a class found in two AARs ends up as the copy from the later one.
            Collections.sort(aars);
            for (Path aar : aars) {
                Path out = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
                // target/aar/<name> acts as a cache: an AAR already unpacked there is not unpacked
                // again, but its jars are still copied into the class directory on each run.
                if (!Files.exists(out)) unzip(Files.readAllBytes(aar), out, false);
                for (Path jar : jars(out)) unzip(Files.readAllBytes(jar), classes, true);
                // Only main AARs add resource directories and packages; test AARs contribute
                // classes only.
                if (!kind.equals("main")) continue;
                Path r = out.resolve("res");
                // An empty res directory is left out of the aapt command.
                if (Files.isDirectory(r))
                    try (Stream<Path> s = Files.list(r)) { if (s.findAny().isPresent()) res.add(r.toString()); }
                // Reads the package attribute from the AAR's manifest, which must exist or
                // readAllBytes throws; a manifest without the attribute adds nothing, and a
                // package already listed, including one from args[2], is not added twice.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(
                        new String(Files.readAllBytes(out.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find() && !pkgs.contains(m.group(1))) pkgs.add(m.group(1));
            }
        }
        Path gen = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // The app's own src/main/res is always the first -S; the AAR resource directories follow
        // it in sorted order.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-S", base.resolve("src/main/res").toString()));
        for (String r : res) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // --extra-packages takes a colon-separated list, so aapt also writes an R class for each
        // listed package; for example, packages a.b and c.d become "a.b:c.d".
        cmd.addAll(Arrays.asList("-J", gen.toString(), "--extra-packages", String.join(":", pkgs), "-F", apk.toString()));
        // inheritIO sends aapt's output to the build log; any nonzero exit stops the build before
        // the APK or R files are rewritten.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The swaps run only on the files aapt has just written; running them a second time on the
        // same files would swap the ids back.
        swapApk(apk);
        try (Stream<Path> s = Files.walk(gen)) { s.filter(f -> f.toString().endsWith(".java")).forEach(AndroidBuild::swapJava); }
    }

    /**
     * Lists an unpacked AAR's jars: classes.jar first, then the jars in libs sorted by path; an
     * AAR with neither gives an empty list.
     */
    static List<Path> jars(Path aar) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        if (Files.isDirectory(aar.resolve("libs")))
            try (Stream<Path> s = Files.list(aar.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        return jars;
    }

    /**
     * Extracts zip bytes under out; with classesOnly set, only .class entries outside META-INF are
     * kept, so jar manifests and resources are not copied into the class directories.
     */
    static void unzip(byte[] zip, Path out, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || (classesOnly && (n.startsWith("META-INF/") || !n.endsWith(".class")))) continue;
                // Entries whose normalized path would leave out, such as one named ../x, are
                // skipped.
                Path f = out.resolve(n).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                // Copies only the current entry's bytes; REPLACE_EXISTING lets a later jar
                // overwrite a class with the same name.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Swaps the type digit in hex literals: 0x7f030012 becomes 0x7f010012, 0x7f010004 becomes
     * 0x7f030004, and 0x7f02... stays as it is. The 0x7f0 prefix must be lowercase and be followed
     * by exactly four hex digits after the type digit. IOException is rethrown unchecked so the
     * method can run inside the forEach lambda.
     */
    static void swapJava(Path f) {
        try {
            String s = new String(Files.readAllBytes(f), "UTF-8");
            Matcher m = Pattern.compile("0x7f0([13])([0-9a-fA-F]{4})").matcher(s);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
            m.appendTail(sb);
            Files.write(f, sb.toString().getBytes("UTF-8"));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /**
     * Every entry is read into memory first because Files.newOutputStream truncates the APK before
     * it is rewritten; LinkedHashMap writes the entries back in the order they were read.
     */
    static void swapApk(Path apk) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        Map<String, Integer> methods = new HashMap<>();
        try (ZipFile z = new ZipFile(apk.toFile())) {
            for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                try (InputStream in = z.getInputStream(e)) { entries.put(e.getName(), in.readAllBytes()); }
                methods.put(e.getName(), e.getMethod());
            }
        }
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (Map.Entry<String, byte[]> me : entries.entrySet()) {
                byte[] d = me.getValue();
                ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
                // resources.arsc goes to swapTable; any other .xml entry is parsed only when it is
                // longer than 8 bytes and its first little-endian short is 0x0003, so every other
                // entry passes through unchanged.
                if (me.getKey().equals("resources.arsc")) swapTable(b);
                else if (me.getKey().endsWith(".xml") && d.length > 8 && b.getShort(0) == 0x0003) swapXml(b);
                ZipEntry e = new ZipEntry(me.getKey());
                // ZipOutputStream needs a STORED entry's size and CRC before its data, so both are
                // computed from the bytes as they stand after the swap; all other entries use the
                // default compression.
                if (methods.get(me.getKey()) == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(d);
                    e.setMethod(ZipEntry.STORED); e.setSize(d.length); e.setCrc(crc.getValue());
                }
                out.putNextEntry(e); out.write(d); out.closeEntry();
            }
        }
    }

    /**
     * Example: 0x7f010005 has prefix 0x7f01, so it becomes 0x7f030005; 0x7f030002 becomes
     * 0x7f010002; 0x7f020001 is returned unchanged.
     */
    static int swapId(int id) {
        int t = id >>> 16;
        return t == A ? (B << 16) | (id & 0xffff) : t == B ? (A << 16) | (id & 0xffff) : id;
    }

    /** Res_value at off: size(2) res0(1) dataType(1) data(4). */
    static void swapValue(ByteBuffer b, int off) {
        int type = b.get(off + 3) & 0xff;
        // Only data types 0x01, 0x02, 0x07 and 0x08 have their data run through swapId; values of
        // any other type are left alone.
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(off + 4, swapId(b.getInt(off + 4)));
    }

    /**
     * Walks the table's top-level chunks: the header size at offset 2 locates the first chunk, and
     * each chunk's int size at offset 4 leads to the next; only chunks of type 0x0200 are changed.
     */
    static void swapTable(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) swapPackage(b, pos);
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        int header = b.getShort(pkg + 2) & 0xffff, end = pkg + b.getInt(pkg + 4);
        // Only package id 0x7f is rewritten; any other package in the table keeps its ids.
        if (b.getInt(pkg + 8) != 0x7f) return;
        // type names: index id-1 in the type string pool; swap the offsets of "attr" and "anim"
        int pool = pkg + b.getInt(pkg + 268), count = b.getInt(pool + 8);
        int offs = pool + (b.getShort(pool + 2) & 0xffff);
        // Swaps the first and third offsets in the pool's offset array, which are the names of
        // type ids 1 and 3; a pool with fewer than three names is left as it is.
        if (count >= 3) { int t = b.getInt(offs); b.putInt(offs, b.getInt(offs + 8)); b.putInt(offs + 8, t); }
        for (int pos = pkg + header; pos < end; ) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            // Both chunk kinds hold the type id in the byte at offset 8; 4 - id maps 1 to 3 and 3
            // to 1.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                if (id == 1 || id == 3) b.put(pos + 8, (byte) (4 - id));
            }
            if (type == 0x0201) {
                // n is the entry count and start is the offset of the entries from the chunk; the
                // offset table follows the hsize-byte header.
                int n = b.getInt(pos + 12), start = pos + b.getInt(pos + 16);
                boolean sparse = (b.get(pos + 9) & 0x01) != 0;
                for (int i = 0; i < n; i++) {
                    int o;
                    // A sparse table holds 4-byte pairs whose second 16-bit half is the entry
                    // offset in units of 4 bytes, so 3 means 12; a dense table holds one int
                    // offset per entry, with -1 for no entry.
                    if (sparse) o = (b.getShort(pos + hsize + 4 * i + 2) & 0xffff) * 4;
                    else { o = b.getInt(pos + hsize + 4 * i); if (o == -1) continue; }
                    int e = start + o, esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // With flag 0x0001 set, the int at e+8 is an id, and the header is followed by
                    // 12-byte maps, each an id and then an 8-byte value; without the flag, a
                    // single value follows the entry header.
                    if ((flags & 0x0001) != 0) {
                        b.putInt(e + 8, swapId(b.getInt(e + 8)));
                        int maps = b.getInt(e + 12);
                        for (int m = 0, mo = e + esize; m < maps; m++, mo += 12) {
                            b.putInt(mo, swapId(b.getInt(mo)));
                            swapValue(b, mo + 4);
                        }
                    } else swapValue(b, e + esize);
                }
            }
            pos += size;
        }
    }

    /**
     * Walks the chunks after the file header the same way swapTable does. The body of a 0x0180
     * chunk is an int array that is swapped whole. Each attribute of a 0x0102 chunk has its value
     * 12 bytes into the attribute. A 0x0104 chunk has one value 4 bytes past its header.
     */
    static void swapXml(ByteBuffer b) {
        for (int pos = b.getShort(2) & 0xffff; pos < b.limit(); ) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                for (int i = pos + hsize; i < pos + size; i += 4) b.putInt(i, swapId(b.getInt(i)));
            } else if (type == 0x0102) {
                // The extension's short at +8 is where the attributes start, +10 is each
                // attribute's size and +12 is their count, so attribute i's value sits at ext +
                // start + i*asize + 12.
                int ext = pos + hsize, start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + start + i * asize + 12);
            } else if (type == 0x0104) {
                swapValue(b, pos + hsize + 4);
            }
            pos += size;
        }
    }
}
