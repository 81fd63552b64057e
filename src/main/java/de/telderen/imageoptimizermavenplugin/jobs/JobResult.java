package de.telderen.imageoptimizermavenplugin.jobs;

import de.telderen.imageoptimizermavenplugin.optimizers.OptimizerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the optimizer results of one named job. Null results are dropped, so the list holds
 * only non-null entries.
 */
public class JobResult {

    /**
     * Name of the job.
     */
    private String name;

    private List<OptimizerResult> results = new ArrayList<>();

    public JobResult(String name) {
        this.name = name;
    }

    /**
     * add returned optimizer result to  job result
     * @param result OptimizerResult
     */
    public final void add(OptimizerResult result) {
        // the result might be null. don't add nulls to results list.
        if (result == null) {
            return;
        }

        // add result to list of results
        results.add(result);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<OptimizerResult> getResults() {
        return results;
    }

    @Override
    public String toString() {
        return "JobResult{" +
                "name='" + name + '\'' +
                ", results=" + results +
                '}';
    }
}
