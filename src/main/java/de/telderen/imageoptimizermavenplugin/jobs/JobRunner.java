package de.telderen.imageoptimizermavenplugin.jobs;

import de.telderen.imageoptimizermavenplugin.optimizers.OptimizerResult;

import net.oneandone.sushi.fs.Node;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects jobs and runs them in the order scheduled, logging what each one saved.
 */
public class JobRunner {

    private static final Logger LOG = LoggerFactory.getLogger(JobRunner.class);

    private Node base;

    private List<Job> jobs = new ArrayList<>();

    public JobRunner(Node base) {
        this.base = base;
    }

    /**
     * add job to be run later
     * @param job Job
     */
    public void schedule(Job job) {
        jobs.add(job);
    }

    /**
     * Runs all scheduled jobs. An I/O error while searching is rethrown unchecked.
     */
    public void run() {
        for (Job job : jobs) {
            JobResult jobResult;
            try {
                jobResult = job.run();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }

            long preSize = 0;
            long postSize = 0;
            for (OptimizerResult result : jobResult.getResults()) {
                preSize += result.getPreSize();
                postSize += result.getPostSize();
            }
            LOG.info("{}: {} files in {}, {} -> {} bytes, {} bytes saved", jobResult.getName(),
                    jobResult.getResults().size(), base, preSize, postSize, preSize - postSize);
        }
    }
}
