/*
 * Value object holding one optimized file's path and its size before and after optimization; all
 * fields are set only in the constructor and read through getters.
 */
package de.telderen.imageoptimizermavenplugin.optimizers;

public class OptimizerResult {

    private String path;

    private long preSize;

    private long postSize;

    /**
     * Result object how much the optimizer has been successful,
     * and collect information
     */
    public OptimizerResult(String path, long preSize, long postSize) {
        this.path = path;
        this.preSize = preSize;
        this.postSize = postSize;
    }

    public String getPath() {
        return path;
    }

    public long getPreSize() {
        return preSize;
    }

    public long getPostSize() {
        return postSize;
    }

    /**
     * Used whenever a JobResult is printed, because JobResult.toString concatenates its results
     * list.
     */
    @Override
    public String toString() {
        return "OptimizerResult{" +
                "path='" + path + '\'' +
                ", preSize=" + preSize +
                ", postSize=" + postSize +
                '}';
    }
}
