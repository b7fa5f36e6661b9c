/*
 * Walks the first argument's folder tree for files whose names end in .aar, opens each as a zip
 * and streams every .class entry of its inner classes.jar into the second argument's folder under
 * the entry's own path. AARs without a classes.jar are skipped, and files already present are
 * overwritten.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper: unpacks the classes.jar of every AAR under a folder into a class folder, since
 * Maven puts no AAR on a class path. Usage: java AarClasses.java AAR_DIR CLASS_DIR
 */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        Files.createDirectories(out);
        // The class folder is created before this check, so it exists, empty, even when the AAR
        // folder does not.
        if (!Files.isDirectory(Paths.get(args[0]))) {
            return;
        }
        List<Path> aars;
        try (Stream<Path> s = Files.walk(Paths.get(args[0]))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).collect(Collectors.toList());
        }
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry jar = zip.getEntry("classes.jar");
                if (jar == null) {
                    continue;
                }
                try (ZipInputStream in = new ZipInputStream(zip.getInputStream(jar))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        if (e.isDirectory() || !e.getName().endsWith(".class")) {
                            continue;
                        }
                        // A class present in two AARs ends up as the copy from whichever AAR is
                        // processed later.
                        Path target = out.resolve(e.getName()).normalize();
                        Files.createDirectories(target.getParent());
                        // Copies only the current entry: the zip stream ends each read at that
                        // entry's end.
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
