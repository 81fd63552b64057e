/*
 * Runs the pngquant tool. The constructor probes it once with --version, so a tool that can't be
 * launched fails at construction. optimize then compresses one file back onto itself and reports
 * its length before and after.
 */
package de.telderen.imageoptimizermavenplugin.optimizers;

import net.oneandone.sushi.fs.Node;
import net.oneandone.sushi.launcher.Launcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;

/**
 * Optimizes a PNG in place with pngquant.
 */
public class PngQuant implements Optimizer {

    private static final Logger LOG = LoggerFactory.getLogger(PngQuant.class);

    /**
     * @throws UnsupportedOptimizerException if pngquant can't be run
     */
    public PngQuant() {
        try {
            new Launcher("pngquant", "--version").dir(new File("."), "UTF-8").exec();
        } catch (IOException e) {
            throw new UnsupportedOptimizerException(e.getMessage());
        }
    }

    @Override
    public OptimizerResult optimize(Node file) {
        try {
            long preSize = file.length();
            // --output names the input path itself, so the result replaces the original, and
            // --force allows overwriting that existing file.
            new Launcher("pngquant", "--force", "--output", file.toString(), file.toString())
                    .dir(new File("."), "UTF-8").exec();
            return new OptimizerResult(file.toString(), preSize, file.length());
        } catch (IOException e) {
            LOG.warn("PngQuant failed on {}: {}", file, e.getMessage());
            // Failure is reported by a warning and a null result, not by an exception.
            return null;
        }
    }
}
