/*
 * Stand-in for ARouter's launcher (com.alibaba.android:arouter-api). The real library is served,
 * but it finds its providers and routes only by scanning the app's dex files or through its Gradle
 * plugin, neither of which exists in this Maven build. This stand-in keeps the calls the app makes:
 * providers are registered as Java services (META-INF/services/<interface name>), and inject runs
 * the generated "<Class>$$ARouter$$Autowired" injector of the target.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    /**
     * Works without init here; real ARouter throws until init is called.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Nothing to load: there is no route table, providers come from META-INF/services. */
    public static void init(Application app) {
    }

    /** Runs the target's generated injector; a class without one has nothing to inject. */
    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // no @Autowired field in this class
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The provider registered for the service interface, or null when there is none. */
    public <T> T navigation(Class<? extends T> service) {
        Iterator<? extends T> providers = ServiceLoader.load(service, service.getClassLoader()).iterator();
        return providers.hasNext() ? providers.next() : null;
    }
}
