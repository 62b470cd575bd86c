/*
 * Runs tests under Robolectric, but loads the org.apache.http and org.apache.commons.logging
 * classes from the test classpath instead of instrumenting them.
 */
package com.melvebex.cailifang;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric with the httpclient and commons-logging jars loaded as they are (android-all holds older copies). */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> c) throws InitializationError {
        super(c);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
        // Starts from the configuration Robolectric would build for this test method and only adds
        // two exclusions, so every other instrumentation rule stays as it was; the trailing dots
        // make each entry a package prefix rather than a partial class name.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("org.apache.commons.logging.")
                .build();
    }
}
