package org.garvivo.android.dachojugigamemo;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Does the host step that a device does and Robolectric leaves out: it creates the providers that
 * the manifest declares (so ProcessLifecycleOwner is initialised) before the Application, and
 * turns that off again after each test, since the sandbox is shared with the other tests.
 */
public class ProviderTestRunner extends RobolectricTestRunner {
    public ProviderTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    private static void installContentProviders(Sandbox sandbox, boolean install) throws Exception {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The method is found by name on the environment's runtime class and called through
        // reflection.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, install);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Providers are on only while super.beforeTest creates the Application. They are turned
        // off afterwards, so other tests sharing the sandbox start without them.
        installContentProviders(sandbox, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        installContentProviders(sandbox, false);
    }
}
