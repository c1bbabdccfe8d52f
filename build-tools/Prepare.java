/*
 * Static fields base and target are set first in main, and every helper resolves its paths against
 * them, so the helpers work only after main has set them. Data flows from the AAR folders through
 * unpack, which returns each runtime library's name and manifest package, into linkResources,
 * which builds one aapt2 link command from them. Some files under target are kept across runs:
 * stamp files and cached compiled zips skip repeated work. Others are rebuilt every time:
 * target/src, the app's compiled resources and the generated R sources. Each external tool runs
 * through run, which stops the build on the first failure.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven at generate-sources (java build-tools/Prepare.java basedir):
 * 1. links the sources that are built (src/main/java less build-tools/not-built.txt) into target/src;
 * 2. unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes);
 * 3. compiles the libraries' and the app's resources with aapt2 and links them into
 *    target/resources.ap_, writing R for the app and every library package;
 * 4. writes Robolectric's test_config.properties.
 */
public class Prepare {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // toAbsolutePath makes the symbolic links and the paths in the written properties
        // absolute, so they hold wherever they are read from.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        linkSources();
        // libs collects {name, package} for runtime AARs only; runtime keeps their file names for
        // the test pass below.
        List<String[]> libs = new ArrayList<>();
        Set<String> runtime = new HashSet<>();
        for (Path aar : list(target.resolve("aars"))) {
            runtime.add(aar.getFileName().toString());
            libs.add(unpack(aar, target.resolve("classes")));
        }
        // A test AAR whose file name matches a runtime one is skipped, so foo.aar present in both
        // folders lands only in target/classes.
        for (Path aar : list(target.resolve("test-aars"))) {
            if (!runtime.contains(aar.getFileName().toString())) unpack(aar, target.resolve("test-classes"));
        }
        // Only runtime libraries take part in resource linking; the resources of test-only AARs
        // are unpacked but never linked.
        linkResources(libs);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_merged_resources=" + base.resolve("src/main/res") + "\n"
                        + "android_merged_assets=" + base.resolve("src/main/assets") + "\n");
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting by path fixes the order of libs, and so the order of the -R inputs in the
            // link command.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** Mirrors src/main/java into target/src as symbolic links, leaving out the files not built. */
    static void linkSources() throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(base.resolve("build-tools/not-built.txt"))) {
            // Everything from the first # is dropped, so an entry can carry a trailing comment;
            // blank and comment-only lines are skipped.
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) out.add(line);
        }
        Path src = base.resolve("src/main/java"), dest = target.resolve("src");
        deleteTree(dest);
        Files.createDirectories(dest);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path file : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(file).toString();
                // An entry matches one file by its exact relative path, or a whole folder when it
                // ends in a slash: "ui/" skips "ui/Main.java" and "ui/a/B.java", while "ui"
                // without the slash skips nothing inside that folder.
                if (out.stream().anyMatch(o -> rel.equals(o) || (o.endsWith("/") && rel.startsWith(o)))) continue;
                link(dest.resolve(rel), file);
            }
        }
    }

    static void link(Path link, Path file) throws IOException {
        Files.createDirectories(link.getParent());
        // Fails if the link already exists, which is why linkSources empties dest first.
        Files.createSymbolicLink(link, file);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each folder is empty when
            // deleted; Files.walk does not follow links, so only links are removed, never the
            // sources they point at.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /** Unpacks classes.jar and libs/*.jar into classes, res into target/aar-res; returns {name, package}. */
    static String[] unpack(Path aar, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path res = target.resolve("aar-res/" + name);
        // The stamp lives beside the unpacked classes, so deleting those unpacks the AAR again.
        Path stamp = classes.resolve(".unpacked-" + name);
        // Stays empty when the AAR has no manifest or no package attribute; an empty package is
        // left out of --extra-packages.
        String pkg = "";
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            // The manifest is read on every run, even when the stamp skips extraction, so the
            // returned package is always filled in.
            ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
            if (manifest != null) {
                String xml = new String(zip.getInputStream(manifest).readAllBytes());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                if (m.find()) pkg = m.group(1);
            }
            if (!Files.exists(stamp)) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String n = entry.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // Classes from classes.jar and every bundled jar share one folder; a later
                        // jar overwrites a class file at the same path.
                        unzip(zip.getInputStream(entry), classes);
                    } else if (n.startsWith("res/") && !entry.isDirectory() && !qualifiedAbove30(n)) {
                        Path to = res.resolve(n);
                        Files.createDirectories(to.getParent());
                        try (InputStream in = zip.getInputStream(entry)) {
                            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
                // The stamp is written only after every entry is extracted, so an unpack that
                // fails midway runs again next time.
                Files.createDirectories(stamp.getParent());
                Files.writeString(stamp, pkg);
            }
        }
        return new String[]{name, pkg};
    }

    /** Library folders qualified -v31 and higher reference framework resources that API 29 lacks. */
    static boolean qualifiedAbove30(String entry) {
        // Only the first folder under res/ is checked: values-v31/ and values-night-v31/ give 31
        // and are skipped, layout-v21/ gives 21 and is kept, and a folder with no -v qualifier
        // never matches.
        Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)(?:-[^/]*)?/").matcher(entry);
        return m.find() && Integer.parseInt(m.group(1)) > 30;
    }

    static void unzip(InputStream jar, Path into) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directory entries are skipped because createDirectories makes the parents; META-INF
            // content is dropped except .kotlin_module files, which Kotlin compilation reads.
            if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module"))) continue;
            Path to = into.resolve(n);
            Files.createDirectories(to.getParent());
            Files.copy(zin, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void linkResources(List<String[]> libs) throws Exception {
        Path compiled = target.resolve("aapt");
        Files.createDirectories(compiled);
        // aapt2 takes no comment lines in the stable-ids file: it gets a copy without them.
        Path stableIds = target.resolve("stable-ids.txt");
        Files.write(stableIds, Files.readAllLines(base.resolve("build-tools/stable-ids.txt")).stream()
                .filter(l -> !l.startsWith("#")).collect(Collectors.toList()));
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--java", target.resolve("generated-sources/r").toString(), "--auto-add-overlay",
                "--stable-ids", stableIds.toString()));
        StringJoiner packages = new StringJoiner(":");
        for (String[] lib : libs) {
            Path res = target.resolve("aar-res/" + lib[0] + "/res");
            // A library's package is added even when it has no resources folder, so an R class is
            // still written for it.
            if (!lib[1].isEmpty()) packages.add(lib[1]);
            if (!Files.isDirectory(res)) continue;
            Path zip = compiled.resolve(lib[0] + ".zip");
            // A compiled library zip is reused while it exists; deleting target/aapt forces a
            // recompile.
            if (!Files.exists(zip)) run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
            link.add("-R");
            link.add(zip.toString());
        }
        Path app = compiled.resolve("app.zip");
        Files.deleteIfExists(app);
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", app.toString());
        // Added after every library, so on a conflict the app's resource wins: aapt2 gives
        // precedence to the last conflicting -R input.
        link.add("-R");
        link.add(app.toString());
        link.add("--extra-packages");
        link.add(packages.toString());
        // Cleared so that R classes of packages no longer linked do not stay in the generated
        // sources.
        deleteTree(target.resolve("generated-sources/r"));
        Files.createDirectories(target.resolve("generated-sources/r"));
        run(link.toArray(new String[0]));
    }

    static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).inheritIO().start();
        // A non-zero exit fails the build, with the full command in the message.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command));
    }
}
