package de.telderen.imageoptimizermavenplugin.optimizers;

import net.oneandone.sushi.fs.Node;

/**
 * May return null for a file; JobResult.add skips such results.
 */
public interface Optimizer {

    /**
     * Optimizes the given file.
     * @param file file to optimize
     * @return OptimizerResult
     */
    OptimizerResult optimize(Node file);
}
