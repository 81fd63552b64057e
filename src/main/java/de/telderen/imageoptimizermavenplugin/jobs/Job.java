package de.telderen.imageoptimizermavenplugin.jobs;

import de.telderen.imageoptimizermavenplugin.optimizers.Optimizer;

import net.oneandone.sushi.fs.Node;

import java.io.IOException;

/**
 * Hands every file under base that matches one of the comma-separated globs of filter to the
 * optimizer.
 */
public class Job {

    private String name;

    private Node base;

    private String filter;

    private Optimizer optimizer;

    public Job(String name, Node base, String filter, Optimizer optimizer) {
        this.name = name;
        this.base = base;
        this.filter = filter;
        this.optimizer = optimizer;
    }

    /**
     * Optimizes the matching files.
     * @return JobResult named after this job
     * @throws IOException if searching base fails
     */
    public JobResult run() throws IOException {
        JobResult jobResult = new JobResult(name);
        for (Node file : base.find(filter.split(","))) {
            jobResult.add(optimizer.optimize(file));
        }
        return jobResult;
    }
}
