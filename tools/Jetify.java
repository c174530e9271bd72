/*
 * Runs the Jetifier processor with its default mapping config over each file named on the command
 * line, writing a rewritten copy beside the input and then moving that copy over the original, so
 * each input is replaced in place.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/** Rewrites android.support.* references in AARs/JARs to androidx.* (what AGP's Jetifier does). Usage: java -cp JETIFIER Jetify.java FILE... */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures, dataBindingVersion, timestampsPolicy
        Processor processor = Processor.Companion.createProcessor4(config, false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (String path : args) {
            File in = new File(path);
            // A bare file name has no parent, and a null parent resolves the output against the
            // working directory, where that input also lives.
            File out = new File(in.getParentFile(), "jetified-" + in.getName());
            processor.transform2(Set.of(new FileMapping(in, out)), true, false);
            // REPLACE_EXISTING is required because the original still exists at this point.
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + in.getName());
        }
    }
}
