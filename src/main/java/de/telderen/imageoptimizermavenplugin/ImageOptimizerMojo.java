/*
 * Maven goal, bound by default to generate-resources, that optimizes JPEG and PNG images under the
 * project base directory. For each image type it creates that type's optimizer, wraps it with the
 * type's file filter in a Job, and schedules the Job on one shared JobRunner; nothing runs until
 * the final run() call. A type is skipped when its filter equals "false" in any letter case, or
 * when its optimizer's constructor throws UnsupportedOptimizerException. That exception is only
 * logged, so the build goes on.
 */
package de.telderen.imageoptimizermavenplugin;

import de.telderen.imageoptimizermavenplugin.jobs.Job;
import de.telderen.imageoptimizermavenplugin.jobs.JobRunner;
import de.telderen.imageoptimizermavenplugin.optimizers.JpegOptim;
import de.telderen.imageoptimizermavenplugin.optimizers.Optimizer;
import de.telderen.imageoptimizermavenplugin.optimizers.PngQuant;
import de.telderen.imageoptimizermavenplugin.optimizers.UnsupportedOptimizerException;

import net.oneandone.sushi.fs.Node;
import net.oneandone.sushi.fs.World;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JPEG/PNG reducing Plugin
 *
 */
@Mojo(name = "optimize", defaultPhase = LifecyclePhase.GENERATE_RESOURCES, requiresProject = true)
public class ImageOptimizerMojo extends AbstractMojo {

    private static final Logger LOG = LoggerFactory.getLogger(ImageOptimizerMojo.class);

    /**
     * JPEG Filter for files in project
     */
    @Parameter()
    private String jpegFilter = "**/*.jpg,**/*.jpeg,**/*.JPG,**/*.JPEG";

    /**
     * PNG Filter for files in project
     */
    @Parameter()
    private String pngFilter = "**/*.png,**/*.PNG";

    /**
     * Project basedir
     */
    @Parameter(property = "optimize.basedir", defaultValue = "${basedir}")
    private String basedir;

    public void execute() throws MojoExecutionException, MojoFailureException {

        // use sushi world to access the file system
        World world = new World();

        // get base directory from the basedir configuration property
        Node base = world.file(basedir);
        
        // The runner receives the same base node that every job below is given.
        JobRunner jobRunner = new JobRunner(base);

        // create job for jpeg files
        if (!jpegFilter.equalsIgnoreCase("false")) {
            // Stays null when the tool is unavailable; the null check below then decides whether a
            // job is scheduled at all.
            Optimizer jpegOptimizer = null;
            try {
                jpegOptimizer = new JpegOptim();
            } catch (UnsupportedOptimizerException e) {
                // Logged at info level and not rethrown, so a missing tool never fails the build;
                // the JPEG type is simply left out.
                LOG.info("JpegOptim is not installed: https://imageoptimizer.example/wiki/Install");
            }

            if (jpegOptimizer != null) {
                Job jpegJob = new Job("JPEG", base, jpegFilter, jpegOptimizer);
                // add job to be run later
                jobRunner.schedule(jpegJob);
            }
        }

        // create job for PNG files
        if (!pngFilter.equalsIgnoreCase("false")) {
            Optimizer pngOptimizer = null;
            try {
                pngOptimizer = new PngQuant();
            } catch (UnsupportedOptimizerException e) {
                LOG.info("PngQuant is not installed: https://imageoptimizer.example/wiki/Install");
            }

            if (pngOptimizer != null) {
                Job pngJob = new Job("PNG", base, pngFilter, pngOptimizer);
                // add job to be run
                jobRunner.schedule(pngJob);
            }
        }

        // run all jobs
        jobRunner.run();
    }
}
