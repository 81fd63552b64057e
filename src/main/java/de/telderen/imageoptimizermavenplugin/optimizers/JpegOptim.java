/*
 * Runs the jpegoptim tool. The constructor probes it once with --version, so a tool that can't be
 * launched fails at construction. optimize then runs it on a single file and reports that file's
 * length before and after.
 */
package de.telderen.imageoptimizermavenplugin.optimizers;

import net.oneandone.sushi.fs.Node;
import net.oneandone.sushi.launcher.Launcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;

/**
 * Optimizes a JPEG losslessly in place with jpegoptim.
 */
public class JpegOptim implements Optimizer {

    private static final Logger LOG = LoggerFactory.getLogger(JpegOptim.class);

    /**
     * @throws UnsupportedOptimizerException if jpegoptim can't be run
     */
    public JpegOptim() {
        try {
            new Launcher("jpegoptim", "--version").dir(new File("."), "UTF-8").exec();
        } catch (IOException e) {
            throw new UnsupportedOptimizerException(e.getMessage());
        }
    }

    @Override
    public OptimizerResult optimize(Node file) {
        try {
            // Read before the launch because jpegoptim rewrites the file in place. The second
            // length call then gives the new size.
            long preSize = file.length();
            new Launcher("jpegoptim", file.toString()).dir(new File("."), "UTF-8").exec();
            return new OptimizerResult(file.toString(), preSize, file.length());
        } catch (IOException e) {
            LOG.warn("JpegOptim failed on {}: {}", file, e.getMessage());
            // Failure is reported by a warning and a null result, not by an exception.
            return null;
        }
    }
}
